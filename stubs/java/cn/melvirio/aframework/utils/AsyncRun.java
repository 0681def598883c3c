/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on a background thread or on the main thread.
 */
public class AsyncRun {

	public static void runInBack(Runnable runnable) {
		new Thread(runnable).start();
	}

	public static void runInMain(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
