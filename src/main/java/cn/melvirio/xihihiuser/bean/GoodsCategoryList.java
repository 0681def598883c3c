/*
 * A serializable record of a goods category and its sub-categories. The three-argument constructor
 * takes id, image, name in that order, which differs from the field order.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A goods category with its sub-categories (商品分类). id "0" is the "全部" tile the client adds
 * itself; image is a path relative to the image host.
 */
public class GoodsCategoryList implements Serializable {

	public String id;
	public String name;
	public String image;
	/**
	 * Null for entries built with the constructor, so code that walks child must check for null.
	 */
	public List<ChildsBean> child;

	public GoodsCategoryList() {
	}

	public GoodsCategoryList(String id, String image, String name) {
		this.id = id;
		this.image = image;
		this.name = name;
	}

	/**
	 * A sub-category; a tap searches goods by its name and id.
	 */
	public static class ChildsBean implements Serializable {
		public String id;
		public String name;
		public String image;
	}
}
