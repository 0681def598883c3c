package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

/**
 * Three parallel groups, one per prefix (member, shifu, shop), each with the same six fields. All
 * are Strings, including the isupdate flag.
 */
public class XhhSysAndroidVersion implements Serializable{
    public String memberAndroidversion;//Android 版本号
    public String memberAndroidfilepath;//安装包下载地址
    public String memberAndroidcontents;//内容描述
    public String memberAndroidtitle;//标题
    public String memberAndroidupdtime;
    public String memberAndroidisupdate;//是否强制更新

    public String shifuAndroidversion;//Android 版本号
    public String shifuAndroidfilepath;//安装包下载地址
    public String shifuAndroidcontents;//内容描述
    public String shifuAndroidtitle;//标题
    public String shifuAndroidupdtime;
    public String shifuAndroidisupdate;//是否强制更新

    public String shopAndroidversion;//Android 版本号
    public String shopAndroidfilepath;//安装包下载地址
    public String shopAndroidcontents;//内容描述
    public String shopAndroidtitle;//标题
    public String shopAndroidupdtime;
    public String shopAndroidisupdate;//是否强制更新
}
