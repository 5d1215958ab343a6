/*
 * Holds a pay setting made of a title, color, mode, start, end and work times, hourly and daily
 * pay, three int fields extend, night and holiday, and a link, and implements Parcelable. Three
 * constructors fill growing subsets: title and color alone, everything but id and link, or every
 * field. Parcel order does not follow declaration order; it begins with dayPay, timePay and id,
 * then the other ints, then the strings, and the Parcel constructor and writeToParcel must keep
 * that shared order.
 */
package com.dorbeza.partpay.model.vo.old;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Item_dayPay implements Parcelable {
    public int id;
    public int mode;
    public int timePay;
    public int dayPay;
    public String title;
    public String color;
    public String startTime;
    public String endTime;
    public String workTime;
    public int extend;
    public int night;
    public int holiday;
    public String link;

    /**
     * Only title and color are set; pay and time fields stay 0 or null.
     */
    public Item_dayPay(String title, String color){
        this.title = title;
        this.color = color;
    }

    /**
     * Leaves id at 0 and link null.
     */
    public Item_dayPay(int mode, String title, String color, String startTime, String endTime, String workTime, int timePay, int dayPay,
                       int extend, int night, int holiday){
        this.mode = mode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.workTime = workTime;
        this.dayPay = dayPay;
        this.timePay = timePay;
        this.title = title;
        this.color = color;
        this.extend = extend;
        this.night = night;
        this.holiday = holiday;
    }

    public Item_dayPay(int id, int mode,String title, String color, String startTime, String endTime, String workTime,int timePay, int dayPay,
                       int extend, int night, int holiday, String link){
        this.id = id;
        this.mode = mode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.workTime = workTime;
        this.dayPay = dayPay;
        this.timePay = timePay;
        this.title = title;
        this.color = color;
        this.extend = extend;
        this.night = night;
        this.holiday = holiday;
        this.link = link;
    }


    /**
     * Reads ints first and then strings, matching writeToParcel exactly; reordering one side alone
     * would, for example, load timePay into dayPay.
     */
    public Item_dayPay(Parcel in) {
        dayPay = in.readInt();
        timePay = in.readInt();
        id = in.readInt();
        mode = in.readInt();
        extend = in.readInt();
        night = in.readInt();
        holiday = in.readInt();
        workTime = in.readString();
        title = in.readString();
        color = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        link = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Item_dayPay> CREATOR = new Creator<Item_dayPay>() {
        @Override
        public Item_dayPay createFromParcel(Parcel in) {
            return new Item_dayPay(in);
        }

        @Override
        public Item_dayPay[] newArray(int size) {
            return new Item_dayPay[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This order is the wire layout shared with the Parcel constructor.
        dest.writeInt(dayPay);
        dest.writeInt(timePay);
        dest.writeInt(id);
        dest.writeInt(mode);
        dest.writeInt(extend);
        dest.writeInt(night);
        dest.writeInt(holiday);
        dest.writeString(workTime);
        dest.writeString(title);
        dest.writeString(color);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(link);
    }
}
