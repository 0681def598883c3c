package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

public class CarTypeBean implements Serializable {

	public String id;
	public String brandName;
	public List<BrandTypesBean> brandTypes;

	/**
	 * Not Serializable, so serializing a CarTypeBean succeeds only while brandTypes is null or
	 * empty.
	 */
	public static class BrandTypesBean {
		public String typeName;
		public int id;
	}
}
