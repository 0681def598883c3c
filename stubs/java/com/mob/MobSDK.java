package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK's initializer (under ShareSDK): the stand-in sharing needs no set-up, so
 * this does nothing.
 */
public class MobSDK {

	public static void init(Context context) {
	}
}
