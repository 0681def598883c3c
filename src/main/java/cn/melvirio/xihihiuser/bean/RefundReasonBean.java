/*
 * Holds a single name string and is marked Serializable.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class RefundReasonBean implements Serializable {

	public String name;
}
