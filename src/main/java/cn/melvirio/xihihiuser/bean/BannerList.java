/*
 * Serializable holder for one banner's image, target, type, info and id; the no-argument
 * constructor leaves every field null.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class BannerList implements Serializable {

	public String bannerImg;
	public String bannerTo;
	public String bannerType;
	public String bannerInfo;
	public String id;

	public BannerList() {

	}

	/**
	 * Sets only bannerImg; bannerTo, bannerType, bannerInfo and id stay null.
	 */
	public BannerList(String bannerImg) {
		this.bannerImg = bannerImg;
	}
}
