/*
 * Gson fills the private list through reflection. getData() returns that list itself, or null when
 * the reply has no data key.
 */
package cn.melvirio.xihihiuser.bean;

import java.util.List;

/**
 * Reply of the order, booking and top-up pay calls, read with Gson: {data:["<pay payload>"]}. The
 * payload is the Alipay order string or the WeChat order JSON (see WXPayOrder).
 */
public class YuPayYueBean {

	private List<String> data;

	public List<String> getData() {
		return data;
	}
}
