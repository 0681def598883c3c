/*
 * Serializable flat holder for one dispatched order's display data: people, car, service, images,
 * times and money. The amounts price, vipPrice, truePay and shouru are doubles, while coupons and
 * bookCancelPrice are ints and most dates are Strings.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class DispatchOrderBean implements Serializable {

	public String id;
	public String name;
	public String adress;
	public String orderNo;
	public String phone;
	public String orderDate;
	public String status;
	public String car;
	public String mini;
	public String fuwuname;
	public String fuwuimage;
	public String chepaihao;
	public double price;
	public int coupons;
	public double vipPrice;
	public double truePay;
	public double shouru;
	public String shifuPhone;
	public String huanxin;
	public String serviceStartImgs;
	public String serviceEndImgs;
	public String xicheDate;
	public String huanxinImage;
	public String huanxinName;
	public String huanxinNo;
	public String bookArriveStatus;

	public String bookFreeCancelDatetime;
	public String bookLastPayDatetime;
	public String bookOrderNotPay;
	public String bookFreeCancelDate;
	public String bookLastPayDate;
	public int bookCancelPrice;
	public String payType;
	/**
	 * lng and lag are separate Strings, so they need parsing before any map or distance use.
	 */
	public String lng;
	public String lag;
}
