/*
 * Serializable spec entry with goods id, name, id and a double price, plus a nested two-level spec
 * tree.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsSpecList implements Serializable {

	public String goods_id;
	public String name;
	public String id;
	public double price;
	public List<GoodsSpecListBean> goodsSpecList;

	public static class GoodsSpecListBean {

		public String specName;
		public List<ChildBean> child;

		public static class ChildBean {

			public String id;
			public String specValue;
		}
	}

	public GoodsSpecList() {}

	/**
	 * Sets id, goods_id, name and price; goodsSpecList stays null until assigned.
	 */
	public GoodsSpecList(String id, String goods_id, String name, double price) {
		this.id = id;
		this.goods_id = goods_id;
		this.name = name;
		this.price = price;
	}
}
