/*
 * Serializable id and name pair; the two-argument constructor sets both, and the empty one leaves
 * them null.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class GoodsSpecChildList implements Serializable {

	public String id;
	public String name;

	public GoodsSpecChildList() {}

	public GoodsSpecChildList(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
