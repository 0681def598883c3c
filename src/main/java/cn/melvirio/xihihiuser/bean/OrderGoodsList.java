/*
 * Serializable order summary with the cart ids in one String, int totals and yue, plus lists of
 * address and goods entries.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

public class OrderGoodsList implements Serializable {

	public String cartIds;
	public String shiftFee;
	public int totalPrice;
	public int totalPriceVip;
	public int yue;
	public List<AddrMapListBean> addrMapList;
	public List<GoodsListBean> goodsList;

	/**
	 * Address entry keyed by addrId, using the same shren, shdh, shdz, province, city and country
	 * fields as MyAddressList.
	 */
	public static class AddrMapListBean {

		public String addrId;
		public String shren;
		public String shdh;
		public String province;
		public String city;
		public String shdz;
		public String country;
	}

	/**
	 * Here the prices are Strings and goodsCount an int, unlike the int totals on the outer class.
	 */
	public static class GoodsListBean {

		public String cartId;
		public String goodsId;
		public String goodsMainImage;
		public String goodsName;
		public String goodsPrice;
		public String goodsPriceVip;
		public String specValues;
		public int goodsCount;
	}
}
