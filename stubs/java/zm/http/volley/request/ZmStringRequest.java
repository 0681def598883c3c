/*
 * Replacement of the maker's own library zm.* (Volley requests), which no registry serves:
 * written from how the app calls it, with only the members the app uses.
 */
package zm.http.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A form POST (application/x-www-form-urlencoded, UTF-8) of the given fields; a null map sends no
 * fields and a null value is sent as "". The body is read as UTF-8 unless the server names a
 * charset. Not cached, so two posts to one url never share an answer.
 */
public class ZmStringRequest extends StringRequest {

	private final Map<String, String> params;

	public ZmStringRequest(String url, Map<String, String> params, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, listener, errorListener);
		this.params = params;
		setShouldCache(false);
	}

	@Override
	protected Map<String, String> getParams() {
		if (params == null) {
			return null;
		}
		Map<String, String> form = new HashMap<>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			form.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
		}
		return form;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		return Response.success(decode(response), HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * The body as text, UTF-8 unless the Content-Type names another charset.
	 */
	static String decode(NetworkResponse response) {
		try {
			return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return new String(response.data);
		}
	}
}
