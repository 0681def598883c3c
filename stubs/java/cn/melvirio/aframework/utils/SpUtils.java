/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value storage of the app in its default SharedPreferences file.
 */
public class SpUtils {

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	/**
	 * Stores a String, int, long, float or boolean under key; null removes the key.
	 */
	public static void putData(Context context, String key, Object value) {
		SharedPreferences.Editor editor = sp(context).edit();
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, value.toString());
		}
		editor.apply();
	}

	/**
	 * The value stored under key, or defaultValue when there is none; with a String default the
	 * value comes back as a String.
	 */
	public static Object getData(Context context, String key, Object defaultValue) {
		Object value = sp(context).getAll().get(key);
		if (value == null) {
			return defaultValue;
		}
		return defaultValue instanceof String ? value.toString() : value;
	}

	public static void clearData(Context context) {
		sp(context).edit().clear().apply();
	}
}
