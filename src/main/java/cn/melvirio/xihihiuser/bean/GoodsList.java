/*
 * Serializable summary of a product: id, name, main image and two double prices.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class GoodsList implements Serializable {

	public String id;
	public String goodsName;
	public double goodsPrice;
	public double goodsPriceVip;
	public String goodsMainImg;
}
