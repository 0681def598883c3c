/*
 * Holds one wash-car evaluation as strings plus an int evaluateVal; evaluateImgs and zhuiImgs are
 * single strings, so callers must parse them if they hold several images.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class UserWashCarBean implements Serializable{

    public String id;
    public String evaluateInfo;
    public String evaluateImgs;
    public String nickName;
    public String headImg;
    public String serviceName;
    public String serviceImg;
    public String servicePrice;
    public int evaluateVal;
    public String createDate;
    public String zhuiImgs;
    public String zhuiEvaluate;
    public String shopName;
}
