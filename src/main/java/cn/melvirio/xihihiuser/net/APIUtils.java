/*
 * The static helpers read values stored through SpUtils, using the application context from
 * AfApplication. Requests start from getUserTokenMap, to which callers add fields. Replies are
 * checked with filterJson first, and only then unpacked with parseJson, which assumes a parseable
 * body.
 */
package cn.melvirio.xihihiuser.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihiuser.constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What API inherits: the request parameters every call starts with, the logged-in member as
 * login stored it (UserInfo.saveUserInfo, LoginActivity), and the server's reply envelope
 * {"code":"200","message":"...","data":[...]}.
 */
public class APIUtils {

	/**
	 * A new map the caller adds its fields to, holding the stored user token under "token".
	 */
	public static Map<String, String> getUserTokenMap() {
		Map<String, String> map = new HashMap<>();
		// Each call builds a fresh HashMap, so callers can add to it freely; "" is the default
		// passed when no token is stored.
		map.put("token", (String) SpUtils.getData(getContext(), Constant.USER_TOKEN, ""));
		return map;
	}

	/**
	 * The token map with one more field.
	 */
	public static Map<String, String> getUserTokenMap(String key, String value) {
		Map<String, String> map = getUserTokenMap();
		// An existing key, "token" included, is overwritten by value.
		map.put(key, value);
		return map;
	}

	/**
	 * The member id saved at login, "" when logged out.
	 */
	public static String getUserId() {
		return (String) SpUtils.getData(getContext(), "user_id", "");
	}

	/**
	 * The flag LoginActivity sets after a login; logging out clears it with the rest.
	 */
	public static boolean isLogin() {
		// The cast assumes the stored value is a Boolean; false is the default passed when nothing
		// is stored.
		return (Boolean) SpUtils.getData(getContext(), "is_login", false);
	}

	/**
	 * True when the reply is a JSON object whose code is "200"; false for anything else, a body
	 * that is no JSON included.
	 */
	public static boolean filterJson(String response) {
		try {
			JSONObject json = JSON.parseObject(response);
			// A null parse result and any code other than "200" both give false; parser exceptions
			// are caught below with the same answer.
			return json != null && "200".equals(json.getString("code"));
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * The reply's data as a list of clazz: the array's items, an object as the only item, or an
	 * empty list when there is no data.
	 */
	public static <T> List<T> parseJson(String response, Class<T> clazz) {
		// Nothing is caught here, unlike filterJson: a body that is not a JSON object throws, so
		// call this only after filterJson returned true.
		Object data = JSON.parseObject(response).get("data");
		List<T> list = new ArrayList<>();
		// Example: data [{...},{...}] gives two objects of clazz, and data {...} gives one; a
		// string, a number or missing data falls through to the empty list.
		if (data instanceof JSONArray) {
			list.addAll(((JSONArray) data).toJavaList(clazz));
		} else if (data instanceof JSONObject) {
			list.add(((JSONObject) data).toJavaObject(clazz));
		}
		return list;
	}

	private static Context getContext() {
		return AfApplication.getContext();
	}
}
