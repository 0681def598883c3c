/*
 * Serializable wrapper around a single int unread count, 0 by default.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class MessageCenterBean implements Serializable {

	public int unReadCount;
}
