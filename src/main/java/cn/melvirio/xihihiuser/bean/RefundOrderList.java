/*
 * Empty Serializable class that holds no data of its own.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class RefundOrderList implements Serializable {
}
