// Replacement of the app's HTTP backend, used by the tests and the start: home feed endpoints.
package xihihi.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The config record, banners, videos, the shop-service list with distances, the count of
 * washers near a point, and the cities.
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
		b.rest("listXhhShopService", (q, s) -> Reply.ok("查询成功", q.page(s.shopServices(q.num("longitude", 0),
				q.num("latitude", 0), q.get("type"), q.get("cityName")))));
		b.rest("shifuCount", (q, s) -> {
			int n = s.washersWithin(q.num("longitude", 0), q.num("latitude", 0), s.config().getDoubleValue("shifuPushDistance"));
			return Reply.one("查询成功", Store.obj("count", n, "list", new Object[0]));
		});
		// opening a video counts as one play
		b.rest("getXhhSysVideo", (q, s) -> {
			JSONObject v = s.need("video", q.get("id"), "视频不存在");
			v.put("videoPlayNum", String.valueOf(v.getIntValue("videoPlayNum") + 1));
			return Reply.one("查询成功", v);
		});
		// the related videos are the others
		b.rest("xiangGuanXhhSysVideo", (q, s) -> {
			List<JSONObject> others = new ArrayList<>(s.rows("video"));
			others.remove(s.row("video", q.get("id")));
			return Reply.ok("查询成功", q.page(others));
		});
		b.rest("getCitys", (q, s) -> Reply.ok("查询成功", s.rows("city")));
	}

}
