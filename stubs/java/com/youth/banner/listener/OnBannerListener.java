/*
 * Small working replacement of the youth banner library (com.youth.banner), not served by any
 * registry here, written from how the app calls it.
 */
package com.youth.banner.listener;

/**
 * Tap on a banner page.
 */
public interface OnBannerListener {

	/**
	 * @param position the 0-based index of the page's item in the list given to setImages
	 */
	void OnBannerClick(int position);
}
