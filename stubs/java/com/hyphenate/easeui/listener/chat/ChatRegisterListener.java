package com.hyphenate.easeui.listener.chat;

/**
 * Stand-in for the customised EaseUI's answer to {@code EaseChatUtils.registerChat}: code -1 is success,
 * otherwise a {@link com.hyphenate.EMError} code; the text is for the user.
 */
public interface ChatRegisterListener {

	void registerResult(int code, String result);
}
