/*
 * Empty Serializable class with no fields or methods, so instances hold no state.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class BusinessOrderDetails implements Serializable {
}
