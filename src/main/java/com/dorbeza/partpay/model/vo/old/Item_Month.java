/*
 * Holds a year and month with a count and three pay totals, in public fields filled by three
 * constructors that each set a different subset and leave the rest at 0 or null.
 */
package com.dorbeza.partpay.model.vo.old;

public class Item_Month {
    public int year;
    public int month;
    public int count;

    public int monthPay;
    public int extraPay;
    public int maegariPay;

    public String add;

    public Item_Month(int year, int month, String add){
        this.year = year;
        this.month = month;
        this.add = add;
    }

    public Item_Month(int monthPay, int extraPay){
        this.monthPay = monthPay;
        this.extraPay = extraPay;
    }

    public Item_Month(int month, int count, int monthPay, int extraPay, int maegariPay){
        this.month = month;
        this.count = count;
        this.monthPay = monthPay;
        this.extraPay = extraPay;
        this.maegariPay = maegariPay;
    }
}
