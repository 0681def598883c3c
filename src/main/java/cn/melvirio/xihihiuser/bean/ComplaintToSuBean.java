package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

/**
 * cause : 原因
 * img :
 * title : 标题
 */
public class ComplaintToSuBean implements Serializable {

	public String cause;
	public String title;
	/**
	 * Null until assigned; check before iterating.
	 */
	public List<String> img;
}
