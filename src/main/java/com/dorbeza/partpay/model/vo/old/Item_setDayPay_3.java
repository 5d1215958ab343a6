/*
 * Holds pay and time values used in several shapes, each constructor filling a different group of
 * public fields and leaving the rest 0 or null. A final shape nests a list of instances of the
 * same class together with a work time and day pay.
 */
package com.dorbeza.partpay.model.vo.old;

import java.util.ArrayList;

public class Item_setDayPay_3 {

    public int timePay;
    public int workPay;

    public String sTime;
    public String eTime;
    public String reason;
    public int multiple;

    public String setTime;
    public int setDuration;
    public int extend;
    public int night;
    public int holiday;

    public int timeMode;
    public String nowTime;

    public int dayPay;
    public String workTime;

    public ArrayList<Item_setDayPay_3> timePayList_Data_3;

    /**
     * Sets a start and end time with a reason, a multiple and hourly pay.
     */
    public Item_setDayPay_3(String sTime, String eTime, String reason, int multiple, int timePay){
        this.sTime = sTime;
        this.eTime = eTime;
        this.reason = reason;
        this.multiple = multiple;
        this.timePay = timePay;
    }

    public Item_setDayPay_3(String setTime, int setDuration){
        this.setTime = setTime;
        this.setDuration = setDuration;
    }

    public Item_setDayPay_3(String setTime, int setDuration, int extend, int night, int holiday){
        this.setTime = setTime;
        this.setDuration = setDuration;
        this.extend = extend;
        this.night = night;
        this.holiday = holiday;
    }

    /**
     * Sets only timeMode and nowTime.
     */
    public Item_setDayPay_3(int timeMode, String nowTime){
        this.timeMode = timeMode;
        this.nowTime = nowTime;
    }

    /**
     * Keeps the caller's list reference itself, so later edits to that list show through this
     * object.
     */
    public Item_setDayPay_3(ArrayList<Item_setDayPay_3> timePayList_Data_3, String workTime, int dayPay){
        this.timePayList_Data_3 = timePayList_Data_3;
        this.workTime = workTime;
        this.dayPay = dayPay;
    }
}
