/*
 * Unlike EaseUI's list, this stub shows no avatar, unread count or time, does not sort by last
 * message time, and registers no listener for new messages or connection changes, so it updates
 * only on resume or a refresh call.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.xihihiuser.R;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.ArrayList;

/**
 * Stand-in for the customised EaseUI's conversation list: a title bar ({@code title_bar}), a
 * search row ({@code rl_search}) and one row per conversation that {@link EMClient} holds (the
 * peer's nickname from the profile provider, else its id, and the last message), reloaded on every
 * resume. {@link #setUpView()} runs once the view exists.
 */
public class EaseConversationListFragment extends Fragment {

	public interface EaseConversationListItemClickListener {
		void onListItemClicked(EMConversation conversation);

		boolean onListItemLongClicked(EMConversation conversation);
	}

	private EaseConversationListItemClickListener listItemClickListener;
	private final ArrayList<EMConversation> conversations = new ArrayList<>();
	private ArrayAdapter<EMConversation> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.stand_ease_conversation_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setUpView();
	}

	protected void setUpView() {
		((EaseTitleBar) getView().findViewById(R.id.title_bar)).setTitle("会话");
		ListView listView = (ListView) getView().findViewById(R.id.stand_conversation_list);
		listView.setEmptyView(getView().findViewById(R.id.stand_conversation_empty));
		adapter = new ArrayAdapter<EMConversation>(getActivity(), android.R.layout.simple_list_item_2,
				android.R.id.text1, conversations) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				EMConversation conversation = getItem(position);
				EMMessage last = conversation.getLastMessage();
				((TextView) row.findViewById(android.R.id.text1)).setText(nameOf(conversation.conversationId()));
				((TextView) row.findViewById(android.R.id.text2)).setText(last == null ? "" : last.getBody().getMessage());
				return row;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listItemClickListener != null) {
					listItemClickListener.onListItemClicked(conversations.get(position));
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return listItemClickListener != null && listItemClickListener.onListItemLongClicked(conversations.get(position));
			}
		});
		refresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/**
	 * Reloads at once on the calling thread, where EaseUI posts a refresh message to its handler;
	 * before setUpView has made the adapter it does nothing.
	 */
	public void refresh() {
		if (adapter != null) {
			conversations.clear();
			conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
			adapter.notifyDataSetChanged();
		}
	}

	public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
		listItemClickListener = listener;
	}

	/**
	 * Nothing to mark: no message arrives in the stand-in chat, so every message is the user's own
	 * and already read.
	 */
	protected void markAllMessagesAsRead(EMConversation conversation) {
	}

	static String nameOf(String username) {
		EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
		EaseUser user = provider == null ? null : provider.getUser(username);
		return user != null && user.getNickname() != null && !user.getNickname().isEmpty() ? user.getNickname() : username;
	}
}
