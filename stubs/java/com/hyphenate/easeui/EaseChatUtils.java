package com.hyphenate.easeui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.listener.chat.ChatLoginListener;
import com.hyphenate.easeui.listener.chat.ChatLogoutListener;
import com.hyphenate.easeui.listener.chat.ChatRegisterListener;

/**
 * Stand-in for the customised EaseUI's chat account helper, over the in-memory stand-in
 * {@link EMClient}. Each answer comes through its listener on the main thread: -1 is success,
 * otherwise the {@link EMError} code (200 someone is logged in, 202 wrong password, 203 the account
 * exists, 204 no such account, 101 empty name) with a text for the user. A 200 clears with a
 * logout and a 204 with a register, so the app's retries end.
 */
public class EaseChatUtils {

	public static void loginChat(Context context, String username, String password, final ChatLoginListener listener) {
		final int code = EMClient.getInstance().login(username, password);
		post(new Runnable() {
			@Override
			public void run() {
				listener.loginResult(result(code), text(code, "登录成功"));
			}
		});
	}

	public static void logoutChat(Context context, boolean unbindToken, final ChatLogoutListener listener) {
		final int code = EMClient.getInstance().logout(unbindToken);
		post(new Runnable() {
			@Override
			public void run() {
				listener.logoutResult(result(code), text(code, "退出成功"));
			}
		});
	}

	public static void registerChat(Context context, String username, String password, final ChatRegisterListener listener) {
		final int code = EMClient.getInstance().createAccount(username, password);
		post(new Runnable() {
			@Override
			public void run() {
				listener.registerResult(result(code), text(code, "注册成功"));
			}
		});
	}

	private static int result(int code) {
		return code == EMError.EM_NO_ERROR ? -1 : code;
	}

	private static String text(int code, String success) {
		switch (code) {
			case EMError.EM_NO_ERROR:
				return success;
			case EMError.INVALID_USER_NAME:
				return "用户名不能为空";
			case EMError.USER_ALREADY_LOGIN:
				return "用户已登录";
			case EMError.USER_AUTHENTICATION_FAILED:
				return "用户名或密码错误";
			case EMError.USER_ALREADY_EXIST:
				return "用户已存在";
			case EMError.USER_NOT_FOUND:
				return "用户不存在";
			default:
				return "聊天服务错误：" + code;
		}
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
