/*
 * Every call returns at once; the real SDK's init starts its push service.
 */
package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush client SDK's entry point (no registry serves the Android client; the
 * served io.github.jpush:jiguang-sdk is the server-side REST client). There is no push service
 * here: set-up and alias calls are accepted and do nothing, and no push ever arrives.
 */
public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void setAlias(Context context, int sequence, String alias) {
	}

	public static void deleteAlias(Context context, int sequence) {
	}
}
