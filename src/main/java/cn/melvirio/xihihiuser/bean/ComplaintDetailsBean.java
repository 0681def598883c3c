/*
 * Plain holder of context and title text plus an ArrayList of strings; it does not implement
 * Serializable.
 */
package cn.melvirio.xihihiuser.bean;

import java.util.ArrayList;

public class ComplaintDetailsBean{

    public String context;
    public String title;
    public ArrayList<String> list;

}
