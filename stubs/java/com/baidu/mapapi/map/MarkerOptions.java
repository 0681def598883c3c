package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's marker description. The stand-in map draws nothing, so the
 * position, image, dragging and animation are accepted and ignored; only the z-index is kept.
 */
public final class MarkerOptions extends OverlayOptions {

	public enum MarkerAnimateType {
		none, drop, grow, jump
	}

	private int zIndex;

	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}

	public MarkerOptions animateType(MarkerAnimateType type) {
		return this;
	}

	@Override
	Overlay create() {
		return new Marker(zIndex);
	}
}
