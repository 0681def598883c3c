/*
 * Holds content in two sets of fields, title and content in lowercase and Id, Title, Contents and
 * AddTime capitalised; Java treats title and Title as distinct fields.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class WebContents implements Serializable {

    public String title; // 标题
    public String content; // 内容
    public String Id;
    public String Title;
    public String Contents;
    public String AddTime;
    public String createDate;
}
