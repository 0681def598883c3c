/*
 * The owner registers a TranslucentListener, and every scroll change then turns the vertical
 * offset into an alpha and passes it on.
 */
package cn.melvirio.xihihiuser.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.melvirio.xihihiuser.view.TranslucentListener;

/**
 * A ScrollView that reports, on each scroll, an alpha from 0 (at the top) to 1 (scrolled a third
 * of the screen height or more), for a title bar that fades in.
 */
public class MyScrollView extends ScrollView {

	private TranslucentListener translucentListener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTranslucentListener(TranslucentListener listener) {
		this.translucentListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (translucentListener != null) {
			float distance = getResources().getDisplayMetrics().heightPixels / 3f;
			// Example: a 1920-pixel screen gives 640; a scroll of 320 pixels yields 0.5 and 640 or
			// more yields 1. Clamping also covers offsets below zero.
			translucentListener.onTranlucent(Math.max(0f, Math.min(1f, t / distance)));
		}
	}
}
