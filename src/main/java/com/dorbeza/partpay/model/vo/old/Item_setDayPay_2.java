/*
 * Holds an hourly pay, a work time string and a work pay amount, all set by the one constructor.
 */
package com.dorbeza.partpay.model.vo.old;

public class Item_setDayPay_2 {
    public int timePay;
    public int workPay;
    public String workTime;

    public Item_setDayPay_2(int timePay, String workTime, int workPay){
        this.timePay = timePay;
        this.workTime = workTime;
        this.workPay = workPay;
    }
}
