/*
 * Opens a one-to-one or group chat screen for a single peer. navToChat ignores an empty username
 * and shows a toast instead of navigating when the target is the signed-in account. Otherwise it
 * starts this activity with the peer id and chat type as extras. The base-activity hooks read
 * those extras and hand the same extras to a ChatFragment placed in fl_fragment. The fragment also
 * receives back presses, and a new intent for a different peer replaces this screen.
 */
package cn.melvirio.xihihiuser.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;

public class ChatActivity extends BaseActivity {
	private String toChatUsername;
	private int chatType;
	private ChatFragment chatFragment;

	public static void navToChat(Context context, String username, int type) {
		// TextUtils.isEmpty is true for both null and "", so neither case shows a toast or
		// navigates.
		if (!TextUtils.isEmpty(username)) {
			if (TextUtils.equals(username, EMClient.getInstance().getCurrentUser())) {
				Toast.makeText(context, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(context, ChatActivity.class);
				intent.putExtra("userId", username);
				intent.putExtra("chatType", type);
				context.startActivity(intent);
			}
		}
	}

	@Override
	public void initIntent(Intent intent) {
		toChatUsername = intent.getStringExtra("userId");
		// A missing "chatType" extra falls back to 1.
		chatType = intent.getIntExtra("chatType", 1);
	}

	@Override
	public void initContent(Bundle savedInstanceState) {

	}

	@Override
	public void initView() {
		super.initView();
		requestAllPermissions();
	}

	@Override
	public void initData() {
		chatFragment = new ChatFragment();
		// The fragment gets the same "userId" and "chatType" extras that navToChat wrote.
		chatFragment.setArguments(getIntent().getExtras());
		mFragmentManager.beginTransaction().replace(R.id.fl_fragment, chatFragment).commit();
	}

	@Override
	protected void onResume() {
		// Resets EaseUI's notifier each time the chat returns to the foreground, before the base
		// onResume runs.
		EaseUI.getInstance().getNotifier().reset();
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// enter to another chat directly
		String username = intent.getStringExtra("userId");
		// The same peer keeps this screen. A different peer finishes it and restarts with the new
		// intent, so the fields already read from the old intent are not reused.
		if (TextUtils.equals(toChatUsername, username)) {
			super.onNewIntent(intent);
		} else {
			finish();
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so the fragment alone decides about leaving. Before
		// initData runs, chatFragment is null and back does nothing.
		if (chatFragment != null) {
			chatFragment.onBackPressed();
		}
	}
}
