package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's base of things put on the map.
 */
public abstract class Overlay {
}
