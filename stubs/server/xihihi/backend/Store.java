// Replacement of the app's HTTP backend, used by the tests and the start: its data.
package xihihi.backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend's data, in memory: tables of fastjson records (string ids, dates "yyyy-MM-dd
 * HH:mm:ss"), filled by {@link Seed}, plus the rules the endpoints rest on. Tests call it directly
 * to set up and inspect. Every method holds the store's lock, as do the routes while they run.
 * <p>
 * Tables: member, memberCoupon, coupon (templates; getWay "0" claimable, "1" new-member gift,
 * "2" invite reward), invite, shop, service, shifu (washers), banner, video, district, wallet
 * (balance rows), pushMsg (order messages), city (with its centre), article (notices), cancelReason
 * (goods order cancel reasons), goodsClass (parentId "" for a top category), goods, goodsSpec (one
 * spec value of a goods, grouped by specName), goodsProduct, goodsEvaluate and goodsEvaluatePlus
 * (goods reviews and follow-ups), favorite, cart, memberAddr, goodsOrder, goodsOrderItem, recharge
 * (top-up options; coupon getWay "3" their gifts), memberRecharge (top-up orders, payStatus "0"
 * unpaid), telCheck (old phone verified), level, faq, feedback, androidVersion, appointService
 * (at-home services), workTime, carBrand, carBrandType, memberCar, bookOrder (at-home orders),
 * bookEvaluate (their reviews), shopOrder (in-shop orders), shopEvaluate (their reviews).
 */
public class Store {

	private final Map<String, List<JSONObject>> tables = new HashMap<>();
	private final Map<String, Integer> lastIds = new HashMap<>();
	private final JSONObject config = new JSONObject(true);
	/** Codes by phone + "|" + type, and the last code sent to each phone. */
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, String> lastSms = new HashMap<>();
	private final Random random = new Random();

	public Store() {
		Seed.fill(this);
	}

	// ---- records ----

	/** A record from key, value pairs, keeping their order. */
	public static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	/** The live rows of a table (empty when it has none yet). */
	public synchronized List<JSONObject> rows(String table) {
		List<JSONObject> rows = tables.get(table);
		if (rows == null) {
			rows = new ArrayList<>();
			tables.put(table, rows);
		}
		return rows;
	}

	/** The record with this id, or null. */
	public synchronized JSONObject row(String table, String id) {
		for (JSONObject r : rows(table)) {
			if (r.getString("id").equals(id)) {
				return r;
			}
		}
		return null;
	}

