package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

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
	/**
	 * goodsEvaluateVal is a String while each entry's evaluateVal is an int.
	 */
	public String goodsEvaluateVal;
	public String favoriteId;
	public List<String> goodsImgsList;
	public List<GoodsEvaluateListBean> goodsEvaluateList;
	public List<GoodsSpecListBean> goodsSpecList;

	/**
	 * Nested beans here are not Serializable, so serializing GoodsDetails succeeds only while
	 * goodsEvaluateList and goodsSpecList are null or empty.
	 */
	public static class GoodsEvaluateListBean {

		public String headImg;
		public String nickName;
		public String specValues;
		public List<String> evaluateImgs;
		public String evaluateInfo;
		public int evaluateVal;
		public String evaluateDate;
	}

	public static class GoodsSpecListBean {

		public String specName;
		public List<ChildBean> child;

		public static class ChildBean {

			public String id;
			public String specValue;
		}
	}
}
