package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Stand-in for the Hyphenate chat SDK's listener of incoming messages.
 */
public interface EMMessageListener {

	/**
	 * The SDK's listener also has other callbacks, such as onCmdMessageReceived; this stub has
	 * only this one.
	 */
	void onMessageReceived(List<EMMessage> messages);
}
