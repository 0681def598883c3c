// Replacement of the app's HTTP backend, used by the tests and the start.
package xihihi.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP backend, in-process on 127.0.0.1: routes "/rest/NAME" on NAME (any host, names
 * case-sensitive), other whole paths (e.g. "/query") on the path, and answers any other image
 * path with a placeholder PNG. Each group of endpoints registers itself in the constructor.
 */
public final class BackendServer {

	private final Store store = new Store();
	private final Map<String, Route> rest = new HashMap<>();
	private final Map<String, Route> paths = new HashMap<>();
	private HttpServer http;
	private ExecutorService pool;

	private BackendServer() {
		MemberRoutes.register(this);
		HomeRoutes.register(this);
		GoodsOrderRoutes.register(this);
		GoodsRoutes.register(this);
		UserRoutes.register(this);
		MessageRoutes.register(this);
		SettingRoutes.register(this);
		AtHomeRoutes.register(this);
		ShopRoutes.register(this);
	}

	/** Starts a backend on the port (0 = a free one). */
	public static BackendServer start(int port) {
		BackendServer b = new BackendServer();
		try {
			b.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		b.pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		});
		b.http.setExecutor(b.pool);
		b.http.createContext("/", b::handle);
		b.http.start();
		return b;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** "http://127.0.0.1:PORT", the value for the app's xihihi.server setting. */
	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public Store store() {
		return store;
	}

	/** Adds the endpoint "/rest/NAME". */
	public void rest(String name, Route route) {
		rest.put(name, route);
	}

	/** Adds an endpoint on a whole path, e.g. "/query". */
	public void path(String path, Route route) {
		paths.put(path, route);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			int at = path.indexOf("/rest/");
			Route route;
			if (at >= 0) {
				String name = path.substring(at + 6);
				route = rest.get(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
			} else {
				route = paths.get(path);
				if (route == null && path.toLowerCase().matches(".*\\.(png|jpe?g|gif|webp|bmp)")) {
					send(ex, 200, "image/png", Png.placeholder(path));
					return;
				}
			}
			String body = route == null ? Reply.fail("404", "接口不存在：" + path).json() : answer(route, ex);
			send(ex, route == null && at < 0 ? 404 : 200, "application/json;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** The route's reply, refusals and errors included, as JSON. */
	private String answer(Route route, HttpExchange ex) {
		try {
			Request q = Request.read(ex);
			synchronized (store) {
				return route.handle(q, store).json();
			}
		} catch (Fail f) {
			return Reply.fail(f.code, f.getMessage()).json();
		} catch (Exception e) {
			return Reply.fail("500", "服务器出错：" + e).json();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}
}
