/*
 * Holds an extra pay entry with a title, amount, hourly pay, work time, weekly time, a section
 * number and three dayPayLink strings, and implements Parcelable. The long constructor takes
 * extraPay before weekTime and workTime, which is not the field order, so callers must follow the
 * parameter list. The Parcel constructor and writeToParcel share their own ten-field order, which
 * differs from both.
 */
package com.dorbeza.partpay.model.vo.old;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Item_extraPay implements Parcelable {
    public int id;
    public String extraPay_Title;
    public String workTime;
    public int weekTime;
    public int extraPay;
    public int timePay;
    public int section;
    public String dayPayLink_1;
    public String dayPayLink_2;
    public String dayPayLink_3;

    /**
     * Sets only the title and amount; id, times, links and section stay 0 or null.
     */
    public Item_extraPay(String extraPay_Title, int extraPay){
        this.extraPay_Title = extraPay_Title;
        this.extraPay = extraPay;
    }

    public Item_extraPay(int id, String extraPay_Title , int extraPay, int weekTime, String workTime, int timePay,
                         String dayPayLink_1 ,String dayPayLink_2 , String dayPayLink_3, int section){
        this.id = id;
        this.extraPay_Title = extraPay_Title;
        this.extraPay = extraPay;
        this.workTime = workTime;
        this.weekTime = weekTime;
        this.timePay = timePay;
        this.dayPayLink_1 = dayPayLink_1;
        this.dayPayLink_2 = dayPayLink_2;
        this.dayPayLink_3 = dayPayLink_3;
        this.section = section;
    }

    /**
     * Must read in the same order writeToParcel writes: id, title, timePay, extraPay, workTime,
     * the three links, weekTime, section.
     */
    protected Item_extraPay(Parcel in) {
        id = in.readInt();
        extraPay_Title = in.readString();
        timePay = in.readInt();
        extraPay = in.readInt();
        workTime = in.readString();
        dayPayLink_1 = in.readString();
        dayPayLink_2 = in.readString();
        dayPayLink_3 = in.readString();
        weekTime = in.readInt();
        section = in.readInt();
    }

    public static final Creator<Item_extraPay> CREATOR = new Creator<Item_extraPay>() {
        @Override
        public Item_extraPay createFromParcel(Parcel in) {
            return new Item_extraPay(in);
        }

        @Override
        public Item_extraPay[] newArray(int size) {
            return new Item_extraPay[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

        // Any change here needs the same change in the Parcel constructor, or later fields shift.
        dest.writeInt(id);
        dest.writeString(extraPay_Title);
        dest.writeInt(timePay);
        dest.writeInt(extraPay);
        dest.writeString(workTime);
        dest.writeString(dayPayLink_1);
        dest.writeString(dayPayLink_2);
        dest.writeString(dayPayLink_3);
        dest.writeInt(weekTime);
        dest.writeInt(section);
    }
}
