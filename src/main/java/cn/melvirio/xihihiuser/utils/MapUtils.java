/*
 * Callers check haveBaiduMap or haveGaodeMap first, then call the matching open method. Each open
 * method builds a route URI in that app's own scheme and sends an ACTION_VIEW intent limited to
 * that app's package.
 */
package cn.melvirio.xihihiuser.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens a place in the Baidu or Gaode (AMap) map app, when installed. Coordinates given are
 * Baidu's (bd09); Gaode wants them converted to gcj02 first (baidu2AMap).
 */
public class MapUtils {

	private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
	private static final String GAODE_PACKAGE = "com.autonavi.minimap";

	public static boolean haveBaiduMap(Context context) {
		return isInstalled(context, BAIDU_PACKAGE);
	}

	public static boolean haveGaodeMap(Context context) {
		return isInstalled(context, GAODE_PACKAGE);
	}

	/**
	 * Route to the place in Baidu Map (baidumap:// scheme).
	 */
	public static void openBaiduMap(Context context, double lat, double lng, String address) {
		// The address is URI-encoded so that spaces, '|' or '&' in it cannot break the query;
		// coord_type=bd09ll marks the point as bd09.
		String uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:"
				+ Uri.encode(address) + "&coord_type=bd09ll&mode=driving&src=" + context.getPackageName();
		open(context, uri, BAIDU_PACKAGE);
	}

	/**
	 * Route to the place in Gaode Map (androidamap:// scheme); lat and lng are gcj02.
	 */
	public static void openGaodeMap(Context context, double lat, double lng, String address) {
		String uri = "androidamap://route?sourceApplication=" + context.getPackageName() + "&dlat=" + lat
				+ "&dlon=" + lng + "&dname=" + Uri.encode(address) + "&dev=0&t=0";
		open(context, uri, GAODE_PACKAGE);
	}

	/**
	 * Baidu (bd09) to Gaode (gcj02) coordinates: returns {lat, lng}.
	 */
	public static double[] baidu2AMap(double lat, double lng) {
		// Shifts the point, adjusts its polar radius and angle by small sine and cosine terms,
		// then converts back; the result puts lat first.
		double xPi = Math.PI * 3000.0 / 180.0;
		double x = lng - 0.0065;
		double y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
		return new double[] { z * Math.sin(theta), z * Math.cos(theta) };
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			// A lookup with flags 0 only tests that the package exists; a missing package throws
			// NameNotFoundException.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static void open(Context context, String uri, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		// setPackage limits the intent to that app; if the app is not installed, startActivity
		// throws ActivityNotFoundException, which is why the have checks come first.
		intent.setPackage(packageName);
		// Needed because the context may not be an Activity, and starting an activity from such a
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