	/** The records whose field equals value, in table order. */
	public synchronized List<JSONObject> find(String table, String field, String value) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject r : rows(table)) {
			if (value != null && value.equals(r.getString(field))) {
				out.add(r);
			}
		}
		return out;
	}

	/**
	 * Adds a copy of the record, with the table's next id first when it has none and a createDate;
	 * returns the stored copy.
	 */
	public synchronized JSONObject insert(String table, JSONObject row) {
		JSONObject r = new JSONObject(true);
		if (!row.containsKey("id")) {
			int id = lastIds.containsKey(table) ? lastIds.get(table) + 1 : 1;
			lastIds.put(table, id);
			r.put("id", String.valueOf(id));
		}
		r.putAll(row);
		if (!r.containsKey("createDate")) {
			r.put("createDate", now());
		}
		rows(table).add(r);
		return r;
	}

	/** The record with this id; refuses with the message when there is none. */
	public synchronized JSONObject need(String table, String id, String missing) {
		JSONObject r = row(table, id);
		if (r == null) {
			throw new Fail(missing);
		}
		return r;
	}

	/** A copy of the rows in reverse table order: the newest first. */
	public static List<JSONObject> newestFirst(List<JSONObject> rows) {
		List<JSONObject> out = new ArrayList<>(rows);
		Collections.reverse(out);
		return out;
	}

	public synchronized boolean delete(String table, String id) {
		return rows(table).remove(row(table, id));
	}

	public static String now() {
		return date(System.currentTimeMillis());
	}

	public static String date(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	/** Great-circle distance in km. */
	public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371.0088 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** The getAllConfig record (live: tests may change it). */
	public synchronized JSONObject config() {
		return config;
	}

	// ---- members ----

	/**
	 * Creates a member as registration does (balance "0.00", no pay password, showCoupon "0",
	 * invite code "XH" + (100000 + id), the new-member gift coupons); returns its id.
	 */
	public synchronized String addMember(String phone, String password) {
		JSONObject m = insert("member", obj("loginPhone", phone, "password", password, "payPassword", "",
				"nickName", "用户" + phone.substring(Math.max(phone.length() - 4, 0)), "headImg", "/upload/avatar/default.png",
				"sex", "", "age", 0, "birthday", "", "balance", "0.00", "showCoupon", "0",
				"levelId", "1", "levelIdLabel", "普通会员", "levelPoint", 0, "spendTotal", 0, "favoriteNum", 0, "cartNum", 0,
				"sysAddrId", "", "memberCarId", ""));
		String id = m.getString("id");
		m.put("inviteCode", "XH" + (100000 + Integer.parseInt(id)));
		for (JSONObject t : find("coupon", "getWay", "1")) {
			grantCoupon(id, t.getString("id"));
		}
		return id;
	}

	/** The member record (with its password), or null. */
	public synchronized JSONObject member(String id) {
		return row("member", id);
	}

	public synchronized JSONObject memberByPhone(String phone) {
		List<JSONObject> found = find("member", "loginPhone", phone);
		return found.isEmpty() ? null : found.get(0);
	}

	synchronized JSONObject needMember(String id) {
		JSONObject m = member(id);
		if (m == null) {
			throw new Fail("用户不存在");
		}
		return m;
	}

	/** The member's profile as the app reads it (UserInfo); refuses a wrong phone or password. */
	public synchronized JSONObject login(String phone, String password) {
		JSONObject m = memberByPhone(phone);
		if (m == null || !m.getString("password").equals(password)) {
			throw new Fail("手机号或密码错误");
		}
		return userInfo(m.getString("id"));
	}

	/** UserInfo: the record less its password, payPassword as a marker ("" when unset), counts. */
	public synchronized JSONObject userInfo(String id) {
		JSONObject m = needMember(id);
		JSONObject u = new JSONObject(true);
		u.putAll(m);
		u.remove("password");
		u.put("payPassword", m.getString("payPassword").isEmpty() ? "" : "******");
		u.put("sexLabel", m.getString("sex").isEmpty() ? "" : "1".equals(m.getString("sex")) ? "男" : "女");
		u.put("couponNum", memberCoupons(id, "0").size());
		u.put("favoriteNum", find("favorite", "memberId", id).size());
		u.put("cartNum", find("cart", "memberId", id).size());
		u.put("inviteCodeImg", Base64.getEncoder().encodeToString(Png.placeholder(m.getString("inviteCode"))));
		u.put("hxUsername", "");
		u.put("hxPassword", "");
		return u;
	}

	// ---- SMS codes ----

	/**
	 * Sends (records) a new 6-digit code for the phone and type (0 register: phone not yet
	 * registered; 1 reset password: phone registered; 2 change phone).
	 */
	public synchronized String issueSmsCode(String phone, String type) {
		if (!phone.matches("1\\d{10}")) {
			throw new Fail("请输入正确的手机号");
		}
		if ("0".equals(type) && memberByPhone(phone) != null) {
			throw new Fail("该手机号已注册");
		}
		if ("1".equals(type) && memberByPhone(phone) == null) {
			throw new Fail("该手机号未注册");
		}
		String code = String.valueOf(100000 + random.nextInt(900000));
		smsCodes.put(phone + "|" + type, code);
		lastSms.put(phone, code);
		return code;
	}

	/** The last code sent to the phone (any type), or null. */
	public synchronized String lastSmsCode(String phone) {
		return lastSms.get(phone);
	}

	/** Refuses unless code is the last one sent to the phone for that type. */
	synchronized void checkSmsCode(String phone, String type, String code) {
		if (code.isEmpty() || !code.equals(smsCodes.get(phone + "|" + type))) {
			throw new Fail("验证码错误");
		}
	}

	/** Forgets a code once it has been used. */
	synchronized void useSmsCode(String phone, String type) {
		smsCodes.remove(phone + "|" + type);
	}

	/**
	 * Registration: code sent for type 0, phone not registered, a password; an invite code, when
	 * given, must be a member's: the invite is recorded and the inviter gets the invite rewards.
	 */
	public synchronized String register(String phone, String code, String password, String inviteCode) {
		if (memberByPhone(phone) != null) {
			throw new Fail("该手机号已注册");
		}
		checkSmsCode(phone, "0", code);
		if (password.isEmpty()) {
			throw new Fail("请输入密码");
		}
		List<JSONObject> inviters = find("member", "inviteCode", inviteCode);
		if (!inviteCode.isEmpty() && inviters.isEmpty()) {
			throw new Fail("邀请码不存在");
		}
		useSmsCode(phone, "0");
		String id = addMember(phone, password);
		if (!inviters.isEmpty()) {
			String inviter = inviters.get(0).getString("id");
			int money = 0;
			for (JSONObject t : find("coupon", "getWay", "2")) {
				grantCoupon(inviter, t.getString("id"));
				money += t.getIntValue("couponMoney");
			}
			insert("invite", obj("memberCenterId", inviter, "inviteeId", id, "invitePhone", phone, "couponMoney", String.valueOf(money)));
		}
		return id;
	}

	/** Forgotten password: code sent for type 1; sets the login password, or else the pay password. */
	public synchronized void resetPassword(String phone, String code, String password, String payPassword) {
		JSONObject m = memberByPhone(phone);
		if (m == null) {
			throw new Fail("该手机号未注册");
		}
		checkSmsCode(phone, "1", code);
		if (!password.isEmpty()) {
			m.put("password", password);
		} else if (!payPassword.isEmpty()) {
			m.put("payPassword", payPassword);
		} else {
			throw new Fail("请输入新密码");
		}
		useSmsCode(phone, "1");
	}

	// ---- coupons ----

	/** Gives the member one coupon of a template (its dates and amounts); returns the member-coupon id. */
	public synchronized String grantCoupon(String memberId, String templateId) {
		JSONObject t = row("coupon", templateId);
		if (t == null) {
			throw new Fail("优惠券不存在");
		}
		JSONObject c = obj("memberCenterId", memberId, "couponId", templateId, "useFlag", "0");
		for (String k : new String[] {"couponType", "couponTypeLabel", "couponUseFlag", "shopId", "shopName",
				"couponMoney", "couponUseMoney", "couponBeginDate", "couponEndDate"}) {
			c.put(k, t.get(k));
		}
		return insert("memberCoupon", c).getString("id");
	}

	/** The member's coupons by couponStatus: "0" unused and valid, "1" used, "2" unused and past its end date. */
	public synchronized List<JSONObject> memberCoupons(String memberId, String status) {
		String now = now();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : find("memberCoupon", "memberCenterId", memberId)) {
			boolean used = "1".equals(c.getString("useFlag"));
			boolean expired = c.getString("couponEndDate").compareTo(now) < 0;
			if ("1".equals(status) ? used : "2".equals(status) ? !used && expired : !used && !expired) {
				out.add(c);
			}
		}
		return out;
	}

	/**
	 * Uses one of the member's unused, valid coupons for an order of this amount (it must reach the
	 * coupon's couponUseMoney); returns the coupon, now useFlag "1".
	 */
	public synchronized JSONObject useCoupon(String memberId, String memberCouponId, double amount) {
		JSONObject c = row("memberCoupon", memberCouponId);
		if (c == null || !memberId.equals(c.getString("memberCenterId")) || !memberCoupons(memberId, "0").contains(c)) {
			throw new Fail("优惠券不可用");
		}
		if (amount < c.getDoubleValue("couponUseMoney")) {
			throw new Fail("未达到优惠券使用金额");
		}
		c.put("useFlag", "1");
		return c;
	}

	/** Gives back the coupon an order spent, when the order is cancelled unpaid ("" for none). */
	public synchronized void releaseCoupon(String memberCouponId) {
		JSONObject c = row("memberCoupon", memberCouponId);
		if (c != null) {
			c.put("useFlag", "0");
		}
	}

	// ---- balance, payments, messages ----

	/** The key the app gives AESUtils at start; doPay's zgPw is the pay password encrypted with it. */
	static final String APP_AES_KEY = "YOUR_AES_KEY_16B";

	/** The plain text of a value the app encrypted with AESUtils (AES/ECB/PKCS5Padding, Base64). */
	public static String decrypt(String base64) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(APP_AES_KEY.getBytes("UTF-8"), "AES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), "UTF-8");
		} catch (Exception e) {
			throw new Fail("400", "支付密码错误");
		}
	}

	public static String money(double yuan) {
		return String.format("%.2f", yuan);
	}

	/**
	 * A balance payment: the member must have set a pay password and send it (code "400" when it is
	 * wrong) and hold the money; the balance falls and a wallet row is written.
	 */
	public synchronized void payByBalance(String memberId, double amount, String payPassword, String label) {
		JSONObject m = needMember(memberId);
		if (m.getString("payPassword").isEmpty()) {
			throw new Fail("请先设置支付密码");
		}
		if (!m.getString("payPassword").equals(payPassword)) {
			throw new Fail("400", "支付密码错误");
		}
		double balance = m.getDoubleValue("balance");
		if (balance < amount) {
			throw new Fail("余额不足");
		}
		m.put("balance", money(balance - amount));
		insert("wallet", obj("memberCenterId", memberId, "spendMoney", "-" + money(amount), "spendTypeLabel", label));
	}

	/** Money back to the balance (a refund), with its wallet row. */
	public synchronized void credit(String memberId, double amount, String label) {
		JSONObject m = needMember(memberId);
		m.put("balance", money(m.getDoubleValue("balance") + amount));
		insert("wallet", obj("memberCenterId", memberId, "spendMoney", "+" + money(amount), "spendTypeLabel", label));
	}

	/**
	 * What the app hands the pay SDK for an order paid by Alipay (payType 2: the order string) or
	 * WeChat (3: the pay request as JSON). Their billing stand-ins answer unpaid, so nothing is
	 * credited or marked paid for these.
	 */
	public static String payRequest(int payType, String orderNo, double amount) {
		if (payType == 3) {
			// The WeChat request carries a fixed sign of "unsigned" and made-up app and partner
			// ids, so the WeChat pay SDK would refuse it. A real backend hands back a request
			// signed with the merchant key.
			return obj("appid", "wx_app_id", "partnerid", "wx_partner", "prepayid", "wx" + orderNo, "noncestr", orderNo,
					"timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned").toJSONString();
		}
		// The Alipay order string has no sign or sign_type, which Alipay's app payment requires of
		// a backend's order string, so the Alipay SDK would not accept it as a real payment.
		return "app_id=alipay_app_id&method=alipay.trade.app.pay&out_trade_no=" + orderNo + "&total_amount=" + money(amount);
	}

	/** An order message for the member (memberMsgType "0" goods, "1" at-home, "2" in-shop order), unread. */
	public synchronized void pushMsg(String memberId, String memberMsgType, String orderId, String info, String img, String statusLabel) {
		insert("pushMsg", obj("memberId", memberId, "memberMsgType", memberMsgType, "orderId", orderId, "info", info,
				"img", img, "orderStatusLabel", statusLabel, "readFlag", "0"));
	}

	// ---- shops and washers ----

	/**
	 * The services of the shops whose city or district is cityName (any when empty), each with the
	 * shop's name, address, rating, order count and distance (km, 2 decimals) from the point.
	 * Order by type: "1" nearest, "2" most orders, "3" best rated, else catalogue order.
	 */
	public synchronized List<JSONObject> shopServices(double lng, double lat, String type, String cityName) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject s : rows("service")) {
			JSONObject shop = row("shop", s.getString("shopId"));
			if (!cityName.isEmpty() && !cityName.equals(shop.getString("city")) && !cityName.equals(shop.getString("district"))) {
				continue;
			}
			double km = distanceKm(lat, lng, shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude"));
			out.add(obj("id", s.getString("id"), "shopId", shop.getString("id"), "shopName", shop.getString("shopName"),
					"address", shop.getString("addressInfo"), "addressInfo", shop.getString("addressInfo"),
					"serviceName", s.getString("serviceName"), "serviceImg", s.getString("serviceImg"),
					"servicePrice", s.getIntValue("servicePrice"), "orderTotal", shop.getIntValue("orderTotal"),
					"evaluateVal", shop.getIntValue("evaluateVal"), "distance", Math.round(km * 100) / 100.0));
		}
		Comparator<JSONObject> near = Comparator.comparingDouble(r -> r.getDoubleValue("distance"));
		if ("1".equals(type)) {
			out.sort(near);
		} else if ("2".equals(type)) {
			out.sort(Comparator.<JSONObject>comparingInt(r -> -r.getIntValue("orderTotal")).thenComparing(near));
		} else if ("3".equals(type)) {
			out.sort(Comparator.<JSONObject>comparingInt(r -> -r.getIntValue("evaluateVal")).thenComparing(near));
		}
		return out;
	}

	/** How many washers are within km of the point. */
	public synchronized int washersWithin(double lng, double lat, double km) {
		int n = 0;
		for (JSONObject w : rows("shifu")) {
			if (distanceKm(lat, lng, w.getDoubleValue("latitude"), w.getDoubleValue("longitude")) <= km) {
				n++;
			}
		}
		return n;
	}
}
