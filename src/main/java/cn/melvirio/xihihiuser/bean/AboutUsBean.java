package cn.melvirio.xihihiuser.bean;

/**
 * Not Serializable, unlike most beans here; the int fields read 0 when unset.
 */
public class AboutUsBean {

	public String copyright;
	public String copyrightEn;
	public String email;
	public String servicePhone;
	public int shifuTxWeek;
	public String weChat;
	public int shopTxWeek;
}
