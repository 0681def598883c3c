/*
 * Serializable id and name pair of Strings, the same shape as CityBean.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class CityListBean implements Serializable {

	public String id;
	public String name;
}
