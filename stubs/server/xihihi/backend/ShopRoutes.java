// Replacement of the app's HTTP backend, used by the tests and the start: wash shops, in-shop orders, coupons.
package xihihi.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import static xihihi.backend.Store.obj;

/**
 * Shop details, districts and reviews; in-shop (到店) service orders from placing to paying,
 * cancelling, refunding, rating and deleting; claimable coupons (templates with getWay "0").
 * shopOrder.realPrice is what is paid (service price less coupons), servicePrice the service's
 * price. Status: 0 unpaid, 1 paid/to use, 2 used/to review, 3 reviewed, 4 cancelled or
 * refunded, 5 complained.
 */
final class ShopRoutes {

	private static final String[] LABELS = {"待付款", "待使用", "待评价", "已完成", "已取消", "已投诉"};

	private ShopRoutes() {
	}

	static void register(BackendServer b) {
		b.rest("getCountrys", (q, s) -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject d : s.find("district", "city", q.get("cityName"))) {
				out.add(obj("id", d.getString("id"), "name", d.getString("name")));
			}
			return Reply.ok("查询成功", out);
		});
		b.rest("shopCenterDetail", (q, s) -> {
			JSONObject shop = s.need("shop", q.get("shopId"), "店铺不存在");
			JSONObject d = obj("id", shop.getString("id"), "evaluateNo", s.find("shopEvaluate", "shopId", shop.getString("id")).size());
			for (String k : new String[] {"shopName", "latitude", "longitude", "coverImg", "startTime", "endTime",
					"addressInfo", "contactPhone", "evaluateVal", "orderTotal"}) {
				d.put(k, shop.get(k));
			}
			d.put("shopServices", s.find("service", "shopId", shop.getString("id")));
			d.put("coupons", shopCoupons(s, shop.getString("id")));
			d.put("evaluates", reviews(s, shop.getString("id")));
			return Reply.one("查询成功", d);
		});
		// one wrapper record whose evaluates are the page (empty past the end)
		b.rest("allEvaluates", (q, s) -> {
			JSONObject shop = s.need("shop", q.get("shopId"), "店铺不存在");
			List<JSONObject> all = reviews(s, shop.getString("id"));
			return Reply.one("查询成功", obj("id", shop.getString("id"), "evaluateVal", shop.getIntValue("evaluateVal"),
					"evaluateNo", all.size(), "evaluates", q.page(all)));
		});
		registerOrders(b);
		registerCoupons(b);
	}

	private static void registerOrders(BackendServer b) {
		b.rest("myCanUseCouponCount", (q, s) -> {
			JSONObject service = s.need("service", q.get("serviceId"), "服务不存在");
			int shop = 0;
			int sys = 0;
			for (JSONObject c : s.memberCoupons(q.get("memberCenterId"), "0")) {
				if ("1".equals(c.getString("couponType"))) {
					if ("1".equals(c.getString("couponUseFlag"))) {
						sys++;
					} else if (service.getString("shopId").equals(c.getString("shopId"))) {
						shop++;
					}
				}
			}
			return Reply.one("查询成功", obj("shopCouponCount", "" + shop, "sysCouponCount", "" + sys));
		});
		b.rest("sureOrder", (q, s) -> {
			String member = q.get("memberCenterId");
			s.needMember(member);
			JSONObject service = s.need("service", q.get("serviceId"), "服务不存在");
			JSONObject shop = s.need("shop", q.get("shopId"), "店铺不存在");
			if (!shop.getString("id").equals(service.getString("shopId"))) {
				throw new Fail("该服务不属于此店铺");
			}
			int price = service.getIntValue("servicePrice");
			int real = price;
			String sysMoney = "";
			String shopMoney = "";
			if (q.has("couponSysId")) {
				sysMoney = coupon(s, member, q.get("couponSysId"), real, true, null).getString("couponMoney");
				real -= Integer.parseInt(sysMoney);
			}
			if (q.has("couponShopId")) {
				try {
					shopMoney = coupon(s, member, q.get("couponShopId"), real, false, shop.getString("id")).getString("couponMoney");
				} catch (Fail f) {
					// no order: the platform coupon stays unused
					s.releaseCoupon(q.get("couponSysId"));
					throw f;
				}
				real -= Integer.parseInt(shopMoney);
			}
			JSONObject o = s.insert("shopOrder", obj("memberCenterId", member, "shopId", shop.getString("id"),
					"shopName", shop.getString("shopName"), "serviceId", service.getString("id"),
					"serviceName", service.getString("serviceName"), "serviceImg", service.getString("serviceImg"),
					"servicePrice", price, "realPrice", real, "couponSysId", q.get("couponSysId"), "couponSysMoney", sysMoney,
					"couponShopId", q.get("couponShopId"), "couponShopMoney", shopMoney, "payType", "", "payTypeLabel", "",
					"payDate", "", "verificateCode", "", "verificateCodeImg", ""));
			o.put("orderNo", Store.now().replaceAll("\\D", "") + o.getString("id"));
			status(o, "0");
			return Reply.one("下单成功", obj("id", o.getString("id"), "realPrice", "" + real));
		});
		// payType "0" balance (pay password), "1" Alipay, "2" WeChat: the pay SDK request, order stays unpaid
		b.rest("orderPay", (q, s) -> {
			JSONObject o = order(s, q.get("id"), "0", "该订单不能支付");
			String payType = q.get("payType");
			if ("1".equals(payType) || "2".equals(payType)) {
				return Reply.one("请完成支付", Store.payRequest(Integer.parseInt(payType) + 1, o.getString("orderNo"), o.getIntValue("realPrice")));
			}
			if (!"0".equals(payType)) {
				throw new Fail("请选择支付方式");
			}
			s.payByBalance(o.getString("memberCenterId"), o.getIntValue("realPrice"), q.get("payPassword"), "到店洗车");
			String code = String.valueOf(ThreadLocalRandom.current().nextInt(10000000, 100000000));
			o.putAll(obj("payType", "0", "payTypeLabel", "余额支付", "payDate", Store.now(), "verificateCode", code,
					"verificateCodeImg", "/upload/qrcode/" + code + ".png"));
			JSONObject service = s.row("service", o.getString("serviceId"));
			service.put("saleNum", service.getIntValue("saleNum") + 1);
			JSONObject shop = s.row("shop", o.getString("shopId"));
			shop.put("orderTotal", shop.getIntValue("orderTotal") + 1);
			changed(s, status(o, "1"), "订单支付成功，核销码" + code);
			return Reply.one("支付成功", "");
		});
		b.rest("listXhhShopOrder", (q, s) -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject o : s.find("shopOrder", "memberCenterId", q.get("memberCenterId"))) {
				if (!q.has("shopOrderStatus") || q.get("shopOrderStatus").equals(o.getString("shopOrderStatus"))) {
					out.add(0, o);
				}
			}
			return Reply.ok("查询成功", q.page(out));
		});
		b.rest("getXhhShopOrder", (q, s) -> Reply.one("查询成功", order(s, q.get("id"), null, null)));
		b.rest("quxiaoXhhShopOrder", (q, s) -> {
			JSONObject o = order(s, q.get("id"), "0", "该订单不能取消");
			s.releaseCoupon(o.getString("couponSysId"));
			s.releaseCoupon(o.getString("couponShopId"));
			changed(s, status(o, "4"), "订单已取消");
			return Reply.ok("取消成功");
		});
		b.rest("tuikuanXhhShopOrder", (q, s) -> {
			JSONObject o = order(s, q.get("id"), "1", "该订单不能退款");
			s.credit(o.getString("memberCenterId"), o.getIntValue("realPrice"), "到店洗车退款");
			status(o, "4").put("shopOrderStatusLabel", "已退款");
			changed(s, o, "订单已退款，款项已退回余额");
			return Reply.ok("退款成功");
		});
		b.rest("deleteXhhShopOrder", (q, s) -> {
			JSONObject o = order(s, q.get("id"), null, null);
			if ("012".contains(o.getString("shopOrderStatus"))) {
				throw new Fail("该订单不能删除");
			}
			s.delete("shopOrder", o.getString("id"));
			return Reply.ok("删除成功");
		});
		registerReviews(b);
	}

	private static void registerReviews(BackendServer b) {
		// ratings arrive as "4.0"; the review's stars (div) are their rounded mean
		b.rest("evaluateXhhShopOrder", (q, s) -> {
			JSONObject o = order(s, q.get("id"), "2", "该订单不能评价");
			if (!q.has("evaluateInfo")) {
				throw new Fail("请输入评价内容");
			}
			JSONObject m = s.needMember(o.getString("memberCenterId"));
			long div = Math.round((q.num("evaluateVala", 5) + q.num("evaluateValb", 5) + q.num("evaluateValc", 5)) / 3);
			s.insert("shopEvaluate", obj("shopId", o.getString("shopId"), "orderId", o.getString("id"),
					"memberCenterId", m.getString("id"), "nickName", m.getString("nickName"), "headImg", m.getString("headImg"),
					"evaluateInfo", q.get("evaluateInfo"), "evaluateImgs", paths(q, "imgs"), "div", (int) div,
					"evaluateVal", (int) div, "shopName", o.getString("shopName"), "serviceName", o.getString("serviceName"),
					"serviceImg", o.getString("serviceImg"), "servicePrice", "" + o.getIntValue("servicePrice"),
					"zhuiEvaluate", "", "zhuiImgs", ""));
			changed(s, status(o, "3"), "订单已评价");
			return Reply.ok("评价成功");
		});
		b.rest("evaluateListXhhShopOrder", (q, s) -> {
			return Reply.ok("查询成功", q.page(Store.newestFirst(s.find("shopEvaluate", "memberCenterId", q.get("memberCenterId")))));
		});
		b.rest("evaluateZhuiXhhShopOrder", (q, s) -> {
			JSONObject e = s.need("shopEvaluate", q.get("id"), "评价不存在");
			if (!q.has("zhuiEvaluate")) {
				throw new Fail("请输入追评内容");
			}
			e.put("zhuiEvaluate", q.get("zhuiEvaluate"));
			e.put("zhuiImgs", paths(q, "zhuiImgs"));
			return Reply.ok("追评成功");
		});
	}

	private static void registerCoupons(BackendServer b) {
		// getFlag "1" once the member holds one of the template
		b.rest("unUseList", (q, s) -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject t : claimable(s)) {
				JSONObject c = new JSONObject(true);
				c.putAll(t);
				c.put("getFlag", claimed(s, q.get("memberCenterId"), t.getString("id")) ? "1" : "0");
				out.add(c);
			}
			return Reply.ok("查询成功", q.page(out));
		});
		b.rest("saveXhhMemberCenterCoupon", (q, s) -> {
			String member = q.get("memberCenterId");
			s.needMember(member);
			JSONObject t = s.row("coupon", q.get("couponId"));
			if (t == null || !claimable(s).contains(t)) {
				throw new Fail("优惠券不存在");
			}
			if (claimed(s, member, t.getString("id"))) {
				throw new Fail("您已领取过该优惠券");
			}
			if (t.getIntValue("couponNumNow") <= 0) {
				throw new Fail("优惠券已领完");
			}
			s.grantCoupon(member, t.getString("id"));
			t.put("couponNumNow", t.getIntValue("couponNumNow") - 1);
			return Reply.ok("领取成功");
		});
	}

	/** Coupon templates a member may claim: getWay "0", not past their end date. */
	private static List<JSONObject> claimable(Store s) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject t : s.find("coupon", "getWay", "0")) {
			if (t.getString("couponEndDate").compareTo(Store.now()) >= 0) {
				out.add(t);
			}
		}
		return out;
	}

	private static boolean claimed(Store s, String member, String templateId) {
		for (JSONObject c : s.find("memberCoupon", "memberCenterId", member)) {
			if (templateId.equals(c.getString("couponId"))) {
				return true;
			}
		}
		return false;
	}

	/** The in-shop coupons a shop's page offers (the claim screen keeps the same ones). */
	private static List<JSONObject> shopCoupons(Store s, String shopId) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject t : claimable(s)) {
			if ("1".equals(t.getString("couponType")) && shopId.equals(t.getString("shopId"))) {
				out.add(t);
			}
		}
		return out;
	}

	/** Spends a member's in-shop coupon: a platform one (couponUseFlag "1") or one of this shop. */
	private static JSONObject coupon(Store s, String member, String id, int amount, boolean platform, String shopId) {
		JSONObject c = s.row("memberCoupon", id);
		if (c == null || !"1".equals(c.getString("couponType")) || platform != "1".equals(c.getString("couponUseFlag"))
				|| !platform && !shopId.equals(c.getString("shopId"))) {
			throw new Fail("优惠券不可用");
		}
		return s.useCoupon(member, id, amount);
	}

	/** The shop's reviews, newest first. */
	private static List<JSONObject> reviews(Store s, String shopId) {
		return Store.newestFirst(s.find("shopEvaluate", "shopId", shopId));
	}

	/** The order; with a status, refused (refusal) unless it is in that status. */
	private static JSONObject order(Store s, String id, String status, String refusal) {
		JSONObject o = s.need("shopOrder", id, "订单不存在");
		if (status != null && !status.equals(o.getString("shopOrderStatus"))) {
			throw new Fail(refusal);
		}
		return o;
	}

	private static JSONObject status(JSONObject o, String status) {
		o.put("shopOrderStatus", status);
		o.put("shopOrderStatusLabel", LABELS[Integer.parseInt(status)]);
		return o;
	}

	/** The member's order message for a status change. */
	private static void changed(Store s, JSONObject o, String info) {
		s.pushMsg(o.getString("memberCenterId"), "2", o.getString("id"), o.getString("shopName") + " " + o.getString("serviceName")
				+ "：" + info, o.getString("serviceImg"), o.getString("shopOrderStatusLabel"));
	}

	/** Paths for the uploaded images of a field, joined with "|" ("" for none). */
	private static String paths(Request q, String field) {
		List<String> out = new ArrayList<>();
		for (Request.Upload u : q.files(field)) {
			out.add("/upload/evaluate/" + System.nanoTime() + "_" + u.fileName);
		}
		return String.join("|", out);
	}
}
