/*
 * A single no-argument callback signals that sending succeeded.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;

/**
 * 意见反馈: told by FeedBackPresenter that the feedback was sent.
 */
public interface FeedBackView extends IBaseView {

	void getFeedBackMessage();
}
