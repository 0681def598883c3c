/*
 * One callback passes a single MessageCenterBean holding the counts to show.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.MessageCenterBean;

/**
 * 消息中心: the message counts from MessageCenterPresenter.
 */
public interface MessageCenterView extends IBaseView {

	void setMessageCenter(MessageCenterBean list);
}
