/*
 * Serializable holder for one appointable service entry; its prices, VIP price and sale count are
 * all kept as Strings.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class CarTypeList implements Serializable {

	public String id;
	public String appointServiceName;
	public String appointServiceImg;
	public String appointServicePrice;
	public String appointServicePriceVip;
	public String saleNum;
}
