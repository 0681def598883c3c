// Replacement of the app's HTTP backend, used by the tests and the start: the settings screen's endpoints.
package xihihi.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static xihihi.backend.Store.obj;

/**
 * Questions and answers, feedback and the newest Android version of the app.
 */
final class SettingRoutes {

	private SettingRoutes() {
	}

	static void register(BackendServer b) {
		b.rest("listXhhSysFaq", (q, s) -> Reply.ok("查询成功", q.page(s.find("faq", "faqType", q.get("faqType")))));
		b.rest("getXhhSysFaq", (q, s) -> {
			return Reply.one("查询成功", s.need("faq", q.get("id"), "问题不存在"));
		});
		b.rest("saveFeedBack", (q, s) -> {
			s.needMember(q.get("userId"));
			if (!q.has("title")) {
				throw new Fail("请输入标题");
			}
			if (!q.has("content")) {
				throw new Fail("请输入问题详情");
			}
			s.insert("feedback", obj("userId", q.get("userId"), "title", q.get("title"), "content", q.get("content"),
					"type", q.get("type")));
			return Reply.ok("感谢您的反馈");
		});
		b.rest("getXhhSysAndroidVersion", (q, s) -> {
			List<JSONObject> versions = s.rows("androidVersion");
			return Reply.one("查询成功", versions.get(versions.size() - 1));
		});
	}
}
