/*
 * Declares no fields; only its type and Serializable marker remain.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class UserOrderGoodsList implements Serializable {
}
