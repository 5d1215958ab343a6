/*
 * Holds one workplace's settings in fifteen private fields. Each field has its own getter and
 * setter pair, and neither checks nor converts the value. toString prints every field in
 * declaration order. The only constructor is the implicit no-argument one. So a new Info reads
 * zero for every number, and null for baseWeekTime, until a setter runs.
 */
package com.dorbeza.partpay.model.vo;

/**
 * Settings of one workplace, read from the info table (PlaceDao.getPlaceData).
 * Plain fields with getters and setters, so Kotlin callers may use either the property or the
 * getter form.
 */
public class Info {
    /**
     * These are primitives, so a field that was never set reads 0 (or 0.0). Such a zero looks the
     * same as a zero that was loaded on purpose.
     */
    private int startDay;
    private int startPay;
    private int unitPrice;
    private int payType;
    private int weekTime;
    private int baseMonthPay;
    /**
     * baseTimePay is the only double field, so it keeps a fraction and carries more precision than
     * the int and float fields around it.
     */
    private double baseTimePay;
    /**
     * baseWeekTime is stored as a String, not a number. It is the only field that can be null, and
     * its getter returns that null unchanged.
     */
    private String baseWeekTime;
    private int baseYearCount;
    private int autoBasePay;
    private int baseDecimal;
    /**
     * insure1 to insure4 are floats, so a value such as 0.1 is kept only approximately, and
     * reading it back may differ in the last digits.
     */
    private float insure1;
    private float insure2;
    private float insure3;
    private float insure4;

    public int getStartDay() { return startDay; }
    public void setStartDay(int startDay) { this.startDay = startDay; }

    public int getStartPay() { return startPay; }
    public void setStartPay(int startPay) { this.startPay = startPay; }

    public int getUnitPrice() { return unitPrice; }
    public void setUnitPrice(int unitPrice) { this.unitPrice = unitPrice; }

    public int getPayType() { return payType; }
    public void setPayType(int payType) { this.payType = payType; }

    public int getWeekTime() { return weekTime; }
    public void setWeekTime(int weekTime) { this.weekTime = weekTime; }

    public int getBaseMonthPay() { return baseMonthPay; }
    public void setBaseMonthPay(int baseMonthPay) { this.baseMonthPay = baseMonthPay; }

    public double getBaseTimePay() { return baseTimePay; }
    public void setBaseTimePay(double baseTimePay) { this.baseTimePay = baseTimePay; }

    public String getBaseWeekTime() { return baseWeekTime; }
    public void setBaseWeekTime(String baseWeekTime) { this.baseWeekTime = baseWeekTime; }

    public int getBaseYearCount() { return baseYearCount; }
    public void setBaseYearCount(int baseYearCount) { this.baseYearCount = baseYearCount; }

    public int getAutoBasePay() { return autoBasePay; }
    public void setAutoBasePay(int autoBasePay) { this.autoBasePay = autoBasePay; }

    public int getBaseDecimal() { return baseDecimal; }
    public void setBaseDecimal(int baseDecimal) { this.baseDecimal = baseDecimal; }

    public float getInsure1() { return insure1; }
    public void setInsure1(float insure1) { this.insure1 = insure1; }

    public float getInsure2() { return insure2; }
    public void setInsure2(float insure2) { this.insure2 = insure2; }

    public float getInsure3() { return insure3; }
    public void setInsure3(float insure3) { this.insure3 = insure3; }

    public float getInsure4() { return insure4; }
    public void setInsure4(float insure4) { this.insure4 = insure4; }

    /**
     * Built by plain concatenation, so a null baseWeekTime prints as the word null. A double or
     * float prints in Java's default form, e.g. 0.0 for an unset baseTimePay.
     */
    @Override
    public String toString() {
        return "Info(startDay=" + startDay + ", startPay=" + startPay + ", unitPrice=" + unitPrice
                + ", payType=" + payType + ", weekTime=" + weekTime + ", baseMonthPay=" + baseMonthPay
                + ", baseTimePay=" + baseTimePay + ", baseWeekTime=" + baseWeekTime
                + ", baseYearCount=" + baseYearCount + ", autoBasePay=" + autoBasePay
                + ", baseDecimal=" + baseDecimal + ", insure1=" + insure1 + ", insure2=" + insure2
                + ", insure3=" + insure3 + ", insure4=" + insure4 + ")";
    }
}
