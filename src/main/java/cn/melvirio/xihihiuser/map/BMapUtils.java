/*
 * Static helpers around Baidu search: one sends a reverse-geocode request, the other shows a fixed
 * short toast after a failed search.
 */
package cn.melvirio.xihihiuser.map;

import android.content.Context;

import cn.melvirio.aframework.utils.AtyUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/**
 * Baidu map search helpers.
 */
public class BMapUtils {

	/**
	 * Asks the geocoder for the address at the point; the answer goes to its listener.
	 */
	public static void searchLatLngToAddress(GeoCoder geoCoder, LatLng latLng) {
		// Returns without the address; the result reaches the listener that the caller registered
		// on geoCoder beforehand.
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
	}

	/**
	 * Tells the user that a search found nothing.
	 */
	public static void showErrorToast(Context context, SearchResult result) {
		// Every failure shows the same message, whatever the result holds.
		AtyUtils.showShort(context, "抱歉，未能找到结果", false);
	}
}
