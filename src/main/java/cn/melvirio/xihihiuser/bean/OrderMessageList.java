/*
 * Holds one order message as flat public fields: price is an int, while the read flag, status and
 * dates stay as strings.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class OrderMessageList implements Serializable {
    public String id;
    public int price;
    public String readFlag;
    public String orderStatus;
    public String orderStatusLabel;
    public String img;
    public String title;
    public String memberMsgType;
    public String info;
    public String createDate;
    public String memberId;
    public String name;
    public String orderId;
}
