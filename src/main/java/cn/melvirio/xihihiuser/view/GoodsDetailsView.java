/*
 * Callbacks cover loading the goods and their reviews, two cart outcomes (one with the new cart
 * id), a favourite toggle where isAdd tells added from removed, and the cart count.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.GoodsDetails;
import cn.melvirio.xihihiuser.bean.GoodsTalkList;

import java.util.List;

/**
 * 商品详情: the goods, its reviews, cart and favourite results from GoodsDetailsPresenter.
 */
public interface GoodsDetailsView extends IBaseView {

	void setGoodsDetails(GoodsDetails data);

	void setGoodsTalkList(List<GoodsTalkList> datas);

	void addShoppingCarSuccess(String cartId);

	void addGoodsCar();

	void addCollectSuccess(String id, boolean isAdd);

	void setCartCount(int count);
}
