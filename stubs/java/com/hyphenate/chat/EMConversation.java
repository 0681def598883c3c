package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate chat SDK's conversation: the messages exchanged with one peer, kept
 * in memory by {@link EMChatManager}.
 */
public class EMConversation {

	/**
	 * The Hyphenate SDK's EMConversationType also has DiscussionGroup and HelpDesk, which this
	 * stub leaves out.
	 */
	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final String id;
	private final EMConversationType type;
	private final List<EMMessage> messages = new ArrayList<>();

	EMConversation(String id, EMConversationType type) {
		this.id = id;
		this.type = type;
	}

	public String conversationId() {
		return id;
	}

	public EMConversationType getType() {
		return type;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<>(messages);
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	synchronized void appendMessage(EMMessage message) {
		messages.add(message);
	}
}
