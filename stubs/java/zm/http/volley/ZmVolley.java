/*
 * Replacement of the maker's own library zm.* (Volley helper), which no registry serves: written
 * from how the app calls it, with only the members the app uses.
 */
package zm.http.volley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.melvirio.aframework.app.AfApplication;

/**
 * The app's one Volley RequestQueue (no response cache: every request is a POST), sending over
 * HttpURLConnection. When the system property {@code xihihi.server} is set (e.g.
 * {@code http://127.0.0.1:18080}), the scheme, host and port of every request URL are replaced by
 * it; unset, URLs go out as written.
 */
public final class ZmVolley {

	/** The setting that points every request (and image) at another server. */
	public static final String SERVER_PROPERTY = "xihihi.server";

	private static RequestQueue queue;

	private ZmVolley() {
	}

	/**
	 * Creates and starts the queue; called by AfApplication.onCreate.
	 */
	public static synchronized void init(Context context) {
		if (queue == null) {
			queue = new RequestQueue(new NoCache(), new UrlConnectionNetwork());
			queue.start();
		}
	}

	public static void request(Request<?> req) {
		request(req, null);
	}

	/**
	 * Tags and enqueues the request. A request without a url is not sent: its error listener gets
	 * a VolleyError on the main thread.
	 */
	public static void request(final Request<?> req, String tag) {
		if (tag != null) {
			req.setTag(tag);
		}
		if (TextUtils.isEmpty(req.getUrl())) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					req.deliverError(new VolleyError("No url"));
				}
			});
			return;
		}
		if (queue == null) {
			init(AfApplication.getContext());
		}
		queue.add(req);
	}

	/**
	 * Cancels every queued or running request with this tag.
	 */
	public static void cancelAll(String tag) {
		if (tag != null && queue != null) {
			queue.cancelAll(tag);
		}
	}

	/**
	 * Replaces the scheme and host (and port) of the url by the {@code xihihi.server} setting when
	 * it is set; otherwise returns the url unchanged.
	 */
	public static String rewriteUrl(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (TextUtils.isEmpty(server) || url == null) {
			return url;
		}
		int scheme = url.indexOf("://");
		if (scheme < 0) {
			return url;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		int path = url.indexOf('/', scheme + 3);
		return path < 0 ? server : server + url.substring(path);
	}

	/**
	 * Sends one request over HttpURLConnection (Volley's HurlStack cannot be loaded where
	 * org.apache.http is absent, as under Robolectric). No retries: the requests are POSTs.
	 */
	private static final class UrlConnectionNetwork implements Network {

		/** About what Volley's default policy allows with its one retry. */
		private static final int TIMEOUT_MS = 10000;

		@Override
		public NetworkResponse performRequest(Request<?> request) throws VolleyError {
			long start = SystemClock.elapsedRealtime();
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(rewriteUrl(request.getUrl())).openConnection();
				conn.setConnectTimeout(TIMEOUT_MS);
				conn.setReadTimeout(TIMEOUT_MS);
				conn.setUseCaches(false);
				conn.setRequestMethod(request.getMethod() == Request.Method.GET ? "GET" : "POST");
				for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
					conn.setRequestProperty(h.getKey(), h.getValue());
				}
				byte[] body = request.getBody();
				if (body != null) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", request.getBodyContentType());
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
				}
				int code = conn.getResponseCode();
				InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				if (in != null) {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						data.write(buf, 0, n);
					}
					in.close();
				}
				List<Header> headers = new ArrayList<>();
				for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
					if (h.getKey() != null) {
						for (String value : h.getValue()) {
							headers.add(new Header(h.getKey(), value));
						}
					}
				}
				NetworkResponse response = new NetworkResponse(code, data.toByteArray(), false,
						SystemClock.elapsedRealtime() - start, headers);
				if (code < 200 || code > 299) {
					throw new ServerError(response);
				}
				return response;
			} catch (SocketTimeoutException e) {
				throw new TimeoutError();
			} catch (IOException e) {
				throw new NoConnectionError(e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
