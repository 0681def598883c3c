/*
 * Serializable pair of context text and time, both kept as Strings.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class CourierMsgList implements Serializable {

	public String context;
	public String time;
}
