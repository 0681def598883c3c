package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Stand-in for EaseUI's new-message notifier. There is no sound, vibration or system
 * notification here, so both calls do nothing.
 */
public class EaseNotifier {

	public void notify(List<EMMessage> messages) {
	}

	public void reset() {
	}
}
