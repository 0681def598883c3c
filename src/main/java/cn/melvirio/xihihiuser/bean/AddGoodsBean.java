/*
 * Public-field holder pairing a goods id and order item id with text, an image URL and a string
 * list.
 */
package cn.melvirio.xihihiuser.bean;

import java.util.List;

public class AddGoodsBean {

	public String goodsId;
	public String text;
	public String orderItemId;
	public String miaoshu;
	public String imgUrl;
	public List<String> list;
}
