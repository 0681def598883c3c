/*
 * Empty Serializable class that carries no data.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class WashCarShopDetails implements Serializable {
}
