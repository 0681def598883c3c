package com.hyphenate.easeui.listener;

import com.hyphenate.EMMessageListener;

/**
 * Stand-in for the customised EaseUI's listener of new messages: an {@link EMMessageListener}
 * that only has to implement {@code onMessageReceived}.
 */
public abstract class EaseNewMessageListener implements EMMessageListener {
}
