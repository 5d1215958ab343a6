/*
 * Pairs an int id with a saying string, both set by the constructor.
 */
package com.dorbeza.partpay.model.vo.old;

public class Item_Saying {
    public int id;
    public String saying;

    public Item_Saying(int id, String saying){
        this.id = id;
        this.saying = saying;
    }
}
