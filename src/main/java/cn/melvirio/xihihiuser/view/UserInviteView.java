/*
 * One callback delivers the whole UserInfo, and the screen takes the invite code and image from
 * it.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.UserInfo;

/**
 * 邀请好友: the member (invite code and its image) from UserInvitePresenter.
 */
public interface UserInviteView extends IBaseView {

	void setUserInfo(UserInfo info);
}
