/*
 * Serializable notice holder; readFlag is a String while the separate boolean bo is false by
 * default.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class NoticeMessageList implements Serializable {

	public String createDate;
	public String id;
	public String content;
	public String title;
	public String readFlag;
	public String contentDex;
	public boolean bo;
}
