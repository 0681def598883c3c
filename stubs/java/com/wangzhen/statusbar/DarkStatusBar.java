/*
 * Small working replacement of the dark-status-bar library (com.wangzhen.statusbar), not served
 * by any registry here, written from how the app calls it.
 */
package com.wangzhen.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Switches the status-bar text and icons of an activity between dark and light (API 23 and up;
 * on older systems it does nothing).
 */
public class DarkStatusBar {

	private static final DarkStatusBar INSTANCE = new DarkStatusBar();

	public static DarkStatusBar get() {
		return INSTANCE;
	}

	/**
	 * Dark status-bar text and icons, for a light bar background.
	 */
	public void fitDark(Activity activity) {
		setLightStatusBar(activity, true);
	}

	/**
	 * Light (white) status-bar text and icons, for a dark bar background.
	 */
	public void fitLight(Activity activity) {
		setLightStatusBar(activity, false);
	}

	private static void setLightStatusBar(Activity activity, boolean darkIcons) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		View decor = activity.getWindow().getDecorView();
		int flags = decor.getSystemUiVisibility();
		flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
				: flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		decor.setSystemUiVisibility(flags);
	}
}
