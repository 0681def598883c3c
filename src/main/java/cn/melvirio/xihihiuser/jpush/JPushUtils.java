/*
 * A lazily created singleton wraps JPushInterface. init must run first because it keeps the
 * Context. After that, setAlias binds or removes the device alias and gives each request its own
 * number.
 */
package cn.melvirio.xihihiuser.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets up JPush and keeps the device's push alias (the logged-in user's), so the server can push
 * to the user. An empty alias removes it.
 */
public class JPushUtils {

	private static JPushUtils instance;

	private Context context;
	// JPush matches each alias call with its answer by this number
	private int sequence;

	private JPushUtils() {
	}

	public static synchronized JPushUtils getInstance() {
		if (instance == null) {
			instance = new JPushUtils();
		}
		return instance;
	}

	/**
	 * Keeps the context for later alias calls; debug switches JPush's logging on or off.
	 */
	public void init(Context context, boolean debug) {
		this.context = context;
		JPushInterface.setDebugMode(debug);
		JPushInterface.init(context);
	}

	/**
	 * Does nothing before {@link #init}.
	 */
	public void setAlias(String alias) {
		if (context == null) {
			return;
		}
		// Incremented before each call, so the first request gets 1 and every later one a fresh
		// number.
		sequence++;
		if (TextUtils.isEmpty(alias)) {
			JPushInterface.deleteAlias(context, sequence);
		} else {
			JPushInterface.setAlias(context, sequence, alias);
		}
	}
}
