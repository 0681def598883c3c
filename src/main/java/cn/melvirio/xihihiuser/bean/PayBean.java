/*
 * Read-only holder for a pay reply: private fields with getters only, filled by Gson through
 * reflection. The payload is found at getData().get(0).getData(). getData() is null when the reply
 * has no data key.
 */
package cn.melvirio.xihihiuser.bean;

import java.util.List;

/**
 * Reply of the goods-order pay calls, read with Gson: {data:[{data:"<pay payload>"}]}. The payload
 * is the Alipay order string or the WeChat order JSON (see WXPayOrder).
 */
public class PayBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {

		private String data;

		public String getData() {
			return data;
		}
	}
}
