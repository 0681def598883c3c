package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Hyphenate chat SDK's chat manager; there is no chat server here. Conversations
 * are kept in memory, in the order they were opened. A sent message is stored in the conversation
 * with its addressee. No other user is here to write, so no message ever arrives and the message
 * listeners are never called.
 */
public class EMChatManager {

	private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

	EMChatManager() {
	}

	/**
	 * The listener is not kept. The SDK keeps it and calls it when messages arrive.
	 */
	public void addMessageListener(EMMessageListener listener) {
	}

	public void removeMessageListener(EMMessageListener listener) {
	}

	public synchronized Map<String, EMConversation> getAllConversations() {
		return new LinkedHashMap<>(conversations);
	}

	/**
	 * @return the conversation with {@code id}, or null when there is none and
	 * {@code createIfNotExists} is false
	 */
	public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
		EMConversation conversation = conversations.get(id);
		if (conversation == null && createIfNotExists) {
			conversation = new EMConversation(id, type);
			conversations.put(id, conversation);
		}
		return conversation;
	}

	public void sendMessage(EMMessage message) {
		EMConversation.EMConversationType type = EMConversation.EMConversationType.valueOf(message.getChatType().name());
		getConversation(message.getTo(), type, true).appendMessage(message);
	}
}
