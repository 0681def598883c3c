/*
 * Serializable name and id pair used as the element type of CarBrandList.modelList.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class CarModelList implements Serializable {

	public String name;
	public String id;
}
