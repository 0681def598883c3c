/*
 * A started service that keeps a global listener for incoming chat messages. It registers the
 * listener in onStartCommand and removes it in onDestroy. For each received message, the sender's
 * id, nickname and avatar attributes, written by ChatFragment on the sending side, are stored in
 * the shared profile provider under the sender's name. A local broadcast then tells message lists
 * to refresh, and after each batch EaseUI's notifier is told once about all the messages.
 */
package cn.melvirio.xihihiuser.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import cn.melvirio.xihihiuser.app.MyApplication;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.listener.EaseNewMessageListener;

import java.util.List;

public class MyChatService extends Service {
	/**
	 * Receivers must register through LocalBroadcastManager, because the intent is sent only
	 * locally.
	 */
	public static final String ACTION_NEW_MESSAGE_RECEIVED = "action_new_message_received";
	private EMMessageListener listener_msg;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so the service only runs when started.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		listener_msg = new EaseNewMessageListener() {
			@Override
			public void onMessageReceived(List<EMMessage> messages) {
				for (EMMessage message : messages) {
					switch (message.getChatType()) {
						default:
							// A missing attribute becomes "", so a message from a sender that sets
							// none still produces a profile, with empty fields.
							String userId = message.getStringAttribute("user_id", "");
							String userNick = message.getStringAttribute("user_nick", "");
							String userAvatar = message.getStringAttribute("user_avatar", "");
							if (userAvatar.contains("http://")) {
								// The two empty remark arguments make setUser leave any remarks
								// already stored for this sender unchanged.
								MyApplication.userProvider.setUser(message.getFrom(), userId, userAvatar, userNick, "", "");
							} else {
								MyApplication.userProvider.setUser(message.getFrom(), userId, "https://admin.server.example" + userAvatar, userNick, "", "");
							}
							// 用于刷新消息列表
							LocalBroadcastManager.getInstance(MyChatService.this).sendBroadcast(new Intent(ACTION_NEW_MESSAGE_RECEIVED));
							break;
					}
				}
				// 通知铃声/振动/应用图标显示
				EaseUI.getInstance().getNotifier().notify(messages);
			}
		};
		// 全局监听消息
		EMClient.getInstance().chatManager().addMessageListener(listener_msg);
		// With START_STICKY the system may recreate the service after killing it and call
		// onStartCommand again, which registers a listener again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// 移除消息监听
		EMClient.getInstance().chatManager().removeMessageListener(listener_msg);
		super.onDestroy();
	}
}
