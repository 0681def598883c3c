/*
 * Empty Serializable class with no fields, so instances hold no state.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class DispatchOrderDetails implements Serializable {
}
