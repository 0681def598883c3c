/*
 * Describes one menu entry: an int id, a name, an int imgId and a Class to open.
 */
package cn.melvirio.xihihiuser.bean;

import android.app.Activity;

import java.io.Serializable;

public class UserOrderMenus implements Serializable {
	public int id;
	public int imgId;
	public String name;
	public Class<Activity> clazz;

	public UserOrderMenus() {
		super();
	}

	/**
	 * The parameter order is id, name, imgId, clazz; clazz is a raw Class, so storing it in
	 * Class<Activity> is unchecked and any class is accepted.
	 */
	public UserOrderMenus(int id, String name, int imgId, Class clazz) {
		super();
		this.id = id;
		this.name = name;
		this.imgId = imgId;
		this.clazz = clazz;
	}
}
