package com.hyphenate.easeui.widget.chatrow;

/**
 * Stand-in for EaseUI's provider of custom chat rows. The stand-in chat shows text rows only, so it
 * asks nothing of it.
 */
public interface EaseCustomChatRowProvider {
}
