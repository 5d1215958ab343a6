/*
 * Holds one dated record of times, titles, pay figures and links in public mutable fields, and
 * implements Parcelable so instances can be passed through an Android Parcel. Each of the four
 * ordinary constructors fills a different subset of fields and leaves the rest at Java defaults of
 * 0 or null. The Parcel constructor and writeToParcel form a pair that must read and write the
 * same sixteen fields in the same order. The fields name and where_add are not part of that pair,
 * so they come back null after a parcel round trip.
 */
package com.dorbeza.partpay.model.vo.old;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Item_Kinmu implements Parcelable {

    public int id;
    public int mode;
    public int toyear;
    public int tomonth;
    public int today;
    public int toweek;
    public String name;
    public String title;
    public String color;
    public String startTime;
    public String endTime;
    public String workTime;
    public int timePay;
    public int dayPay;
    public int edit;
    public String where_add;
    public String reason;
    public String link;

    /**
     * Fills only the year, month and where_add; every other field stays 0 or null, and where_add
     * is dropped if the object is parcelled.
     */
    public Item_Kinmu(int toyear, int tomonth, String where_add){
        this.toyear = toyear;
        this.tomonth = tomonth;
        this.where_add = where_add;
    }

    /**
     * Sets every parcelled field including id; name and where_add stay null.
     */
    public Item_Kinmu(int id, int toyear, int tomonth, int today, int toweek, int mode, String title, String color,
                      String startTime, String endTime, String workTime, int timePay, int dayPay, int edit,
                      String reason,String link){
        this.id = id;
        this.mode = mode;
        this.title = title;
        this.color = color;
        this.toyear = toyear;
        this.tomonth = tomonth;
        this.today = today;
        this.toweek = toweek;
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
     * Same as the constructor above except that id is not taken and stays 0.
     */
    public Item_Kinmu(int toyear, int tomonth, int today, int toweek, int mode, String title, String color,String startTime, String endTime, String workTime, int timePay, int dayPay, int edit,
                      String reason, String link){
        this.toyear = toyear;
        this.tomonth = tomonth;
        this.today = today;
        this.toweek = toweek;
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
     * Sets only title, color and dayPay, leaving the date fields at 0.
     */
    public Item_Kinmu(String title, String color, int dayPay){
        this.title = title;
        this.color = color;
        this.dayPay = dayPay;
    }

    /**
     * Parcel data is positional, so this must read in exactly the order writeToParcel writes;
     * swapping, say, toyear and tomonth here alone would put the month into toyear.
     */
    protected Item_Kinmu(Parcel in) {
        id = in.readInt();
        mode = in.readInt();
        title = in.readString();
        color = in.readString();
        toyear = in.readInt();
        tomonth = in.readInt();
        today = in.readInt();
        toweek = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        workTime = in.readString();
        timePay = in.readInt();
        dayPay = in.readInt();
        edit = in.readInt();
        reason = in.readString();
        link = in.readString();
    }

    public static final Creator<Item_Kinmu> CREATOR = new Creator<Item_Kinmu>() {
        @Override
        public Item_Kinmu createFromParcel(Parcel in) {
            return new Item_Kinmu(in);
        }

        @Override
        public Item_Kinmu[] newArray(int size) {
            return new Item_Kinmu[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Order must mirror the Parcel constructor above, field for field.
        dest.writeInt(id);
        dest.writeInt(mode);
        dest.writeString(title);
        dest.writeString(color);
        dest.writeInt(toyear);
        dest.writeInt(tomonth);
        dest.writeInt(today);
        dest.writeInt(toweek);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(workTime);
        dest.writeInt(timePay);
        dest.writeInt(dayPay);
        dest.writeInt(edit);
        dest.writeString(reason);
        dest.writeString(link);
    }
}
