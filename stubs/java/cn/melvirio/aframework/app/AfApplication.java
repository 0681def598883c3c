/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.app;

import android.app.Application;
import android.content.Context;

import zm.http.volley.ZmVolley;
import zm.imageloader.ZmImageLoader;

/**
 * The base of the app's Application: creates the request queue and the image loader, keeps the
 * application context, then runs the app's {@link #initApplication()}.
 */
public abstract class AfApplication extends Application {

	public static ZmImageLoader imageLoader;

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		ZmVolley.init(this);
		imageLoader = new ZmImageLoader(this);
		initApplication();
	}

	public abstract void initApplication();

	public static Context getContext() {
		return context;
	}
}
