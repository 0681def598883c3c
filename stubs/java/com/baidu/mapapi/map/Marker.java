package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's marker, made from {@link MarkerOptions} by
 * {@link BaiduMap#addOverlay}. The stand-in map draws nothing, so only the z-index is kept.
 */
public final class Marker extends Overlay {

	private final int zIndex;

	Marker(int zIndex) {
		this.zIndex = zIndex;
	}

	public int getZIndex() {
		return zIndex;
	}
}
