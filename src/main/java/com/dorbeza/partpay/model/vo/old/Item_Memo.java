/*
 * Holds a dated memo with an id, title and text; the single constructor sets those plus year,
 * month, day and week, leaving mode, startTime, endTime and add at 0 or null.
 */
package com.dorbeza.partpay.model.vo.old;

public class Item_Memo {
    public int id;
    public int year;
    public int month;
    public int day;
    public int week;
    public int mode;
    public String title;
    public String memo;
    public String startTime;
    public String endTime;
    public String add;


    public Item_Memo(int id, int year, int month, int day, int week, String title, String memo){
        this.id = id;
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
        this.title = title;
        this.memo = memo;
    }

}
