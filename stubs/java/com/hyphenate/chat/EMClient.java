package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate chat SDK's client; there is no chat server here. Accounts, the logged-in
 * user and the conversations ({@link #chatManager()}) are kept in memory for the life of the
 * process. {@link #login} tells the connection listeners {@code onConnected} on the main thread.
 * Connection losses happen only when a test reports one with {@link #reportDisconnected(int)}.
 */
public class EMClient {

	private static final EMClient instance = new EMClient();

	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
	private final Map<String, String> accounts = new HashMap<>();
	private final EMChatManager chatManager = new EMChatManager();
	private String currentUser;

	private EMClient() {
	}

	public static EMClient getInstance() {
		return instance;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (listener != null && !connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
		}
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	/**
	 * @return the logged-in chat user, or null
	 */
	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/**
	 * @return {@link EMError#EM_NO_ERROR}, {@link EMError#INVALID_USER_NAME} or
	 * {@link EMError#USER_ALREADY_EXIST}
	 */
	public synchronized int createAccount(String username, String password) {
		if (TextUtils.isEmpty(username)) {
			return EMError.INVALID_USER_NAME;
		}
		if (accounts.containsKey(username)) {
			return EMError.USER_ALREADY_EXIST;
		}
		accounts.put(username, password);
		return EMError.EM_NO_ERROR;
	}

	/**
	 * @return {@link EMError#EM_NO_ERROR}, {@link EMError#INVALID_USER_NAME},
	 * {@link EMError#USER_ALREADY_LOGIN} (someone is logged in), {@link EMError#USER_NOT_FOUND} or
	 * {@link EMError#USER_AUTHENTICATION_FAILED} (wrong password)
	 */
	public synchronized int login(String username, String password) {
		if (TextUtils.isEmpty(username)) {
			return EMError.INVALID_USER_NAME;
		}
		if (currentUser != null) {
			return EMError.USER_ALREADY_LOGIN;
		}
		if (!accounts.containsKey(username)) {
			return EMError.USER_NOT_FOUND;
		}
		if (!TextUtils.equals(accounts.get(username), password)) {
			return EMError.USER_AUTHENTICATION_FAILED;
		}
		currentUser = username;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (EMConnectionListener listener : connectionListeners) {
					listener.onConnected();
				}
			}
		});
		return EMError.EM_NO_ERROR;
	}

	/**
	 * @return {@link EMError#EM_NO_ERROR}: logging out always succeeds
	 */
	public synchronized int logout(boolean unbindToken) {
		currentUser = null;
		return EMError.EM_NO_ERROR;
	}

	/**
	 * For tests only: reports a lost connection with {@code errorCode} (e.g.
	 * {@link EMError#USER_LOGIN_ANOTHER_DEVICE}) to every connection listener, on the calling thread.
	 * For that code and {@link EMError#USER_REMOVED} the chat user is logged out first.
	 */
	public void reportDisconnected(int errorCode) {
		if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE || errorCode == EMError.USER_REMOVED) {
			logout(false);
		}
		for (EMConnectionListener listener : connectionListeners) {
			listener.onDisconnected(errorCode);
		}
	}
}
