/*
 * Holds one order summary, with its items as nested GoodsListBean entries in goodsList.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

public class UserOrderList implements Serializable {

	public String orderId;
	public String goodsOrderStatus;
	public String orderNo;
	public String totalPrice;
	public String totalPriceVip;
	public int totalGoodsCout;
	/**
	 * couponMoney is a String here but an int in OrderInfoBean, so moving values between the two
	 * types needs a conversion.
	 */
	public String couponMoney;
	public String realPrice;
	public int payType;
	public String payDate;
	public String receiveDate;
	public String deliverDate;
	public String createDate;
	public String shren;
	public String shdz;
	public String shdh;
	public String logisticsCode;
	public String logisticsName;
	public String logisticsPhone;
	public String logisticsNo;
	public String evaluateFlag;
	public String orderCancelReason;
	public String shiftFee;

	public List<GoodsListBean> goodsList;

	/**
	 * A smaller item record than OrderInfoBean.GoodsListBean, with no evaluation or image fields;
	 * the two nested classes are distinct and cannot be used in place of each other.
	 */
	public static class GoodsListBean implements Serializable {
		public String orderItemId;
		public String goodsId;
		public String goodsMainImg;
		public String goodsName;
		public String goodsPrice;
		public String goodsPriceVip;
		public int goodsCount;
		public String SpecValues;
	}
}
