/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.view;

import android.content.Intent;

/**
 * A screen that knows whether a member is logged in and can send the user to log in.
 */
public interface ILoginView {

	boolean isLogin();

	void toLoginActivity();

	void toLoginSuccess(Intent data);
}
