/*
 * Holds one wallet entry; spendMoney is a string, so totals need parsing, and spendTypeLabel sits
 * beside spendType.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class WalletListBean implements Serializable {

	public String id;
	public String spendMoney;
	public String spendTypeLabel;
	public String spendType;
	public String createDate;
}
