/*
 * Three no-argument callbacks, one per kind of review, so the screen can react to each.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;

/**
 * 发表评价: told by AddUserTalkPresenter which review (shop, booking, in-shop) was saved.
 */
public interface AddUserTalkView extends IBaseView {

	void getAddUserTalkMessage();

	void setYuYue();

	void setDaoDian();
}
