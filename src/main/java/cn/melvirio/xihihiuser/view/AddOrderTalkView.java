/*
 * Two callbacks, one per kind of order, tell the screen which review went through.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;

/**
 * 订单评价: told by AddOrderTalkPresenter that a shop-order or at-home-order review was saved.
 */
public interface AddOrderTalkView extends IBaseView {

	void setAddOrderTalk();

	void setDispatchTalk();
}
