/*
 * Small working replacement of the youth banner library (com.youth.banner), not served by any
 * registry here, written from how the app calls it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image loader whose pages are plain ImageViews: only displayImage is left to write.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

	@Override
	public ImageView createImageView(Context context) {
		return new ImageView(context);
	}
}
