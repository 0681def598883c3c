/*
 * Six public string fields that match the server's JSON keys by name. Any key missing from the
 * payload leaves its field null.
 */
package cn.melvirio.xihihiuser.bean;

/**
 * The WeChat pay order the server signs, parsed with fastjson from the pay payload and handed to
 * WXPay.genPayReq in this order.
 */
public class WXPayOrder {

	public String appid;
	public String partnerid;
	public String prepayid;
	public String noncestr;
	public String timestamp;
	public String sign;
}
