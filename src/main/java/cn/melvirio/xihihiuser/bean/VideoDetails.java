/*
 * Serializable class that declares no fields.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class VideoDetails implements Serializable{
}
