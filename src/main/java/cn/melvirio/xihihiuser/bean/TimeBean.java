/*
 * Groups a day string with its list of MMTime entries, each holding one time string; not
 * Serializable.
 */
package cn.melvirio.xihihiuser.bean;

import java.util.List;

public class TimeBean {
    public String day;
    public List<MMTime> lists;

    public static class MMTime{
        public String time;
    }
}
