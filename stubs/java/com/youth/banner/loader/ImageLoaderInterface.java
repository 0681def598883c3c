/*
 * Small working replacement of the youth banner library (com.youth.banner), not served by any
 * registry here, written from how the app calls it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of each banner page.
 */
public interface ImageLoaderInterface<T extends View> {

	/**
	 * Shows one item of the list given to Banner.setImages in a view made by createImageView.
	 */
	void displayImage(Context context, Object path, T imageView);

	/**
	 * A new, empty view for one page.
	 */
	T createImageView(Context context);
}
