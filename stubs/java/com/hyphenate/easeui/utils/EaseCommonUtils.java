package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMConversation;

/**
 * Stand-in for EaseUI's common utilities: the chat type number of a conversation type (1 single,
 * 2 group, 3 chat room).
 */
public class EaseCommonUtils {

	public static int getConversationType(EMConversation.EMConversationType type) {
		switch (type) {
			case GroupChat:
				return 2;
			case ChatRoom:
				return 3;
			default:
				return 1;
		}
	}
}
