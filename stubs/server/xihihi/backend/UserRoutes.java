// Replacement of the app's HTTP backend, used by the tests and the start: the user tab's account endpoints.
package xihihi.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static xihihi.backend.Store.obj;

/**
 * Profile, passwords, phone change, credit level, invites, wallet rows and recharges (unpaid:
 * the pay stand-ins never confirm one, so nothing is credited).
 */
final class UserRoutes {

	private UserRoutes() {
	}

	static void register(BackendServer b) {
		// without id: the avatar upload alone; with id: the profile, its avatar in "headImg"
		b.rest("saveXhhMemberCenter", (q, s) -> {
			if (!q.has("id")) {
				return Reply.one("上传成功", obj("returnfile", upload(q, "file", "0")));
			}
			JSONObject m = s.needMember(q.get("id"));
			if (!q.has("nickName")) {
				throw new Fail("请输入昵称");
			}
			if (!q.get("sex").matches("[12]")) {
				throw new Fail("请选择性别");
			}
			m.put("nickName", q.get("nickName"));
			m.put("sex", q.get("sex"));
			m.put("age", (int) q.num("age", 0));
			m.put("birthday", q.get("birthday"));
			String img = upload(q, "headImg", m.getString("id"));
			if (img != null) {
				m.put("headImg", img);
			}
			return Reply.ok("保存成功");
		});
		// login password (oldPwd, newPwd) or pay password (oldPayPwd, newPayPwd)
		b.rest("updatePwdXhhMemberCenter", (q, s) -> {
			JSONObject m = s.needMember(q.get("id"));
			boolean pay = q.has("oldPayPwd");
			String field = pay ? "payPassword" : "password";
			if (m.getString(field).isEmpty() || !m.getString(field).equals(q.get(pay ? "oldPayPwd" : "oldPwd"))) {
				throw new Fail(pay ? "原支付密码错误" : "原密码错误");
			}
			if (!q.has(pay ? "newPayPwd" : "newPwd")) {
				throw new Fail("请输入新密码");
			}
			m.put(field, q.get(pay ? "newPayPwd" : "newPwd"));
			return Reply.ok(pay ? "支付密码修改成功" : "密码修改成功");
		});
		b.rest("setPayPwdXhhMemberCenter", (q, s) -> {
			JSONObject m = s.needMember(q.get("id"));
			if (!m.getString("payPassword").isEmpty()) {
				throw new Fail("支付密码已设置");
			}
			if (!q.has("payPassword")) {
				throw new Fail("请输入支付密码");
			}
			m.put("payPassword", q.get("payPassword"));
			return Reply.ok("支付密码设置成功");
		});
		b.rest("updateTelXhhMemberCenter", (q, s) -> updateTel(q, s));
		b.rest("getLevel", (q, s) -> Reply.one("查询成功", level(s, s.needMember(q.get("userId")).getIntValue("levelPoint"))));
		b.rest("myInviteList", (q, s) -> Reply.ok("查询成功", q.page(Store.newestFirst(s.find("invite", "memberCenterId", q.get("memberCenterId"))))));
		b.rest("listXhhMemberCenterBalances", (q, s) -> {
			s.needMember(q.get("memberCenterId"));
			return Reply.ok("查询成功", q.page(Store.newestFirst(s.find("wallet", "memberCenterId", q.get("memberCenterId")))));
		});
		b.rest("findListXhhSysRecharge", (q, s) -> Reply.ok("查询成功", s.rows("recharge")));
		b.rest("findByCouponIds", (q, s) -> {
			List<JSONObject> out = new ArrayList<>();
			for (String id : q.get("couponIds").split(",")) {
				if (s.row("coupon", id) != null) {
					out.add(s.row("coupon", id));
				}
			}
			return Reply.ok("查询成功", out);
		});
		// rechargeType "1" WeChat, else Alipay; recorded unpaid, credited by no one here
		b.rest("rechargeXhhMemberRecharge", (q, s) -> {
			s.needMember(q.get("memberCenterId"));
			double money = q.num("rechargeMoney", 0);
			JSONObject option = null;
			for (JSONObject r : s.rows("recharge")) {
				if (r.getDoubleValue("rechargeMoney") == money) {
					option = r;
				}
			}
			if (option == null) {
				throw new Fail("请选择支付金额");
			}
			String no = "CZ" + System.currentTimeMillis() + (s.rows("memberRecharge").size() + 1);
			s.insert("memberRecharge", obj("memberCenterId", q.get("memberCenterId"), "rechargeNo", no,
					"rechargeType", "1".equals(q.get("rechargeType")) ? "1" : "0", "rechargeMoney", Store.money(money),
					"couponIds", option.getString("couponIds"), "payStatus", "0"));
			return Reply.one("充值订单已生成", Store.payRequest("1".equals(q.get("rechargeType")) ? 3 : 2, no, money));
		});
	}

	/** Step 1: id, phone (the current one), code; step 2: id, newPhone, newCode, after step 1. */
	private static Reply updateTel(Request q, Store s) {
		JSONObject m = s.needMember(q.get("id"));
		String id = m.getString("id");
		if (!q.has("newPhone")) {
			if (!q.get("phone").equals(m.getString("loginPhone"))) {
				throw new Fail("请输入当前绑定的手机号");
			}
			s.checkSmsCode(q.get("phone"), "2", q.get("code"));
			s.useSmsCode(q.get("phone"), "2");
			s.insert("telCheck", obj("memberId", id));
			return Reply.ok("验证成功");
		}
		List<JSONObject> checked = s.find("telCheck", "memberId", id);
		if (checked.isEmpty()) {
			throw new Fail("请先验证原手机号");
		}
		if (s.memberByPhone(q.get("newPhone")) != null) {
			throw new Fail("该手机号已注册");
		}
		s.checkSmsCode(q.get("newPhone"), "2", q.get("newCode"));
		s.useSmsCode(q.get("newPhone"), "2");
		s.rows("telCheck").removeAll(checked);
		m.put("loginPhone", q.get("newPhone"));
		return Reply.ok("手机号修改成功");
	}

	/**
	 * The credit level reached with these points (the highest threshold at or below them), its
	 * benefit and upgrade texts, what the next level still needs (cha), and every threshold.
	 */
	private static JSONObject level(Store s, int points) {
		JSONObject reached = s.rows("level").get(0);
		JSONObject next = null;
		List<JSONObject> content = new ArrayList<>();
		for (JSONObject l : s.rows("level")) {
			content.add(obj("point", l.getIntValue("point")));
			if (l.getIntValue("point") <= points) {
				reached = l;
			} else if (next == null) {
				next = l;
			}
		}
		return obj("dengjiTitle", reached.getString("levelName"), "memberQuanyi", reached.getString("memberQuanyi"),
				"memberShengji", reached.getString("memberShengji"), "myPoint", points,
				"cha", next == null ? 0 : next.getIntValue("point") - points, "content", content);
	}

	/** The path an uploaded image is served under, or null when none was sent. */
	private static String upload(Request q, String field, String owner) {
		List<Request.Upload> files = q.files(field);
		if (files.isEmpty() || files.get(0).bytes.length == 0) {
			return null;
		}
		return "/upload/avatar/" + owner + "_" + System.nanoTime() + ".jpg";
	}

}
