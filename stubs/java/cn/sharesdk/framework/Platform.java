/*
 * Unlike ShareSDK, which sends the params to the platform, share here never sends anything and
 * always ends in onError.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for ShareSDK's sharing platform (QQ, Qzone, WeChat...). No sharing service or client
 * app is here: {@link #share} answers through the listener's {@code onError} (action
 * {@link #ACTION_SHARE}), posted on the main thread.
 */
public abstract class Platform {

	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	/**
	 * What to share; the stand-in sends it nowhere, so it is accepted and ignored.
	 */
	public static class ShareParams {
		public void setImagePath(String imagePath) {
		}

		public void setShareType(int shareType) {
		}
	}

	private PlatformActionListener listener;

	public abstract String getName();

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		final PlatformActionListener target = listener;
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onError(Platform.this, ACTION_SHARE,
						new IllegalStateException("sharing to " + getName() + " is not available here (ShareSDK stand-in)"));
			}
		});
	}
}
