// Replacement of the app's HTTP backend, used by the tests and the start: the message centre's endpoints.
package xihihi.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static xihihi.backend.Store.obj;

/**
 * Order messages (written by Store.pushMsg when an order changes), their unread count and read
 * mark, and the notices (articles) with their pages.
 */
final class MessageRoutes {

	private MessageRoutes() {
	}

	static void register(BackendServer b) {
		b.rest("countXhhSysPushMsg", (q, s) -> {
			int n = 0;
			for (JSONObject m : s.find("pushMsg", "memberId", q.get("memberId"))) {
				n += "0".equals(m.getString("readFlag")) ? 1 : 0;
			}
			return Reply.one("查询成功", obj("unReadCount", n));
		});
		b.rest("listXhhSysPushMsg", (q, s) ->
				Reply.ok("查询成功", q.page(Store.newestFirst(s.find("pushMsg", "memberId", q.get("memberId"))))));
		b.rest("listMsgDetail", (q, s) -> {
			JSONObject m = s.need("pushMsg", q.get("id"), "消息不存在");
			m.put("readFlag", "1");
			return Reply.one("查询成功", m);
		});
		// the list shows the notice's text without its markup; the page shows the markup
		b.rest("listXhhSysArticleMember", (q, s) -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject a : Store.newestFirst(s.rows("article"))) {
				out.add(obj("id", a.getString("id"), "title", a.getString("title"),
						"content", a.getString("content").replaceAll("<[^>]*>", ""), "createDate", a.getString("createDate")));
			}
			return Reply.ok("查询成功", q.page(out));
		});
		b.rest("getXhhSysArticleMember", (q, s) -> {
			return Reply.one("查询成功", s.need("article", q.get("id"), "消息不存在"));
		});
	}
}
