// Replacement of the app's HTTP backend, used by the tests and the start.
package xihihi.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

/**
 * What a route answers: the envelope {"code","message","data"}, or (for calls that are not the
 * backend's own, like the courier query) a raw JSON body.
 */
public final class Reply {

	private final Object body;

	private Reply(Object body) {
		this.body = body;
	}

	/** Success with no data the client reads: data []. */
	public static Reply ok(String message) {
		return envelope("200", message, new JSONArray());
	}

	/** Success with data: a List is sent as the array, a single record (JSONObject) as itself. */
	public static Reply ok(String message, Object data) {
		return envelope("200", message, data);
	}

	/** Success whose data is one record the client reads as data[0]. */
	public static Reply one(String message, Object record) {
		return envelope("200", message, Collections.singletonList(record));
	}

	public static Reply fail(String code, String message) {
		return envelope(code, message, new JSONArray());
	}

	/** A body sent as is, without the envelope. */
	public static Reply raw(Object json) {
		return new Reply(json);
	}

	private static Reply envelope(String code, String message, Object data) {
		JSONObject o = new JSONObject(true);
		o.put("code", code);
		o.put("message", message);
		o.put("data", data);
		return new Reply(o);
	}

	public String json() {
		return JSON.toJSONString(body);
	}
}
