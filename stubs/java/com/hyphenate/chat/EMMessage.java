/*
 * Unlike the Hyphenate SDK's message, this stub has no id, time or status, and getBody returns the
 * text body itself rather than a general EMMessageBody.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Hyphenate chat SDK's message: text only, with string attributes.
 */
public class EMMessage {

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	private final String from;
	private final String to;
	private final EMTextMessageBody body;
	private final Map<String, String> attributes = new HashMap<>();
	private ChatType chatType = ChatType.Chat;

	private EMMessage(String from, String to, EMTextMessageBody body) {
		this.from = from;
		this.to = to;
		this.body = body;
	}

	/**
	 * A text message from the logged-in chat user to {@code username}.
	 */
	public static EMMessage createTxtSendMessage(String content, String username) {
		return new EMMessage(EMClient.getInstance().getCurrentUser(), username, new EMTextMessageBody(content));
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public EMTextMessageBody getBody() {
		return body;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key, String defaultValue) {
		String value = attributes.get(key);
		return value != null ? value : defaultValue;
	}
}
