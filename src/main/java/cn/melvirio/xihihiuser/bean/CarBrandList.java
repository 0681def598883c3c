/*
 * Serializable brand entry whose modelList nests CarModelList items under a name and id.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

public class CarBrandList implements Serializable {

	public String name;
	public String id;
	public List<CarModelList> modelList;
}
