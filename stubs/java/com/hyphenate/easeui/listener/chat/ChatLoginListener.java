package com.hyphenate.easeui.listener.chat;

/**
 * Stand-in for the customised EaseUI's answer to {@code EaseChatUtils.loginChat}: code -1 is success,
 * otherwise a {@link com.hyphenate.EMError} code; the text is for the user.
 */
public interface ChatLoginListener {

	void loginResult(int code, String result);
}
