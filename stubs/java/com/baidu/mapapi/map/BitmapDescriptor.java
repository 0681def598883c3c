package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's marker image. The stand-in map draws nothing, so it holds no
 * picture.
 */
public final class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
