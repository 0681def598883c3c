/*
 * Carries the returnfile string from an upload result, null until it is set.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class UploadResultList implements Serializable {

    public String returnfile;
}
