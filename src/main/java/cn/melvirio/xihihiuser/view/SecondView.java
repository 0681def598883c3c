/*
 * Two fragments implement this view: SecondFragment provides the two abstract methods, and
 * GoodsCategoryFragment also overrides the raw-response hooks below. The categories and the cart
 * count arrive through separate calls.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.GoodsCategoryList;

import java.util.List;

/**
 * 商城: the goods categories and the cart count from SecondPresenter and GoodsCategoryPresenter.
 */
public interface SecondView extends IBaseView {

	void setGoodsCategoryList(List<GoodsCategoryList> datas);

	void setCartCount(int count);

	/**
	 * Nothing calls it; GoodsCategoryFragment overrides it. A no-op, so SecondFragment need not.
	 */
	default void onSuccessResponse(String response) {
	}

	/**
	 * Nothing calls it; GoodsCategoryFragment overrides it. A no-op, so SecondFragment need not.
	 */
	default void onFailedResponse(String message) {
	}
}
