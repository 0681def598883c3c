// Replacement of the app's HTTP backend, used by the tests and the start: the online shop.
package xihihi.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static xihihi.backend.Store.money;
import static xihihi.backend.Store.obj;

/**
 * Goods categories, goods with their specs and reviews, favourites, the cart, shipping addresses,
 * and the goods order made from cart lines (submitOrder).
 */
final class GoodsRoutes {

	private GoodsRoutes() {
	}

	static void register(BackendServer b) {
		b.rest("indexClassList", (q, s) -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject c : s.find("goodsClass", "parentId", "")) {
				out.add(obj("id", c.getString("id"), "name", c.getString("name"), "image", c.getString("image")));
			}
			return Reply.ok("查询成功", out);
		});
		b.rest("allClassList", (q, s) -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject c : s.find("goodsClass", "parentId", "")) {
				out.add(obj("id", c.getString("id"), "name", c.getString("name"), "child", s.find("goodsClass", "parentId", c.getString("id"))));
			}
			return Reply.ok("查询成功", out);
		});
		b.rest("goodsLikeList", (q, s) -> Reply.ok("查询成功", q.page(goodsList(s, "", "", "2", "2"))));
		b.rest("findGoodsList", (q, s) -> Reply.ok("查询成功",
				q.page(goodsList(s, q.get("keyWords"), q.get("classId"), q.get("orderBy"), q.get("orderType")))));
		b.rest("getGoodsById", (q, s) -> Reply.one("查询成功", details(s, q.get("id"), q.get("memberId"))));
		b.rest("getGoodsEvaluateList", (q, s) -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject e : s.find("goodsEvaluate", "goodsId", q.get("id"))) {
				out.add(0, obj("headImg", e.getString("headImg"), "nickName", e.getString("nickName"),
						"evaluateDate", e.getString("evaluateDate"), "evaluateInfo", e.getString("evaluateInfo"),
						"evaluateVal", e.getIntValue("evaluateVal"),
						"evaluateImgs", e.containsKey("evaluateImgs") ? e.get("evaluateImgs") : Collections.emptyList()));
			}
			return Reply.ok("查询成功", q.page(out));
		});

		// favourites: the same call adds and removes
		b.rest("addGoodsFavorite", (q, s) -> {
			String m = s.needMember(q.get("memberId")).getString("id");
			String goodsId = s.need("goods", q.get("goodsId"), "商品不存在").getString("id");
			JSONObject f = favorite(s, m, goodsId);
			if (f != null) {
				s.delete("favorite", f.getString("id"));
				return Reply.ok("已取消收藏");
			}
			s.insert("favorite", obj("memberId", m, "goodsId", goodsId));
			return Reply.ok("收藏成功");
		});
		b.rest("findFavoriteList", (q, s) -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject f : s.find("favorite", "memberId", q.get("memberId"))) {
				JSONObject g = s.row("goods", f.getString("goodsId"));
				out.add(obj("favoriteId", f.getString("id"), "goodsId", g.getString("id"), "goodsName", g.getString("goodsName"),
						"goodsPrice", money(g.getDoubleValue("goodsPrice")), "goodsPriceVip", money(g.getDoubleValue("goodsPriceVip")),
						"goodsMainImage", g.getString("goodsMainImg")));
			}
			return Reply.ok("查询成功", q.page(out));
		});
		b.rest("deleteFavorites", (q, s) -> deleteAll(s, "favorite", q.get("favoriteIds")));

		// the cart: one line per goods and spec combination
		b.rest("addGoodsCart", (q, s) -> {
			String m = s.needMember(q.get("memberId")).getString("id");
			String goodsId = s.need("goods", q.get("goodsId"), "商品不存在").getString("id");
			JSONObject p = s.row("goodsProduct", q.get("goodsProductId"));
			if (p == null ? !s.find("goodsProduct", "goodsId", goodsId).isEmpty() : !goodsId.equals(p.getString("goodsId"))) {
				throw new Fail("请选择商品规格");
			}
			int count = (int) q.num("goodsCount", 1);
			if (count < 1) {
				throw new Fail("请选择商品数量");
			}
			String productId = p == null ? "" : p.getString("id");
			JSONObject line = null;
			for (JSONObject c : s.find("cart", "memberId", m)) {
				if (goodsId.equals(c.getString("goodsId")) && productId.equals(c.getString("goodsProductId"))) {
					line = c;
				}
			}
			if (line == null) {
				line = s.insert("cart", obj("memberId", m, "goodsId", goodsId, "goodsProductId", productId, "goodsCount", 0));
			}
			line.put("goodsCount", line.getIntValue("goodsCount") + count);
			return Reply.ok("加入购物车成功", obj("cartId", line.getString("id")));
		});
		b.rest("goodsCartCount", (q, s) ->
				Reply.ok("查询成功", obj("goodsCartCount", s.find("cart", "memberId", q.get("memberId")).size())));
		b.rest("goodsCartList", (q, s) -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject c : s.find("cart", "memberId", q.get("memberId"))) {
				out.add(line(s, c));
			}
			return Reply.ok("查询成功", q.page(out));
		});
		// goodsCount is the change, type 1 adds it and 2 takes it away
		b.rest("updateGoodsCart", (q, s) -> {
			JSONObject c = s.row("cart", q.get("cartId"));
			if (c == null || !c.getString("memberId").equals(q.get("memberId"))) {
				throw new Fail("购物车商品不存在");
			}
			int n = c.getIntValue("goodsCount") + ("2".equals(q.get("type")) ? -1 : 1) * (int) q.num("goodsCount", 1);
			if (n < 1) {
				throw new Fail("宝贝不能在减少了哦！");
			}
			c.put("goodsCount", n);
			return Reply.ok("修改成功");
		});
		b.rest("deleteCarts", (q, s) -> deleteAll(s, "cart", q.get("cartIds")));

		b.rest("beforeSubmitOrder", (q, s) -> {
			String m = s.needMember(q.get("memberId")).getString("id");
			List<JSONObject> lines = cartLines(s, m, q.get("cartIds"));
			List<JSONObject> addrs = new ArrayList<>();
			for (JSONObject a : addresses(s, m)) {
				addrs.add(obj("addrId", a.getString("id"), "shren", a.getString("shren"), "shdh", a.getString("shdh"), "shdz",
						a.getString("shdz"), "province", a.getString("province"), "city", a.getString("city"), "country", a.getString("country")));
			}
			for (JSONObject l : lines) {
				l.put("goodsPrice", money(l.getDoubleValue("goodsPrice")));
				l.put("goodsPriceVip", money(l.getDoubleValue("goodsPriceVip")));
			}
			return Reply.one("查询成功", obj("cartIds", q.get("cartIds"), "totalPrice", (int) Math.round(total(lines, "goodsPrice")),
					"totalPriceVip", (int) Math.round(total(lines, "goodsPriceVip")),
					"yue", (int) s.member(m).getDoubleValue("balance"), "shiftFee", "0.00", "addrMapList", addrs, "goodsList", lines));
		});
		b.rest("submitOrder", GoodsRoutes::submitOrder);

		b.rest("listXhhMemberAddr", (q, s) ->
				Reply.ok("查询成功", q.page(addresses(s, s.needMember(q.get("memberCenterId")).getString("id")))));
		b.rest("saveXhhMemberAddr", (q, s) -> {
			String m = s.needMember(q.get("memberCenterId")).getString("id");
			if (!q.has("shren") || !q.has("shdh") || !q.has("shdz")) {
				throw new Fail("请填写完整的收货地址");
			}
			JSONObject a = q.has("id") ? s.row("memberAddr", q.get("id")) : s.insert("memberAddr", obj("memberCenterId", m));
			if (a == null || !m.equals(a.getString("memberCenterId"))) {
				throw new Fail("地址不存在");
			}
			for (String k : new String[] {"shren", "shdh", "shdz", "province", "city", "country"}) {
				a.put(k, q.get(k));
			}
			a.put("defaultFlag", "1".equals(q.get("defaultFlag")) ? "1" : "0");
			for (JSONObject other : s.find("memberAddr", "memberCenterId", m)) {
				if (other != a && "1".equals(a.getString("defaultFlag"))) {
					other.put("defaultFlag", "0");
				}
			}
			return Reply.ok("保存成功");
		});
		b.rest("deleteXhhMemberAddr", (q, s) -> {
			if (!s.delete("memberAddr", q.get("id"))) {
				throw new Fail("地址不存在");
			}
			return Reply.ok("删除成功");
		});
	}

	private static Reply deleteAll(Store s, String table, String ids) {
		for (String id : ids.split(",")) {
			s.delete(table, id.trim());
		}
		return Reply.ok("删除成功");
	}

	/**
	 * Goods tiles of a category (or its parent) whose name or category names hold the key, sorted
	 * by orderBy "1" price, "2" sales, "3" rating, "4" newest, ascending for orderType "1".
	 */
	static List<JSONObject> goodsList(Store s, String key, String classId, String orderBy, String orderType) {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject g : s.rows("goods")) {
			JSONObject c = s.row("goodsClass", g.getString("classId"));
			JSONObject parent = s.row("goodsClass", c.getString("parentId"));
			if (classId.isEmpty() || classId.equals(c.getString("id")) || classId.equals(c.getString("parentId"))) {
				if ((g.getString("goodsName") + "|" + c.getString("name") + "|" + parent.getString("name")).contains(key)) {
					found.add(g);
				}
			}
		}
		Comparator<JSONObject> by = "2".equals(orderBy) ? Comparator.comparingInt(g -> g.getIntValue("goodsSaleNum"))
				: "3".equals(orderBy) ? Comparator.comparingDouble(g -> Double.parseDouble(rating(s, g.getString("id"))))
				: "4".equals(orderBy) ? Comparator.comparingInt(g -> g.getIntValue("id"))
				: Comparator.comparingDouble(g -> g.getDoubleValue("goodsPrice"));
		found.sort("2".equals(orderType) ? by.reversed() : by);
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject g : found) {
			out.add(obj("id", g.getString("id"), "goodsName", g.getString("goodsName"), "goodsPrice", g.getDoubleValue("goodsPrice"),
					"goodsPriceVip", g.getDoubleValue("goodsPriceVip"), "goodsMainImg", g.getString("goodsMainImg")));
		}
		return out;
	}

	/** The mean of the goods' review ratings, one decimal ("0.0" without reviews). */
	static String rating(Store s, String goodsId) {
		List<JSONObject> reviews = s.find("goodsEvaluate", "goodsId", goodsId);
		double sum = 0;
		for (JSONObject e : reviews) {
			sum += e.getIntValue("evaluateVal");
		}
		return String.format("%.1f", reviews.isEmpty() ? 0 : sum / reviews.size());
	}

	/**
	 * getGoodsById: the record with the member's favoriteId, its images, its spec groups
	 * (goodsSpec rows grouped by specName) and one entry per product keyed by its spec ids.
	 */
	private static JSONObject details(Store s, String id, String memberId) {
		JSONObject d = new JSONObject(true);
		d.putAll(s.need("goods", id, "商品不存在"));
		JSONObject f = favorite(s, memberId, id);
		d.put("favoriteId", f == null ? "" : f.getString("id"));
		d.put("goodsImgsList", Arrays.asList(d.getString("goodsImgs").split("\\|")));
		d.put("goodsEvaluateVal", rating(s, id));
		Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
		for (JSONObject v : s.find("goodsSpec", "goodsId", id)) {
			groups.computeIfAbsent(v.getString("specName"), k -> new ArrayList<>())
					.add(obj("id", v.getString("id"), "specValue", v.getString("specValue")));
		}
		List<JSONObject> specs = new ArrayList<>();
		groups.forEach((name, child) -> specs.add(obj("specName", name, "child", child)));
		d.put("goodsSpecList", specs);
		List<JSONObject> results = new ArrayList<>();
		for (JSONObject p : s.find("goodsProduct", "goodsId", id)) {
			results.add(obj(p.getString("specIds"), Collections.singletonList(obj("goodsProductId", p.getString("id"),
					"specValues", p.getString("specValues"), "specImg", p.getString("specImg"),
					"goodsPrice", p.getDoubleValue("goodsPrice"), "goodsPriceVip", p.getDoubleValue("goodsPriceVip")))));
		}
		d.put("goodsSpecResultList", results);
		return d;
	}

	private static JSONObject favorite(Store s, String memberId, String goodsId) {
		for (JSONObject f : s.find("favorite", "memberId", memberId)) {
			if (goodsId.equals(f.getString("goodsId"))) {
				return f;
			}
		}
		return null;
	}

	/** A cart line as the cart and checkout show it, priced by its product when it has one. */
	private static JSONObject line(Store s, JSONObject c) {
		JSONObject g = s.row("goods", c.getString("goodsId"));
		JSONObject p = s.row("goodsProduct", c.getString("goodsProductId"));
		JSONObject priced = p == null ? g : p;
		return obj("cartId", c.getString("id"), "goodsId", g.getString("id"), "goodsProductId", c.getString("goodsProductId"),
				"goodsName", g.getString("goodsName"), "specValues", p == null ? "" : p.getString("specValues"),
				"goodsPrice", priced.getDoubleValue("goodsPrice"), "goodsPriceVip", priced.getDoubleValue("goodsPriceVip"),
				"goodsMainImage", g.getString("goodsMainImg"), "goodsCount", c.getIntValue("goodsCount"));
	}

	/** The member's cart lines named by the comma list; refuses an id that is not one. */
	private static List<JSONObject> cartLines(Store s, String memberId, String cartIds) {
		List<JSONObject> lines = new ArrayList<>();
		for (String id : cartIds.split(",")) {
			JSONObject c = s.row("cart", id.trim());
			if (c == null || !memberId.equals(c.getString("memberId"))) {
				throw new Fail("购物车商品不存在");
			}
			lines.add(line(s, c));
		}
		return lines;
	}

	static double total(List<JSONObject> lines, String price) {
		double sum = 0;
		for (JSONObject l : lines) {
			sum += l.getDoubleValue(price) * l.getIntValue("goodsCount");
		}
		return sum;
	}

	/** The member's addresses, the default one first. */
	private static List<JSONObject> addresses(Store s, String memberId) {
		List<JSONObject> out = new ArrayList<>(s.find("memberAddr", "memberCenterId", memberId));
		out.sort(Comparator.comparingInt(a -> "1".equals(a.getString("defaultFlag")) ? 0 : 1));
		return out;
	}

	/**
	 * The cart lines become a goods order with its items, sent to the address. Balance (payType 1)
	 * pays the member price at once (status "1"); Alipay (2) and WeChat (3) get the SDK payload
	 * for the full price and the order waits unpaid (status "0").
	 */
	private static Reply submitOrder(Request q, Store s) {
		String m = s.needMember(q.get("memberId")).getString("id");
		List<JSONObject> lines = cartLines(s, m, q.get("cartIds"));
		JSONObject a = s.row("memberAddr", q.get("addrId"));
		if (a == null || !m.equals(a.getString("memberCenterId"))) {
			throw new Fail("请添加收货地址");
		}
		int payType = (int) q.num("payType", 0);
		if (payType < 1 || payType > 3) {
			throw new Fail("请选择支付方式");
		}
		double total = total(lines, "goodsPrice");
		double vip = total(lines, "goodsPriceVip");
		boolean paid = payType == 1;
		if (paid) {
			s.payByBalance(m, vip, q.get("payPassword"), "商城购物");
		}
		JSONObject o = s.insert("goodsOrder", obj("memberId", m, "goodsOrderStatus", paid ? "1" : "0",
				"totalPrice", money(total), "totalPriceVip", money(vip), "realPrice", money(paid ? vip : total), "couponMoney", 0,
				"shiftFee", "0.00", "payType", paid ? "1" : "", "payDate", paid ? Store.now() : "", "addrId", a.getString("id"),
				"shren", a.getString("shren"), "shdh", a.getString("shdh"),
				"shdz", a.getString("province") + a.getString("city") + a.getString("country") + a.getString("shdz"),
				"logisticsName", "", "logisticsCode", "", "logisticsNo", "", "logisticsPhone", "", "orderCancelReason", ""));
		String orderId = o.getString("id");
		String orderNo = o.getString("createDate").replaceAll("\\D", "") + orderId;
		o.put("orderNo", orderNo);
		for (JSONObject l : lines) {
			s.insert("goodsOrderItem", obj("orderId", orderId, "goodsId", l.getString("goodsId"),
					"goodsProductId", l.getString("goodsProductId"), "goodsName", l.getString("goodsName"),
					"goodsMainImg", l.getString("goodsMainImage"), "goodsPrice", money(l.getDoubleValue("goodsPrice")),
					"goodsPriceVip", money(l.getDoubleValue("goodsPriceVip")), "goodsCount", l.getIntValue("goodsCount"),
					"SpecValues", l.getString("specValues")));
			s.delete("cart", l.getString("cartId"));
		}
		s.pushMsg(m, "0", orderId, paid ? "订单" + orderNo + "已支付，等待商家发货" : "订单" + orderNo + "已提交，请尽快付款",
				lines.get(0).getString("goodsMainImage"), paid ? "待发货" : "待付款");
		return Reply.one(paid ? "支付成功" : "下单成功",
				obj("data", paid ? "" : Store.payRequest(payType, orderNo, total), "orderId", orderId));
	}
}
