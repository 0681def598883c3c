package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's tapped map label. The stand-in map draws no labels, so none is
 * ever handed out.
 */
public final class MapPoi {

	private MapPoi() {
	}
}
