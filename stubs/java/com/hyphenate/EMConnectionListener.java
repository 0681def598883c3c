package com.hyphenate;

/**
 * Stand-in for the Hyphenate chat SDK's connection listener, told by
 * {@link com.hyphenate.chat.EMClient}.
 */
public interface EMConnectionListener {

	void onConnected();

	void onDisconnected(int errorCode);
}
