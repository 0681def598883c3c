/*
 * Pairs an int count with an untyped list whose elements readers must cast.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

public class ShiFuBean implements Serializable{

    public int count;
    public List<?> list;
}
