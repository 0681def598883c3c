/*
 * Holds payment data: order_id, a double money amount, two notify strings, json and billnumber.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class PayOrder implements Serializable {
    public String notify_wx;
    public String order_id;
    public double money;
    public String notify_ali;
    public String json;
    public String billnumber;
}
