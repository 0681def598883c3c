/*
 * Shows EaseUI's conversation list with its title bar and search row hidden. Tapping a row marks
 * that conversation read and opens ChatActivity with the conversation id as the peer and a chat
 * type converted from the SDK's conversation type. Long presses get no custom handling.
 */
package cn.melvirio.xihihiuser.chat;

import android.view.View;

import cn.melvirio.xihihiuser.R;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;

public class ConversationListFragment extends EaseConversationListFragment implements EaseConversationListFragment.EaseConversationListItemClickListener {
	@Override
	protected void setUpView() {
		// The listener is registered before the base setup so the setup can use it.
		setConversationListItemClickListener(this);
		super.setUpView();
		// The views are hidden only after super.setUpView, once the base layout is set up.
		getView().findViewById(R.id.title_bar).setVisibility(View.GONE);
		getView().findViewById(R.id.rl_search).setVisibility(View.GONE);
	}

	@Override
	public void onListItemClicked(EMConversation conversation) {
		markAllMessagesAsRead(conversation);
		String username = conversation.conversationId();
		// Converts the SDK conversation type into the int that ChatActivity reads as "chatType".
		int type = EaseCommonUtils.getConversationType(conversation.getType());
		ChatActivity.navToChat(getActivity(), username, type);
	}

	@Override
	public boolean onListItemLongClicked(EMConversation conversation) {
		return false;
	}
}
