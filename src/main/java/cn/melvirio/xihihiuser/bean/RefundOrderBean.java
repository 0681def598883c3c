/*
 * Serializable type with no fields, so an instance carries nothing but its type.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class RefundOrderBean implements Serializable {
}
