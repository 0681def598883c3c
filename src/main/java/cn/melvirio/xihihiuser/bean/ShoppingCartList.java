/*
 * Holds one cart line, with prices as doubles and an isSelected flag that starts false on each new
 * instance.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class ShoppingCartList implements Serializable{
    public String cartId;
    public String goodsId;
    public String specValues;
    public String goodsName;
    public double goodsPrice;
    public double goodsPriceVip;
    public String goodsMainImage;
    public int goodsCount;
    public boolean isSelected;
}
