/*
 * Holds a service option with string prices and a select flag that starts false; not Serializable.
 */
package cn.melvirio.xihihiuser.bean;

public class WashCarShopBean {

    public String id;
    public String seriverType;
    public String imgUrl;
    public String outPrice;
    public String price;
    public boolean select;
}
