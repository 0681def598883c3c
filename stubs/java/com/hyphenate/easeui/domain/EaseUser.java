package com.hyphenate.easeui.domain;

import java.util.HashMap;

/**
 * Stand-in for the customised EaseUI's chat user profile. Its fields are plain, as the app stores
 * it with Gson.
 */
public class EaseUser {

	private String username;
	private String id;
	private String nickname;
	private String avatar;
	private String remark;
	private HashMap<String, String> customInfo = new HashMap<>();

	public EaseUser(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setCustomInfo(String key, String value) {
		customInfo.put(key, value);
	}
}
