// Replacement of the app's HTTP backend, used by the tests and the start: home feed endpoints.
package xihihi.backend;

/**
 * The config record, banners, videos, the shop-service list with distances, and the count of
 * washers near a point.
 */
final class HomeRoutes {

	private HomeRoutes() {
	}

	static void register(BackendServer b) {
		b.rest("getAllConfig", (q, s) -> Reply.one("查询成功", s.config()));
		// the contact and copyright part of the same record
		b.rest("getXhhSysConfig", (q, s) -> Reply.one("查询成功", s.config()));
		b.rest("listXhhSysBanner", (q, s) -> Reply.ok("查询成功", s.rows("banner")));
		b.rest("listXhhSysVideo", (q, s) -> Reply.ok("查询成功", q.page(s.rows("video"))));
		// the app sends the sort type under "type " with a trailing space
		b.rest("listXhhShopService", (q, s) -> Reply.ok("查询成功", q.page(s.shopServices(q.num("longitude", 0),
				q.num("latitude", 0), q.has("type ") ? q.get("type ") : q.get("type"), q.get("cityName")))));
		b.rest("shifuCount", (q, s) -> {
			int n = s.washersWithin(q.num("longitude", 0), q.num("latitude", 0), s.config().getDoubleValue("shifuPushDistance"));
			return Reply.one("查询成功", Store.obj("count", n, "list", new Object[0]));
		});
	}
}
