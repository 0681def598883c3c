/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

import cn.melvirio.aframework.activity.AfActivity;

/**
 * Small helpers of the screens: toasts, logging, text checks, number formats, sizes, phone and
 * browser, and the app caches.
 */
public class AtyUtils {

	/**
	 * A short toast; centre puts it in the middle of the screen. Nothing for an empty text.
	 */
	public static void showShort(Context context, CharSequence msg, boolean centre) {
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		if (centre) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}

	public static void i(String tag, String msg) {
		Log.i(String.valueOf(tag), String.valueOf(msg));
	}

	/**
	 * The amount with two decimals, rounded half up ("12.50").
	 */
	public static String get2Point(double value) {
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * The amount with two decimals; an empty or non-numeric text gives "0.00".
	 */
	public static String get2Point(String value) {
		try {
			return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (RuntimeException e) {
			return "0.00";
		}
	}

	/**
	 * The view's text, trimmed.
	 */
	public static String getText(TextView view) {
		return view.getText().toString().trim();
	}

	public static boolean isTextEmpty(TextView view) {
		return TextUtils.isEmpty(getText(view));
	}

	public static boolean isSameText(TextView a, TextView b) {
		return getText(a).equals(getText(b));
	}

	/**
	 * A mainland mobile number: 11 digits starting 13 to 19.
	 */
	public static boolean isMobile(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	/**
	 * An 11-digit number with its middle four digits masked (138****5678); others unchanged.
	 */
	public static String formatMobile(String phone) {
		if (phone == null || phone.length() != 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/**
	 * Opens the dialler with the number.
	 */
	public static void callPhone(AfActivity activity, String phone) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Moves the view's content below the status bar: adds the status bar height to its top padding
	 * (and to a fixed height).
	 */
	public static void setPaddingTop(Context context, View view) {
		int height = getStatusHeight(context);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null && lp.height > 0) {
			lp.height += height;
			view.setLayoutParams(lp);
		}
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(),
				view.getPaddingBottom());
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getStatusHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * The installed versionCode, 0 when unknown.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * The size of the files in the app's cache folders, e.g. "0.0Byte", "12.34KB", "1.50MB".
	 */
	public static String getTotalCacheSize(Context context) {
		double size = sizeOf(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += sizeOf(context.getExternalCacheDir());
		}
		if (size < 1024) {
			return size + "Byte";
		}
		String[] units = {"KB", "MB", "GB", "TB"};
		int unit = -1;
		do {
			size /= 1024;
			unit++;
		} while (size >= 1024 && unit < units.length - 1);
		return BigDecimal.valueOf(size).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
	}

	/**
	 * Deletes the files in the app's cache folders (the folders stay).
	 */
	public static void clearAllCache(Context context) {
		deleteFiles(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteFiles(context.getExternalCacheDir());
		}
	}

	private static long sizeOf(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	private static void deleteFiles(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isFile()) {
			file.delete();
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFiles(child);
			}
		}
	}
}
