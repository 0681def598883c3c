package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class UserCollectList implements Serializable {
	public String favoriteId;// 收藏列表主键id
    public String goodsId;// 商品id
    public String goodsName;// 商品名称
    public String goodsPrice;// 商品市场价
    public String goodsPriceVip;// 商品vip价格
    public String goodsMainImage;// 商品主图
    /**
     * checked, show and chare start false on every new instance; no constructor sets them.
     */
    public boolean checked;// 是否选中
	public boolean show;// 编辑模式是否显示checkBox
	public boolean chare; //全选
}
