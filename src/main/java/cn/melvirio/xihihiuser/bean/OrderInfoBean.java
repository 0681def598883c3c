/*
 * Holds one order's details as public fields, with its line items as nested GoodsListBean objects
 * in goodsList. Both types are Serializable, so an order and its items can travel together when
 * the concrete list is serializable too.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

public class OrderInfoBean implements Serializable {
	public String orderId;
	public int evaluateServiceVal;
	public int evaluateShiftVal;
	public String goodsOrderStatus;
	public String goodsOrderStatusLabel;
	public String orderNo;
	/**
	 * Prices are kept as strings, while couponMoney is an int and yue a double, so any arithmetic
	 * across them must convert first.
	 */
	public String totalPrice;
	public String totalPriceVip;
	public int totalGoodsCout;
	public int couponMoney;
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
	public double yue;
	public String shiftFee;

	public List<GoodsListBean> goodsList;

	public static class GoodsListBean implements Serializable {
		public String orderItemId;
		public String SpecValues;
		public String goodsName;
		public String goodsPrice;
		public String goodsPriceVip;
		public int goodsCount;
		public String goodsId;
		public String goodsMainImg;
		public String evaluateInfo;
		public int evaluateVal;
		public String imgs;
		/**
		 * imageList is typed List<?>, so its element type is unchecked and readers must cast each
		 * element.
		 */
		public List<?> imageList;
	}
}
