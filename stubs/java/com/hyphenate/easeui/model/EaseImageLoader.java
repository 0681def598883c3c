package com.hyphenate.easeui.model;

import android.widget.ImageView;

/**
 * Stand-in for the customised EaseUI's image loader, which the app supplies.
 */
public interface EaseImageLoader {

	void loadImage(String url, ImageView imageView);

	void loadImage(String url, ImageView imageView, int errorResId);

	void loadImage(Integer resId, ImageView imageView);

	void loadImage(Integer resId, ImageView imageView, int errorResId);
}
