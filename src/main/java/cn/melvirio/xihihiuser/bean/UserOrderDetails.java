/*
 * Empty Serializable class with no fields of its own.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class UserOrderDetails implements Serializable {
}
