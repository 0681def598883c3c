/*
 * Holds one shop row: an int price, order total and rating, a double distance, and two address
 * strings.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class WashCarShopList implements Serializable {

    public String id;
    public String shopId;
    public int servicePrice;
    public String serviceImg;
    public String shopName;
    public int orderTotal;
    public int evaluateVal;
    public double distance;
    public String address;
    public String addressInfo;
}
