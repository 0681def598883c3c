/*
 * Adapts EaseUI's chat fragment by registering itself as its own helper. onSetMessageAttributes
 * stamps messages with the sender's id, avatar URL and nickname, read from stored preferences
 * through SpUtils. MyChatService reads those same attribute keys on the receiving side to build
 * the sender's profile. The other helper callbacks return false or null, or do nothing, so no
 * custom click, menu or row handling is supplied.
 */
package cn.melvirio.xihihiuser.chat;

import android.view.View;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihiuser.app.MyApplication;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
	@Override
	protected void setUpView() {
		// The helper must be set before super.setUpView so the base setup already sees it.
		setChatFragmentHelper(this);
		super.setUpView();
	}

	@Override
	public void onSetMessageAttributes(EMMessage message) {
		message.setAttribute("user_id", (String) SpUtils.getData(getActivity(), "user_id", ""));
		message.setAttribute("user_avatar", "https://admin.server.example" + SpUtils.getData(getActivity(), "user_avatar", ""));
		// The value comes from the "user_nick_name" preference but is sent under the attribute
		// "user_nick".
		message.setAttribute("user_nick", (String) SpUtils.getData(getActivity(), "user_nick_name", ""));
	}

	@Override
	public void onEnterToChatDetails() {

	}

	@Override
	public void onAvatarClick(String username) {
		// Looks up the peer's stored profile through the shared provider.
		MyApplication.userProvider.getUser(username);
	}

	@Override
	public boolean onAvatarLongClick(String username) {
		return false;
	}

	@Override
	public boolean onMessageBubbleClick(EMMessage message) {
		return false;
	}

	@Override
	public boolean onMessageBubbleLongClick(EMMessage message) {
		return false;
	}

	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		return false;
	}

	@Override
	public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
		return null;
	}

	@Override
	public void initTitleBar(EaseTitleBar title_bar) {

	}
}
