package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

public class CarTypeBean implements Serializable {

	public String id;
	public String brandName;
	public List<BrandTypesBean> brandTypes;

	/**
	 * Serializable as well, so a CarTypeBean with its brand types can be serialized.
	 */
	public static class BrandTypesBean implements Serializable {
		public String typeName;
		public int id;
	}
}
