package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's base of overlay descriptions given to {@link BaiduMap#addOverlay}.
 */
public abstract class OverlayOptions {

	abstract Overlay create();
}
