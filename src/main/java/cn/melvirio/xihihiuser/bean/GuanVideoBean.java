/*
 * Serializable video holder whose id, description, image, URL and play count are all Strings.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class GuanVideoBean implements Serializable {

	public String id;
	public String videoDes;
	public String videoImg;
	public String videoUrl;
	public String videoPlayNum;
}
