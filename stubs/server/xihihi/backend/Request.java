// Replacement of the app's HTTP backend, used by the tests and the start.
package xihihi.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request's parameters: the query string, a form body (x-www-form-urlencoded, UTF-8) or the
 * text parts of a multipart body, and the file parts of a multipart body.
 */
public final class Request {

	/** One uploaded file part. */
	public static final class Upload {
		public final String field;
		public final String fileName;
		public final byte[] bytes;

		Upload(String field, String fileName, byte[] bytes) {
			this.field = field;
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}

	public final String path;
	public final Map<String, String> params = new HashMap<>();
	public final List<Upload> files = new ArrayList<>();

	Request(String path) {
		this.path = path;
	}

	/** The parameter, or "" when it is absent. Keys are taken as sent. */
	public String get(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	public boolean has(String name) {
		return params.containsKey(name) && !params.get(name).isEmpty();
	}

	/** The parameter as a number, or def when it is absent or not a number ("4.0" reads 4). */
	public double num(String name, double def) {
		try {
			return has(name) ? Double.parseDouble(get(name).trim()) : def;
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The file parts sent under one field name. */
	public List<Upload> files(String field) {
		List<Upload> out = new ArrayList<>();
		for (Upload u : files) {
			if (u.field.equals(field)) {
				out.add(u);
			}
		}
		return out;
	}

	/**
	 * One page of rows: pageNo (or pageIndex) 1-based and pageSize; without a pageSize all rows;
	 * past the end an empty list.
	 */
	public <T> List<T> page(List<T> rows) {
		int size = (int) num("pageSize", 0);
		if (size <= 0) {
			return rows;
		}
		int no = (int) num("pageNo", num("pageIndex", 1));
		int from = Math.max(no - 1, 0) * size;
		if (from >= rows.size()) {
			return Collections.emptyList();
		}
		return new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
	}

	static Request read(HttpExchange ex) throws IOException {
		Request q = new Request(ex.getRequestURI().getPath());
		q.form(ex.getRequestURI().getRawQuery());
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			q.multipart(body, boundary(type));
		} else if (body.length > 0) {
			q.form(new String(body, StandardCharsets.UTF_8));
		}
		return q;
	}

	private void form(String s) throws UnsupportedEncodingException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			if (!k.isEmpty()) {
				params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			}
		}
	}

	private static String boundary(String contentType) {
		for (String p : contentType.split(";")) {
			p = p.trim();
			if (p.startsWith("boundary=")) {
				String b = p.substring(9);
				return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
			}
		}
		throw new Fail("缺少 multipart 分隔符");
	}

	private void multipart(byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
				start += 2;
			}
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int end = next >= start + 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
			part(body, start, end);
			pos = next;
		}
	}

	private void part(byte[] body, int start, int end) {
		int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
		if (split < 0 || split > end) {
			return;
		}
		String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
		String name = null;
		String fileName = null;
		for (String line : headers.split("\r\n")) {
			if (line.toLowerCase().startsWith("content-disposition:")) {
				name = attribute(line, "name");
				fileName = attribute(line, "filename");
			}
		}
		if (name == null) {
			return;
		}
		byte[] content = new byte[end - split - 4];
		System.arraycopy(body, split + 4, content, 0, content.length);
		if (fileName != null) {
			files.add(new Upload(name, fileName, content));
		} else {
			params.put(name, new String(content, StandardCharsets.UTF_8));
		}
	}

	private static String attribute(String line, String key) {
		for (String p : line.split(";")) {
			p = p.trim();
			if (p.startsWith(key + "=")) {
				String v = p.substring(key.length() + 1);
				return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
			}
		}
		return null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
