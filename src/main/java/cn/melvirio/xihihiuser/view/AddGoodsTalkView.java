/*
 * A single no-argument callback; the activity decides what follows a saved review.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;

/**
 * 商品评价: told by AddGoodsTalkPresenter that the review was saved.
 */
public interface AddGoodsTalkView extends IBaseView {

	void setAddTalkMessage();
}
