/*
 * Serializable holder of play, image URL, title and video URL Strings.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class FrstVideoListBean implements Serializable {

	public String play;
	public String imgUrl;
	public String title;
	public String videoUrl;
}
