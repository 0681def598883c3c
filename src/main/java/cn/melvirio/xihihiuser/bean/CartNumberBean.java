/*
 * Three int counters for cart goods, system messages and notices; each is 0 until set.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class CartNumberBean implements Serializable {

	public int goodsCartCount;
	public int sysMsgCount;
	public int sysNoticeCount;
}
