package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client; there is no location device here. Once started it
 * reports the place of {@link LocationSetting} to its listeners, posted on the main thread: one fix
 * on {@link #start()} and one on each {@link #requestLocation()} / {@link #requestOfflineLocation()}
 * while started. The place never moves, so no periodic fixes are sent; {@link #stop()} drops any
 * fix not yet delivered.
 */
public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The option is dropped, unlike the SDK, which applies it to how and how often the client
	 * locates.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (!started) {
			started = true;
			postFix();
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * @return 0 when a fix was asked for, 1 when the client is not started
	 */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		postFix();
		return 0;
	}

	public int requestOfflineLocation() {
		return requestLocation();
	}

	private void postFix() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = LocationSetting.read();
				for (BDLocationListener listener : new ArrayList<>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
