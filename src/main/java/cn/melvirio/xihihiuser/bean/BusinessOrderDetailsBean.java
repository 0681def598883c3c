package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

/**
 * createDate : xxxx.xx.xx xx:xx:xx
 * couponShopMoney :
 * couponSysMoney :
 * id : 1
 * lastRefundDate :
 * nowDate :
 * orderNo :1111
 * payDate : xxxx.xx.xx xx:xx:xx
 *
 * payType :
 * payTypeLabel :
 * realPrice :服务原价（没有打折前的）
 * refundDate :已经支付多少天（int）多少天前支付的订单
 * serviceImg : 服务图片
 * serviceName : 服务名称
 * servicePrice : 商户服务价格（实际支付价格）
 * shopName : 洗车店名称
 * shopOrderStatus : 订单状态id
 * shopOrderStatusLabel : 订单状态
 * verificateCode :
 * verificateCodeImg :
 * verificateFlag : 核销标识（1已核销2未核销）
 */
public class BusinessOrderDetailsBean implements Serializable {

	/**
	 * No serialVersionUID is declared, so adding or renaming a field changes the computed one and
	 * older serialized instances stop reading back.
	 */
	public String id;
	public String orderNo;
	public String shopOrderStatusLabel;
	/**
	 * The status id is a String, so compare its text, e.g. "-1", not an int.
	 */
	public String shopOrderStatus;

	public String payType;
	public String payTypeLabel;
	/**
	 * Per the note above, servicePrice is what was paid and realPrice the pre-discount price; e.g.
	 * 80 and 100 mean 20 off. Both read 0 when unset.
	 */
	public int servicePrice;
	public int realPrice;
	public String couponSysMoney;
	public String couponShopMoney;
	public String shopName;
	public String serviceName;
	public String serviceImg;

	public String verificateCode;
	public String verificateCodeImg;
	/**
	 * Compare as text, e.g. "1", since the flag is a String.
	 */
	public String verificateFlag;

	public String createDate;
	public String payDate;
	public String nowDate;
	public String lastRefundDate;
	/**
	 * A day count, not a date like lastRefundDate; it also reads 0 when unset.
	 */
	public int refundDate;
}
