/*
 * Serializable holder for one FAQ entry: its id, title and info text.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class CommonProblemsBean implements Serializable {

	public String id;
	public String faqTitle;
	public String faqInfo;
}
