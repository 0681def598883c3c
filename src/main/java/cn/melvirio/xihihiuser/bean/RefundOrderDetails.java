/*
 * Declares no fields, so only its type and Serializable marker are present.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class RefundOrderDetails implements Serializable {
}
