/*
 * Holds a video entry as four strings: videoUrl, title, imgUrl and play.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class VideoList implements Serializable {
	public String videoUrl;
	public String title;
	public String imgUrl;
	public String play;
}
