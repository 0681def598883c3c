/*
 * Supplies EaseUI with user profiles keyed by chat username. Each profile is stored as Gson JSON
 * in two places: an ACache entry and a private SharedPreferences file named "EaseUser". getUser
 * checks the cache first and falls back to the preferences, copying a hit into the other store.
 * setUser loads any existing record, overwrites the id, avatar and nickname, adds remarks only
 * when they are non-empty, and writes the JSON to both stores.
 */
package cn.melvirio.xihihiuser.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.melvirio.aframework.cache.ACache;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class MyEaseUserProfileProvider implements EaseUI.EaseUserProfileProvider {
	private final String FILE_NAME = "EaseUser";
	private Context context;
	private ACache mCache;
	private SharedPreferences mSp;
	private Gson gson;

	public MyEaseUserProfileProvider(Context context) {
		this.context = context;
		mCache = ACache.get(context);
		mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		gson = new Gson();
	}

	@Override
	public EaseUser getUser(String username) {
		// A cache hit is written back to the preferences with commit, which blocks until saved.
		// null is returned when neither store holds the username.
		String user_info = mCache.getAsString(username);
		EaseUser user = null;
		if (!TextUtils.isEmpty(user_info)) {
			mSp.edit().putString(username, user_info).commit();
			user = gson.fromJson(user_info, EaseUser.class);
		} else {
			user_info = mSp.getString(username, "");
			if (!TextUtils.isEmpty(user_info)) {
				mCache.put(username, user_info);
				user = gson.fromJson(user_info, EaseUser.class);
			}
		}
		return user;
	}

	/**
	 * setUser always replaces id, avatar and nickname, even with empty strings. Empty remark
	 * arguments leave earlier custom info and remark in place.
	 */
	public void setUser(String username, String id, String avatar, String name, String i_remark_t, String t_remark_i) {
		EaseUser user = getUser(username);
		if (user == null) {
			user = new EaseUser(username);
		}
		user.setId(id);
		user.setAvatar(avatar);
		user.setNickname(name);
		if (!TextUtils.isEmpty(i_remark_t)) {
			// The key is current user, "_remark_", peer. For current user "u1" and peer "u2" it is
			// "u1_remark_u2".
			user.setCustomInfo(EMClient.getInstance().getCurrentUser() + "_remark_" + username, i_remark_t);
		}
		if (!TextUtils.isEmpty(t_remark_i)) {
			// The reversed key, for example "u2_remark_u1", holds the peer's remark about the
			// current user, and the same text is also set as the displayed remark.
			user.setCustomInfo(username + "_remark_" + EMClient.getInstance().getCurrentUser(), t_remark_i);
			// 对方给我的备注
			user.setRemark(t_remark_i);
		}
		String user_info = gson.toJson(user);
		mCache.put(username, user_info);
		// commit writes synchronously on the calling thread, which for MyChatService is its
		// message listener.
		mSp.edit().putString(username, user_info).commit();
	}
}
