package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class MakeTalkBean implements Serializable {

	/**
	 * carInfo : string
	 * content : string
	 * date : string
	 * fuwuImage : string
	 * fuwuName : string
	 * headImage : string
	 * id : string
	 * image : string
	 * money : 0
	 * moreContent : string
	 * moreImage : string
	 * name : string
	 * pingfen : 0
	 */

	public String carInfo;
	/**
	 * money and pingfen are ints, so unset values read 0 like the sample's; the rest are Strings.
	 */
	public String fuwuImage;
	public String id;
	public String headImage;
	public String image;
	public String moreImage;
	public String name;
	public String date;
	public String moreContent;
	public String content;
	public String fuwuName;
	public int money;
	public int pingfen;
}
