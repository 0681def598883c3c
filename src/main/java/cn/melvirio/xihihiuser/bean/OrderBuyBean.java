/*
 * Serializable pair of memberId and cartId Strings, with no logic.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class OrderBuyBean implements Serializable {

	public String memberId;
	public String cartId;
}
