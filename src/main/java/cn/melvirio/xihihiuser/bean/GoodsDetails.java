package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable product detail holder: base fields, two prices as doubles, a sale count, and three
 * lists for images, reviews and spec groups. Spec groups nest ChildBean values, giving a two-level
 * tree from spec name to its options.
 */
public class GoodsDetails implements Serializable {

	public String id;
	public String goodsMainImg;
	public String goodsName;
	public double goodsPrice;
	public double goodsPriceVip;
	public String goodsInfo;
	public int goodsSaleNum;
	public String goodsVideoUrl;
	public String goodsVideoImg;
	public String goodsEvaluateVal;
	public String favoriteId;
	public List<String> goodsImgsList;
	public List<GoodsEvaluateListBean> goodsEvaluateList;
	public List<GoodsSpecListBean> goodsSpecList;

	/**
	 * Nested beans here are Serializable as well, so GoodsDetails serializes with its lists.
	 */
	public static class GoodsEvaluateListBean implements Serializable {

		public String headImg;
		public String nickName;
		public String specValues;
		public List<String> evaluateImgs;
		public String evaluateInfo;
		/**
		 * Review score as an int, 0 when unset.
		 */
		public int evaluateVal;
		public String evaluateDate;
	}

	public static class GoodsSpecListBean implements Serializable {

		public String specName;
		/**
		 * Options for this spec name, each an id and specValue pair.
		 */
		public List<ChildBean> child;

		public static class ChildBean implements Serializable {

			public String id;
			public String specValue;
		}
	}
}
