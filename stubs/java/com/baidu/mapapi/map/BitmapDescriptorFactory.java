package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stand-in for the Baidu map SDK's factory of marker images; the stand-in map draws nothing, so
 * the view is not rendered.
 */
public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor();
	}
}
