/*
 * Serializable message holder of date, content, title and contentDex Strings.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class MessageInfoBean implements Serializable {

	public String createDate;
	public String content;
	public String title;
	public String contentDex;
}
