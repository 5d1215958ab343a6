/*
 * Holds one alarm's settings and moves them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the fields in one fixed order, and the platform
 * rebuilds instances through CREATOR.
 */
package com.dorbeza.partpay.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class Item_Alarm implements Parcelable {
    public int id;
    public String name;
    public String color;
    public String time;
    public int state;
    public int auto;
    public int mode;
    public int screen;
    public int mun;
    public int tue;
    public int wen;
    public int thu;
    public int fri;
    public int sat;
    public int sun;

    /**
     * Sets only name and color; id, state and every other int field stay 0, and time stays null.
     */
    public Item_Alarm(String name, String color) {
        this.name = name;
        this.color = color;

    }

    public Item_Alarm(int id, String name, String color, String time, int state, int mode, int screen, int auto, int mun, int tue, int wen, int thu, int fri, int sat, int sun) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.time = time;
        this.state = state;
        this.auto = auto;
        this.mode = mode;
        this.screen = screen;
        this.mun = mun;
        this.tue = tue;
        this.wen = wen;
        this.thu = thu;
        this.fri = fri;
        this.sat = sat;
        this.sun = sun;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order must match the Parcel constructor exactly, because Parcel values are read
        // back by position; a new field has to go at the same position in both places.
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(color);
        parcel.writeString(time);
        parcel.writeInt(state);
        parcel.writeInt(mode);
        parcel.writeInt(screen);
        parcel.writeInt(auto);
        parcel.writeInt(mun);
        parcel.writeInt(tue);
        parcel.writeInt(wen);
        parcel.writeInt(thu);
        parcel.writeInt(fri);
        parcel.writeInt(sat);
        parcel.writeInt(sun);
    }


    /**
     * Reads values in the order writeToParcel wrote them; a mismatch would shift every later value
     * into the wrong field without any error.
     */
    protected Item_Alarm(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.color = in.readString();
        this.time = in.readString();
        this.state = in.readInt();
        this.mode = in.readInt();
        this.screen = in.readInt();
        this.auto = in.readInt();
        this.mun = in.readInt();
        this.tue = in.readInt();
        this.wen = in.readInt();
        this.thu = in.readInt();
        this.fri = in.readInt();
        this.sat = in.readInt();
        this.sun = in.readInt();
    }

    public static final Parcelable.Creator<Item_Alarm> CREATOR = new Parcelable.Creator<Item_Alarm>() {
        @Override
        public Item_Alarm createFromParcel(Parcel source) {
            return new Item_Alarm(source);
        }

        @Override
        public Item_Alarm[] newArray(int size) {
            return new Item_Alarm[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
