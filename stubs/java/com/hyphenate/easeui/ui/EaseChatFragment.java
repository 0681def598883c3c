/*
 * Unlike EaseUI's chat fragment, this stub shows plain text rows with no avatars, extend menu or
 * voice input, and never listens for incoming messages, so the list changes only after the user
 * sends.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.xihihiuser.R;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;

/**
 * Stand-in for the customised EaseUI's chat screen with one peer (arguments {@code userId} and
 * {@code chatType}: 1 single, 2 group, 3 chat room): a title bar ({@code title_bar}) with the
 * peer's name and a back button, the conversation's text messages from {@link EMClient}, and an
 * input that sends text into it. Each outgoing message first goes to the helper's
 * {@code onSetMessageAttributes}. {@link #setUpView()} runs once the view exists; back finishes
 * the activity.
 */
public class EaseChatFragment extends Fragment {

	/**
	 * Of these callbacks the stub calls only onSetMessageAttributes, initTitleBar and the two
	 * bubble ones, whereas EaseUI also calls the avatar, extend-menu, details and
	 * chat-row-provider ones.
	 */
	public interface EaseChatFragmentHelper {
		void onSetMessageAttributes(EMMessage message);

		void onEnterToChatDetails();

		void onAvatarClick(String username);

		boolean onAvatarLongClick(String username);

		boolean onMessageBubbleClick(EMMessage message);

		boolean onMessageBubbleLongClick(EMMessage message);

		boolean onExtendMenuItemClick(int itemId, View view);

		EaseCustomChatRowProvider onSetCustomChatRowProvider();

		void initTitleBar(EaseTitleBar titleBar);
	}

	protected String toChatUsername;
	protected int chatType;
	private EaseChatFragmentHelper chatFragmentHelper;
	private EMConversation conversation;
	private final ArrayList<EMMessage> messages = new ArrayList<>();
	private ArrayAdapter<EMMessage> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.stand_ease_chat, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setUpView();
	}

	public void setChatFragmentHelper(EaseChatFragmentHelper helper) {
		chatFragmentHelper = helper;
	}

	protected void setUpView() {
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		toChatUsername = args.getString("userId");
		chatType = args.getInt("chatType", 1);
		EMMessage.ChatType type = chatType == 2 ? EMMessage.ChatType.GroupChat
				: chatType == 3 ? EMMessage.ChatType.ChatRoom : EMMessage.ChatType.Chat;
		conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
				EMConversation.EMConversationType.valueOf(type.name()), true);

		EaseTitleBar titleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
		titleBar.setTitle(EaseConversationListFragment.nameOf(toChatUsername));
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		if (chatFragmentHelper != null) {
			chatFragmentHelper.initTitleBar(titleBar);
		}

		ListView listView = (ListView) getView().findViewById(R.id.stand_message_list);
		adapter = new ArrayAdapter<EMMessage>(getActivity(), android.R.layout.simple_list_item_1, messages) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setText(getItem(position).getBody().getMessage());
				return row;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (chatFragmentHelper != null) {
					chatFragmentHelper.onMessageBubbleClick(messages.get(position));
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleLongClick(messages.get(position));
			}
		});

		final EditText input = (EditText) getView().findViewById(R.id.stand_message_input);
		getView().findViewById(R.id.stand_message_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				if (!TextUtils.isEmpty(text)) {
					sendTextMessage(text);
					input.setText("");
				}
			}
		});
		showMessages();
	}

	protected void sendTextMessage(String content) {
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		message.setChatType(EMMessage.ChatType.valueOf(conversation.getType().name()));
		if (chatFragmentHelper != null) {
			chatFragmentHelper.onSetMessageAttributes(message);
		}
		EMClient.getInstance().chatManager().sendMessage(message);
		showMessages();
	}

	private void showMessages() {
		messages.clear();
		messages.addAll(conversation.getAllMessages());
		adapter.notifyDataSetChanged();
	}

	/**
	 * EaseUI also leaves the chat room here when chatType is 3, but this stub only finishes the
	 * activity.
	 */
	public void onBackPressed() {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}
}
