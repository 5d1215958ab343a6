/*
 * Carries a dated schedule entry with its start, end and work times, dayPay and timePay, mode,
 * edit flag, reason and link, and passes it between Android components as a Parcelable. Several
 * constructors fill different subsets of fields and leave the rest at 0 or null. writeToParcel and
 * readFromParcel share one field order, and the Parcel constructor reuses readFromParcel.
 */
package com.dorbeza.partpay.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

/********************************************************************************
 * Description : 스케쥴 아이템
 *
 *********************************************************************************/

public class Item_Schedule implements Parcelable {
    public int id;
    public String name;
    public String title;
    public String color;
    public int year;
    public int month;
    public int day;
    public int week;
    public String startTime;
    public String endTime;
    public String workTime;
    public String link;
    public int dayPay;
    public int edit; //수정여부
    public int mode; //근무 상태값
    public String reason;
    public int timePay;

    /**
     * Leaves year, month, day, week, dayPay, timePay, mode and edit at 0, and name, workTime, link
     * and reason null.
     */
    public Item_Schedule(int id, String title, String color, String startTime, String endTime) {
        this.id = id;
        this.title = title;
        this.color = color;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Sets neither id nor edit nor reason, so id and edit stay 0 and reason stays null; the next
     * constructor also takes edit and reason.
     */
    public Item_Schedule(int mode, String name, String title, String color, int year, int month, int day, int week, String startTime, String endTime, String workTime, int dayPay, int timePay, String link) {
        this.name = name;
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
        this.mode = mode;
        this.title = title;
        this.color = color;
        this.startTime = startTime;
        this.endTime = endTime;
        this.workTime = workTime;
        this.timePay = timePay;
        this.dayPay = dayPay;
        this.link = link;
    }

    public Item_Schedule(int mode, String name, String title, String color, int year, int month, int day, int week, String startTime, String endTime, String workTime, int dayPay, int timePay,  int edit, String reason, String link) {
        this.name = name;
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
        this.mode = mode;
        this.title = title;
        this.color = color;
        this.startTime = startTime;
        this.endTime = endTime;
        this.workTime = workTime;
        this.timePay = timePay;
        this.dayPay = dayPay;
        this.edit = edit;
        this.reason = reason;
        this.link = link;
    }

    /**
     * Sets only the date fields; every other field keeps its default of 0 or null.
     */
    public Item_Schedule(int year, int month, int day, int week) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this exact order and readFromParcel reads them back in the same
        // order. id comes after mode rather than first, so any new field must be placed at the
        // same position in both methods.
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.color);
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
        dest.writeInt(this.week);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.workTime);
        dest.writeString(this.link);
        dest.writeInt(this.dayPay);
        dest.writeInt(this.mode);
        dest.writeInt(this.id);
        dest.writeInt(this.edit);
        dest.writeString(this.reason);
        dest.writeInt(this.timePay);
    }

    /**
     * Public, so an existing instance can be refilled from a Parcel. It overwrites every field, so
     * values written in a different order would land in the wrong fields without any error.
     */
    public void readFromParcel(Parcel src) {
        this.name = src.readString();
        this.title = src.readString();
        this.color = src.readString();
        this.year = src.readInt();
        this.month = src.readInt();
        this.day = src.readInt();
        this.week = src.readInt();
        this.startTime = src.readString();
        this.endTime = src.readString();
        this.workTime = src.readString();
        this.link = src.readString();
        this.dayPay = src.readInt();
        this.mode = src.readInt();
        this.id = src.readInt();
        this.edit = src.readInt();
        this.reason = src.readString();
        this.timePay = src.readInt();
    }

    public static final Parcelable.Creator<Item_Schedule> CREATOR = new Parcelable.Creator<Item_Schedule>() {
        @Override
        public Item_Schedule createFromParcel(Parcel in) {
            return new Item_Schedule(in);
        }

        @Override
        public Item_Schedule[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Item_Schedule[size];
        }
    };

    // Reads in the same order that writeToParcel writes
    protected Item_Schedule(Parcel in) {
        readFromParcel(in);
    }


}
