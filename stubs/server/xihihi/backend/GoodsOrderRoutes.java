// Replacement of the app's HTTP backend, used by the tests and the start: the member's goods orders.
package xihihi.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static xihihi.backend.Store.obj;

/**
 * The goods orders checkout creates (goodsOrder, goodsOrderItem): lists by status, details, pay,
 * cancel, receipt, reviews and follow-ups (goodsEvaluate, goodsEvaluatePlus), delete, buy again
 * (new cart lines), refund requests and the courier query on the order's shipment. Each status
 * change writes an order message.
 */
final class GoodsOrderRoutes {

	private GoodsOrderRoutes() {
	}

	static void register(BackendServer b) {
		b.rest("cancelReasonList", (q, s) -> Reply.ok("查询成功", s.find("cancelReason", "reasonType", q.get("reasonType"))));
		b.rest("goodsOrderList", (q, s) -> {
			String status = q.get("goodsOrderStatus");
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject o : Store.newestFirst(s.find("goodsOrder", "memberId", s.needMember(q.get("memberId")).getString("id")))) {
				if ("-1".equals(status) || status.equals(o.getString("goodsOrderStatus"))) {
					out.add(order(s, o));
				}
			}
			return Reply.ok("查询成功", q.page(out));
		});
		b.rest("goodsOrderInfo", (q, s) -> Reply.one("查询成功", order(s, need(s, q.get("orderId"), null))));
		// the details screen sends no memberId: the order's member pays
		b.rest("goodsOrderToPay", (q, s) -> {
			JSONObject o = need(s, q.get("orderId"), "0");
			int payType = (int) q.num("payType", 0);
			double price = o.getDoubleValue("realPrice");
			if (payType == 2 || payType == 3) {
				String payload = Store.payRequest(payType, o.getString("orderNo"), price);
				return Reply.one(payType == 2 ? "请在支付宝完成支付" : "请在微信完成支付", obj("data", payload));
			}
			if (payType != 1) {
				throw new Fail("请选择支付方式");
			}
			s.payByBalance(o.getString("memberId"), price, q.get("payPassword"), "商城订单支付");
			o.put("payType", "1");
			o.put("payDate", Store.now());
			change(s, o, "1", "订单已支付，等待商家发货");
			return Reply.one("支付成功", obj("data", ""));
		});
		b.rest("cancelOrder", (q, s) -> {
			JSONObject o = mine(need(s, q.get("orderId"), "0"), q.get("memberId"));
			if (!q.has("orderCancelReason")) {
				throw new Fail("请选择取消原因");
			}
			o.put("orderCancelReason", q.get("orderCancelReason"));
			change(s, o, "5", "订单已取消：" + q.get("orderCancelReason"));
			return Reply.ok("订单已取消");
		});
		b.rest("receiveOrder", (q, s) -> {
			JSONObject o = mine(need(s, q.get("orderId"), "2"), q.get("memberId"));
			o.put("receiveDate", Store.now());
			change(s, o, "3", "您已确认收货，快来评价吧");
			return Reply.ok("确认收货成功");
		});
		b.rest("evaluateGoodsOrder", GoodsOrderRoutes::evaluate);
		b.rest("removeOrder", (q, s) -> {
			JSONObject o = mine(need(s, q.get("orderId"), null), q.get("memberId"));
			if (!Arrays.asList("3", "4", "5", "7", "8").contains(o.getString("goodsOrderStatus"))) {
				throw new Fail("订单进行中，不能删除");
			}
			s.delete("goodsOrder", o.getString("id"));
			return Reply.ok("订单已删除");
		});
		b.rest("goodsOrderBuy", (q, s) -> {
			JSONObject o = mine(need(s, q.get("orderId"), null), q.get("memberId"));
			List<String> cartIds = new ArrayList<>();
			for (JSONObject item : s.find("goodsOrderItem", "orderId", o.getString("id"))) {
				if (s.row("goods", item.getString("goodsId")) == null) {
					throw new Fail(item.getString("goodsName") + "已下架");
				}
				cartIds.add(s.insert("cart", obj("memberId", o.getString("memberId"), "goodsId", item.getString("goodsId"),
						"goodsProductId", item.getString("goodsProductId"), "goodsCount", item.getIntValue("goodsCount"))).getString("id"));
			}
			return Reply.one("已加入购物车", obj("cartId", String.join(",", cartIds), "memberId", o.getString("memberId")));
		});
		b.rest("refundOrder", (q, s) -> {
			JSONObject o = mine(need(s, q.get("orderId"), null), q.get("memberId"));
			if (!"1".equals(o.getString("goodsOrderStatus"))) {
				throw new Fail("该订单不能申请退款");
			}
			if (!Arrays.asList("1", "2").contains(q.get("refundType")) || !q.has("refundInfo")) {
				throw new Fail("请选择退款方式并填写退款详情");
			}
			o.putAll(obj("refundType", q.get("refundType"), "refundInfo", q.get("refundInfo"),
					"refundNo", "TK" + o.getString("orderNo"), "refundDate", Store.now()));
			change(s, o, "6", "退款申请已提交，等待商家审核");
			return Reply.ok("退款申请已提交");
		});
		// the refund list shows logisticsNo as the refund's number
		b.rest("refundOrderList", (q, s) -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject o : Store.newestFirst(s.find("goodsOrder", "memberId", s.needMember(q.get("memberId")).getString("id")))) {
				if (Arrays.asList("6", "7", "8").contains(o.getString("goodsOrderStatus"))) {
					JSONObject r = order(s, o);
					r.put("logisticsNo", o.getString("refundNo"));
					out.add(r);
				}
			}
			return Reply.ok("查询成功", q.page(out));
		});
		b.rest("evaluateGoodsOrderList", (q, s) -> {
			JSONObject m = s.needMember(q.get("memberId"));
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject e : Store.newestFirst(s.find("goodsEvaluate", "memberId", m.getString("id")))) {
				JSONObject item = s.row("goodsOrderItem", e.getString("orderItemId"));
				List<JSONObject> reviews = new ArrayList<>();
				reviews.add(obj("evaluateInfo", e.get("evaluateInfo"), "evaluateDate", e.get("evaluateDate"),
						"evaluateImgs", e.get("evaluateImgs")));
				for (JSONObject p : s.find("goodsEvaluatePlus", "evaluateId", e.getString("id"))) {
					reviews.add(obj("evaluateInfo", p.get("evaluateInfo"), "evaluateDate", p.get("evaluateDate"),
							"evaluateImgs", new String[0]));
				}
				out.add(obj("evaluateId", e.get("id"), "nickName", m.get("nickName"), "headImg", m.get("headImg"),
						"goodsId", e.get("goodsId"), "goodsName", item.get("goodsName"), "goodsMainImg", item.get("goodsMainImg"),
						"specValues", item.get("SpecValues"), "goodsPrice", item.get("goodsPrice"), "goodsPriceVip", item.get("goodsPriceVip"),
						"evaluateVal", e.get("evaluateVal"), "evaluateList", reviews));
			}
			return Reply.ok("查询成功", q.page(out));
		});
		b.rest("evaluateGoodsOrderPlus", (q, s) -> {
			JSONObject e = s.row("goodsEvaluate", q.get("evaluateId"));
			if (e == null || !e.getString("memberId").equals(q.get("memberId"))) {
				throw new Fail("评价不存在");
			}
			if (!q.has("evaluateInfo")) {
				throw new Fail("请输入追评内容");
			}
			s.insert("goodsEvaluatePlus", obj("evaluateId", e.getString("id"), "evaluateInfo", q.get("evaluateInfo"),
					"evaluateDate", Store.now()));
			return Reply.ok("追评成功");
		});
		// the courier-tracking call: its own reply shape, status "200" with the timeline newest first
		b.path("/query", (q, s) -> {
			for (JSONObject o : s.find("goodsOrder", "logisticsNo", q.get("postid"))) {
				if (q.has("postid") && o.getString("logisticsCode").equals(q.get("type"))) {
					List<JSONObject> data = new ArrayList<>();
					if (o.containsKey("receiveDate")) {
						data.add(obj("time", o.get("receiveDate"), "context", "快件已签收，感谢使用" + o.getString("logisticsName")));
					}
					data.add(obj("time", o.containsKey("deliverDate") ? o.get("deliverDate") : o.get("payDate"),
							"context", o.getString("logisticsName") + "已揽收，运单号" + o.getString("logisticsNo")));
					return Reply.raw(obj("message", "ok", "nu", q.get("postid"), "com", q.get("type"), "status", "200", "data", data));
				}
			}
			return Reply.raw(obj("message", "快递公司参数异常：单号不存在或者已经过期", "status", "201", "data", new String[0]));
		});
	}

	/** One review per goods line, with the order's logistics and service stars; the order is then done. */
	private static Reply evaluate(Request q, Store s) {
		JSONObject o = mine(need(s, q.get("orderId"), "3"), q.get("memberId"));
		JSONObject m = s.needMember(o.getString("memberId"));
		List<JSONObject> reviews = JSON.parseArray(q.get("goodsValuateList"), JSONObject.class);
		for (JSONObject r : reviews) {
			JSONObject item = s.row("goodsOrderItem", r.getString("orderItemId"));
			if (item == null || !item.getString("orderId").equals(o.getString("id"))) {
				throw new Fail("评价的商品不在订单中");
			}
		}
		for (JSONObject r : reviews) {
			// the photos come as the text of a list of device paths: "[/a.jpg, /b.jpg]"
			String files = r.getString("file_" + r.getString("orderItemId"));
			List<String> imgs = new ArrayList<>();
			for (String f : files == null ? new String[0] : files.replaceAll("^\\[|\\]$", "").split(",\\s*")) {
				if (!f.isEmpty()) {
					imgs.add(f);
				}
			}
			JSONObject item = s.row("goodsOrderItem", r.getString("orderItemId"));
			s.insert("goodsEvaluate", obj("goodsId", item.getString("goodsId"), "orderId", o.getString("id"),
					"orderItemId", item.getString("id"), "memberId", m.getString("id"), "nickName", m.getString("nickName"),
					"headImg", m.getString("headImg"), "evaluateVal", Math.round(r.getFloatValue("evaluateVal")),
					"evaluateInfo", r.getString("evaluateInfo"), "evaluateImgs", imgs, "evaluateDate", Store.now()));
		}
		o.put("evaluateShiftVal", (int) q.num("evaluateShiftVal", 0));
		o.put("evaluateServiceVal", (int) q.num("evaluateServiceVal", 0));
		o.put("evaluateFlag", "1");
		change(s, o, "4", "评价成功，感谢您的支持");
		return Reply.ok("评价成功");
	}

	/** The order; when status is given, it must be in that status. */
	private static JSONObject need(Store s, String orderId, String status) {
		JSONObject o = s.need("goodsOrder", orderId, "订单不存在");
		if (status != null && !status.equals(o.getString("goodsOrderStatus"))) {
			throw new Fail("订单状态已变更，请刷新");
		}
		return o;
	}

	private static JSONObject mine(JSONObject order, String memberId) {
		if (!order.getString("memberId").equals(memberId)) {
			throw new Fail("订单不存在");
		}
		return order;
	}

	/** Sets the order's status and tells its member, with the first goods' image. */
	private static void change(Store s, JSONObject o, String status, String info) {
		o.put("goodsOrderStatus", status);
		List<JSONObject> items = s.find("goodsOrderItem", "orderId", o.getString("id"));
		String[] labels = {"待付款", "待发货", "待收货", "待评价", "已完成", "已取消", "待审核", "退款成功", "退款失败"};
		s.pushMsg(o.getString("memberId"), "0", o.getString("id"), info,
				items.isEmpty() ? "" : items.get(0).getString("goodsMainImg"), labels[Integer.parseInt(status)]);
	}

	/** The order as the lists and the details read it: orderId and its goods lines (orderItemId). */
	private static JSONObject order(Store s, JSONObject o) {
		JSONObject r = new JSONObject(true);
		r.putAll(o);
		r.put("orderId", o.get("id"));
		List<JSONObject> goods = new ArrayList<>();
		for (JSONObject item : s.find("goodsOrderItem", "orderId", o.getString("id"))) {
			JSONObject g = new JSONObject(true);
			g.putAll(item);
			g.put("orderItemId", item.get("id"));
			goods.add(g);
		}
		r.put("goodsList", goods);
		return r;
	}

}
