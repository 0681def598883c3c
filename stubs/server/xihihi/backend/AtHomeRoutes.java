// Replacement of the app's HTTP backend, used by the tests and the start: at-home wash orders and cars.
package xihihi.backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static xihihi.backend.Store.obj;

/**
 * At-home (上门) washing: the service catalogue and working hours, booking orders (bookOrder) with
 * their pay, cancel, complaint, review and delete rules, the reviews (bookEvaluate), the member's
 * cars (memberCar) and the car brands with their types. The washer's side (accept "2", start
 * "3", finish "4", answer or settle a complaint) belongs to another app: tests change those
 * records directly.
 */
final class AtHomeRoutes {

	/** bookOrderStatus "0".."7" as the order messages name them. */
	private static final String[] LABELS = {"待付款", "待接单", "已接单", "服务中", "服务完成", "已完成", "已取消", "投诉中"};

	private AtHomeRoutes() {
	}

	static void register(BackendServer b) {
		b.rest("list", (q, s) -> Reply.ok("查询成功", q.page(s.rows("appointService"))));
		b.rest("getWorkingDateAndJiange", (q, s) -> Reply.ok("查询成功", s.rows("workTime")));
		b.rest("subOrder", (q, s) -> Reply.one("下单成功", subOrder(q, s)));
		b.rest("doPay", AtHomeRoutes::doPay);
		// type -1 all, else the orders of that status; newest first
		b.rest("getMyOrder", (q, s) -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject o : s.find("bookOrder", "userId", q.get("userId"))) {
				expire(s, o);
				if (!q.has("type") || "-1".equals(q.get("type")) || q.get("type").equals(o.getString("bookOrderStatus"))) {
					out.add(0, o);
				}
			}
			return Reply.ok("查询成功", q.page(out));
		});
		b.rest("myOrderInfo", (q, s) -> Reply.one("查询成功", details(order(q, s))));
		b.rest("quiteMyOrderNoPay", (q, s) -> cancel(s, order(q, s), "0", 0));
		b.rest("quiteMyOrderhasPay", (q, s) -> cancel(s, order(q, s), "1", 0));
		b.rest("quiteMyOrderhasJiedan", (q, s) -> cancel(s, order(q, s), "2", s.config().getDoubleValue("bookOrderCancelPrice")));
		b.rest("subComplainOrder", (q, s) -> {
			JSONObject o = order(q, s);
			if (!Arrays.asList("3", "4", "5").contains(o.getString("bookOrderStatus"))) {
				throw new Fail("服务开始后才能投诉");
			}
			if (!q.has("content")) {
				throw new Fail("请输入投诉内容");
			}
			o.putAll(obj("memberComplainInfo", q.get("content"), "memberComplainDate", Store.now(),
					"memberComplainImgs", uploads(q, "fuwutousu", "/upload/complain/" + o.getString("id") + "_"), "complainStatus", "4"));
			status(s, o, "7");
			return Reply.ok("投诉成功");
		});
		// a complaint is withdrawn until the platform has handled it
		b.rest("canelComplainOrder", (q, s) -> {
			JSONObject o = order(q, s);
			if (!"7".equals(o.getString("bookOrderStatus")) || !Arrays.asList("0", "1", "4").contains(o.getString("complainStatus"))) {
				throw new Fail("该投诉不能取消");
			}
			o.put("complainStatus", "3");
			o.put("cancelDate", Store.now());
			s.pushMsg(o.getString("userId"), "1", o.getString("id"), "预约洗车订单" + o.getString("orderNo") + "：已取消投诉",
					o.getString("appointServiceImg"), "已取消投诉");
			return Reply.ok("已取消投诉");
		});
		b.rest("delOrder", (q, s) -> {
			JSONObject o = s.need("bookOrder", q.get("orderId"), "订单不存在");
			if (!"5".equals(o.getString("bookOrderStatus")) && !"6".equals(o.getString("bookOrderStatus"))) {
				throw new Fail("只能删除已完成或已取消的订单");
			}
			s.delete("bookOrder", o.getString("id"));
			return Reply.ok("删除成功");
		});
		// a review (orderId) or a follow-up of one (id)
		b.rest("addOrderEvaluate", (q, s) -> q.has("orderId") ? review(q, s) : followUp(q, s));
		b.rest("getMemberEvaluateList", (q, s) -> {
			JSONObject m = s.needMember(q.get("userId"));
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject e : s.find("bookEvaluate", "userId", q.get("userId"))) {
				JSONObject row = obj("name", m.getString("nickName"), "headImage", m.getString("headImg"));
				row.putAll(e);
				out.add(0, row);
			}
			return Reply.ok("查询成功", q.page(out));
		});

		b.rest("listXhhMemberCar", (q, s) -> {
			s.needMember(q.get("memberCenterId"));
			return Reply.ok("查询成功", q.page(s.find("memberCar", "memberCenterId", q.get("memberCenterId"))));
		});
		b.rest("saveXhhMemberCar", AtHomeRoutes::saveCar);
		b.rest("deleteXhhMemberCar", (q, s) -> {
			if (!s.delete("memberCar", q.get("id"))) {
				throw new Fail("车辆不存在");
			}
			return Reply.ok("删除成功");
		});
		b.rest("listXhhSysCarBrand", (q, s) -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject brand : s.rows("carBrand")) {
				List<JSONObject> types = new ArrayList<>();
				for (JSONObject t : s.find("carBrandType", "brandId", brand.getString("id"))) {
					types.add(obj("id", t.getIntValue("id"), "typeName", t.getString("typeName")));
				}
				out.add(obj("id", brand.getString("id"), "brandName", brand.getString("brandName"), "brandTypes", types));
			}
			return Reply.ok("查询成功", out);
		});
		b.rest("ListXhhSysCarBrandType", (q, s) -> Reply.ok("查询成功", s.rows("carBrandType")));
	}

	/** The member's order (userId, orderId), its unpaid time checked. */
	private static JSONObject order(Request q, Store s) {
		JSONObject o = s.row("bookOrder", q.get("orderId"));
		if (o == null || !o.getString("userId").equals(q.get("userId"))) {
			throw new Fail("订单不存在");
		}
		expire(s, o);
		return o;
	}

	/** An unpaid order past its zuiwanfukuandate is cancelled. */
	private static void expire(Store s, JSONObject o) {
		if ("0".equals(o.getString("bookOrderStatus")) && o.getString("zuiwanfukuandate").compareTo(Store.now()) < 0) {
			status(s, o, "6");
		}
	}

	private static void status(Store s, JSONObject o, String status) {
		o.put("bookOrderStatus", status);
		String label = LABELS[Integer.parseInt(status)];
		s.pushMsg(o.getString("userId"), "1", o.getString("id"), "预约洗车订单" + o.getString("orderNo") + "：" + label,
				o.getString("appointServiceImg"), label);
	}

	/**
	 * A booking of a catalogue service for one of the member's cars, unpaid; its prices are the
	 * catalogue's less the coupon, which is used up here.
	 */
	private static JSONObject subOrder(Request q, Store s) {
		String userId = q.get("userId");
		JSONObject member = s.needMember(userId);
		JSONObject service = s.row("appointService", q.get("aServiceId"));
		JSONObject car = s.row("memberCar", q.get("carId"));
		if (service == null) {
			throw new Fail("服务不存在");
		}
		if (car == null || !userId.equals(car.getString("memberCenterId"))) {
			throw new Fail("请选择车辆");
		}
		for (String k : new String[] {"longitude", "Latitude", "address", "date", "name", "phone"}) {
			if (!q.has(k)) {
				throw new Fail("请完善预约信息");
			}
		}
		int price = service.getIntValue("appointServicePrice");
		int vip = service.getIntValue("appointServicePriceVip");
		int coupon = q.has("couponId") ? s.useCoupon(userId, q.get("couponId"), price).getIntValue("couponMoney") : 0;
		long now = System.currentTimeMillis();
		JSONObject o = s.insert("bookOrder", obj("userId", userId, "sysAppointServiceId", service.getString("id"),
				"appointServiceName", service.getString("appointServiceName"), "appointServiceImg", service.getString("appointServiceImg"),
				"servicePrice", price, "servicePriceVip", vip, "memberCouponId", q.get("couponId"), "couponMoney", coupon,
				"appointServicePrice", (double) Math.max(price - coupon, 0), "appointServicePriceVip", (double) Math.max(vip - coupon, 0),
				"totalPay", Store.money(Math.max(price - coupon, 0)), "truePay", 0.0, "payType", "", "payDate", "",
				"memberCarBrandName", car.getString("memberCarBrandName"), "memberCarTypeName", car.getString("memberCarTypeName"),
				"memberCarColor", car.getString("memberCarColor"), "memberCarCard", car.getString("memberCarCard"),
				"bookLongitude", q.get("longitude"), "bookLatitude", q.get("Latitude"), "bookAddr", q.get("address"),
				"bookAddrInfo", q.get("adressInfo"), "bookDate", q.get("date").replaceAll("\\s+", " "),
				"bookUserName", q.get("name"), "bookPhone", q.get("phone"), "bookOrderStatus", "0", "complainStatus", "",
				"zuiwanfukuandate", Store.date(now + s.config().getLongValue("bookOrderNotPay") * 60000), "zuiwanquxiaoOrderdate", "",
				"huanxin", "", "serviceStartImgs", "", "serviceEndImgs", ""));
		String no = "YY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + o.getString("id");
		o.put("orderNo", no);
		o.put("outTradeNo", no);
		return obj("orderId", o.getString("id"), "price", String.valueOf(Math.max(price - coupon, 0)),
				"vipprice", String.valueOf(Math.max(vip - coupon, 0)), "yue", member.getString("balance"));
	}

	/**
	 * Pays an unpaid order: type 1 from the balance at the member price (zgPw the pay password as
	 * AESUtils encrypts it); 2 Alipay and 3 WeChat at the price answer the SDK's request and leave
	 * the order unpaid, as their stand-ins never pay.
	 */
	private static Reply doPay(Request q, Store s) {
		JSONObject o = order(q, s);
		if (!"0".equals(o.getString("bookOrderStatus"))) {
			throw new Fail("订单已支付或已取消");
		}
		String type = q.get("type");
		if ("1".equals(type)) {
			double amount = o.getDoubleValue("appointServicePriceVip");
			s.payByBalance(o.getString("userId"), amount, Store.decrypt(q.get("zgPw")), "预约洗车");
			long free = s.config().getLongValue("bookOrderNotPay") * 60000;
			o.putAll(obj("truePay", amount, "totalPay", Store.money(amount), "payType", "0", "payDate", Store.now(),
					"zuiwanquxiaoOrderdate", Store.date(System.currentTimeMillis() + free)));
			status(s, o, "1");
			return Reply.one("支付成功", o.getString("orderNo"));
		}
		if (!"2".equals(type) && !"3".equals(type)) {
			throw new Fail("请选择支付方式");
		}
		return Reply.one("请完成支付", Store.payRequest(Integer.parseInt(type), o.getString("orderNo"), o.getDoubleValue("appointServicePrice")));
	}

	/**
	 * Cancels an order in the status from; what was paid comes back to the balance less the fee,
	 * and the coupon of an unpaid one comes back too.
	 */
	private static Reply cancel(Store s, JSONObject o, String from, double fee) {
		if (!from.equals(o.getString("bookOrderStatus"))) {
			throw new Fail("当前订单状态不能取消");
		}
		double back = Math.max(o.getDoubleValue("truePay") - fee, 0);
		if (back > 0) {
			s.credit(o.getString("userId"), back, "预约洗车退款");
		}
		if ("0".equals(from)) {
			s.releaseCoupon(o.getString("memberCouponId"));
		}
		o.put("bookCancelPrice", "0".equals(from) ? 0 : fee);
		status(s, o, "6");
		return Reply.ok(back > 0 ? "订单已取消，" + Store.money(back) + "元已退回余额" : "订单已取消");
	}

	/** myOrderInfo: the record with the names the details and complaint screens read. */
	private static JSONObject details(JSONObject o) {
		JSONObject d = new JSONObject(true);
		d.putAll(o);
		d.putAll(obj("status", o.getString("bookOrderStatus"), "name", o.getString("bookUserName"), "phone", o.getString("bookPhone"),
				"xicheDate", o.getString("bookDate"), "adress", o.getString("bookAddrInfo") + o.getString("bookAddr"),
				"fuwuname", o.getString("appointServiceName"), "fuwuimage", o.getString("appointServiceImg"),
				"car", o.getString("memberCarBrandName") + o.getString("memberCarTypeName") + " " + o.getString("memberCarColor"),
				"chepaihao", o.getString("memberCarCard"), "price", o.getDoubleValue("servicePrice"),
				"vipPrice", o.getDoubleValue("servicePriceVip"), "coupons", o.getIntValue("couponMoney"),
				"orderDate", o.getString("createDate"), "lag", o.getString("bookLatitude"), "lng", o.getString("bookLongitude")));
		return d;
	}

	/** The relative paths the uploaded files of field are served under, "|"-joined. */
	private static String uploads(Request q, String field, String prefix) {
		List<String> paths = new ArrayList<>();
		for (int i = 0; i < q.files(field).size(); i++) {
			paths.add(prefix + (i + 1) + ".jpg");
		}
		return String.join("|", paths);
	}

	/** The review of a finished order (status "4"), which then counts as done ("5"). */
	private static Reply review(Request q, Store s) {
		JSONObject o = order(q, s);
		if (!"4".equals(o.getString("bookOrderStatus"))) {
			throw new Fail("服务完成后才能评价");
		}
		if (!q.has("content")) {
			throw new Fail("请输入心得");
		}
		JSONObject e = s.insert("bookEvaluate", obj("orderId", o.getString("id"), "userId", o.getString("userId"),
				"zhiLiang", q.num("zhiLiang", 0), "suDu", q.num("suDu", 0), "taiDu", q.num("taiDu", 0),
				"pingfen", (int) Math.round(q.num("zhiLiang", 0)), "content", q.get("content"),
				"fuwuName", o.getString("appointServiceName"), "fuwuImage", o.getString("appointServiceImg"),
				"carInfo", o.getString("memberCarBrandName") + o.getString("memberCarTypeName"), "money", (int) o.getDoubleValue("truePay"),
				"moreContent", "", "moreImage", "", "date", Store.now()));
		e.put("image", uploads(q, "imgs", "/upload/evaluate/" + e.getString("id") + "_"));
		status(s, o, "5");
		return Reply.ok("评价成功");
	}

	/** One follow-up (追评) of the member's own review. */
	private static Reply followUp(Request q, Store s) {
		JSONObject e = s.row("bookEvaluate", q.get("id"));
		if (e == null || !e.getString("userId").equals(q.get("userId"))) {
			throw new Fail("评价不存在");
		}
		if (!e.getString("moreContent").isEmpty()) {
			throw new Fail("已经追加过评论");
		}
		if (!q.has("content")) {
			throw new Fail("输入追评内容");
		}
		e.put("moreContent", q.get("content"));
		e.put("moreImage", uploads(q, "imgs", "/upload/evaluate/" + e.getString("id") + "_more"));
		return Reply.ok("追评成功");
	}

	/** Adds a car, or changes one (id); a default car ("1") makes the member's others not default. */
	private static Reply saveCar(Request q, Store s) {
		String member = q.get("memberCenterId");
		s.needMember(member);
		JSONObject type = s.row("carBrandType", q.get("sysCarBrandTypeId"));
		if (type == null) {
			throw new Fail("请选择车辆型号以及品牌");
		}
		if (!q.has("memberCarCard") || !q.has("memberCarColor")) {
			throw new Fail("请输入车牌号和车辆颜色");
		}
		JSONObject car = q.has("id") ? s.row("memberCar", q.get("id")) : obj("memberCenterId", member);
		if (car == null || !member.equals(car.getString("memberCenterId"))) {
			throw new Fail("车辆不存在");
		}
		boolean isDefault = "1".equals(q.get("defaultFlag"));
		if (isDefault) {
			for (JSONObject c : s.find("memberCar", "memberCenterId", member)) {
				c.put("defaultFlag", "0");
			}
		}
		car.putAll(obj("sysCarBrandTypeId", type.getString("id"),
				"memberCarBrandName", s.row("carBrand", type.getString("brandId")).getString("brandName"),
				"memberCarTypeName", type.getString("typeName"), "memberCarCard", q.get("memberCarCard"),
				"memberCarColor", q.get("memberCarColor"), "defaultFlag", isDefault ? "1" : "0"));
		if (!q.has("id")) {
			s.insert("memberCar", car);
		}
		return Reply.ok(q.has("id") ? "修改成功" : "添加成功");
	}
}
