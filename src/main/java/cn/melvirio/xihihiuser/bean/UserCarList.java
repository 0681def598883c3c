/*
 * Holds one car record; sysCarBrandId is an int while sysCarBrandTypeId and the other text fields
 * are strings, and the boolean bo starts false.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class UserCarList implements Serializable {
    public String id;
    public String sysCarBrandTypeId;
    public int sysCarBrandId;
    public String memberCarCard;
    public String memberCarColor;
    public String memberCarBrandName;
    public String memberCarTypeName;
    public String defaultFlag;
    public boolean bo;
}
