/*
 * Serializable result for one spec combination: product id, spec values, image and two double
 * prices.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class GoodsSpecResultList implements Serializable {

	public String goodsProductId;
	public String specValues;
	public String specImg;
	public double goodsPrice;
	public double goodsPriceVip;
}
