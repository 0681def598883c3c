// Replacement of the app's HTTP backend, used by the tests and the start: member endpoints.
package xihihi.backend;

/**
 * Log in, SMS codes, register, forgotten password, profile, the member's coupons and the
 * new-member gift flag.
 */
final class MemberRoutes {

	private MemberRoutes() {
	}

	static void register(BackendServer b) {
		b.rest("loginXhhMemberCenter", (q, s) -> Reply.one("登录成功", s.login(q.get("loginPhone"), q.get("password"))));
		b.rest("getXhhSysSmsCode", (q, s) ->
				Reply.one("验证码已发送", Store.obj("code", s.issueSmsCode(q.get("phone"), q.get("type")))));
		b.rest("registerXhhMemberCenter", (q, s) -> {
			s.register(q.get("loginPhone"), q.get("code"), q.get("password"), q.get("inviteCode"));
			return Reply.ok("注册成功");
		});
		b.rest("findPwdXhhMemberCenter", (q, s) -> {
			s.resetPassword(q.get("phone"), q.get("code"), q.get("password"), q.get("payPassword"));
			return Reply.ok("密码已重置");
		});
		b.rest("getXhhMemberCenter", (q, s) -> Reply.one("查询成功", s.userInfo(q.get("id"))));
		b.rest("listXhhMemberCenterCoupon", (q, s) -> {
			s.needMember(q.get("memberCenterId"));
			return Reply.ok("查询成功", q.page(s.memberCoupons(q.get("memberCenterId"), q.get("couponStatus"))));
		});
		b.rest("showCouponXhhMemberCenter", (q, s) -> {
			s.needMember(q.get("id")).put("showCoupon", "1");
			return Reply.ok("操作成功");
		});
	}
}
