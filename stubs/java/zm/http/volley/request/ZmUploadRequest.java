/*
 * Replacement of the maker's own library zm.* (Volley requests), which no registry serves:
 * written from how the app calls it, with only the members the app uses.
 */
package zm.http.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A multipart/form-data POST: each field a text part, each file one part under fileKey (repeated
 * for several files) with its file name and type application/octet-stream. A null file or an
 * empty list sends the text parts only. The answer is read as in {@link ZmStringRequest}.
 */
public class ZmUploadRequest extends Request<String> {

	private static final String BOUNDARY = "----ZmUploadBoundary7MA4YWxkTrZu0gW";

	private final Response.Listener<String> listener;
	private final String fileKey;
	private final List<File> files;
	private final Map<String, String> params;

	public ZmUploadRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
			String fileKey, File file, Map<String, String> params) {
		this(url, errorListener, listener, fileKey,
				file == null ? Collections.<File>emptyList() : Collections.singletonList(file), params);
	}

	public ZmUploadRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
			String fileKey, List<File> files, Map<String, String> params) {
		super(Method.POST, url, errorListener);
		this.listener = listener;
		this.fileKey = fileKey;
		this.files = files == null ? new ArrayList<File>() : files;
		this.params = params;
		setShouldCache(false);
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					write(out, "--" + BOUNDARY + "\r\n");
					write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n");
					write(out, "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
					write(out, (e.getValue() == null ? "" : e.getValue()) + "\r\n");
				}
			}
			for (File file : files) {
				if (file == null) {
					continue;
				}
				write(out, "--" + BOUNDARY + "\r\n");
				write(out, "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
						+ file.getName() + "\"\r\n");
				write(out, "Content-Type: application/octet-stream\r\n\r\n");
				InputStream in = new FileInputStream(file);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					in.close();
				}
				write(out, "\r\n");
			}
			write(out, "--" + BOUNDARY + "--\r\n");
		} catch (IOException e) {
			VolleyLog.e(e, "Could not read an upload file");
		}
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.write(b, 0, b.length);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		return Response.success(ZmStringRequest.decode(response), HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}
}
