// Replacement of the app's HTTP backend, used by the tests and the start: its seed catalogue.
package xihihi.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

import static xihihi.backend.Store.obj;

/**
 * The small catalogue a new store starts with, around 杭州市西湖区 (30.25N 120.13E): districts,
 * shops with services (one shop in 宁波市), washers, banners, videos, coupon templates, config,
 * and one member (13800000000 / 123456, id "1").
 */
final class Seed {

	private Seed() {
	}

	static void fill(Store s) {
		long day = 24L * 3600 * 1000;
		String begin = Store.now();
		String end = Store.date(System.currentTimeMillis() + 365 * day);

		// shifuPushDistance in km; bookOrderNotPay in minutes
		s.config().putAll(obj("id", "1", "memberBgImage", "/upload/config/member_bg.png",
				"shifuPushDistance", 5, "bookOrderNotPay", "15", "bookOrderCancelPrice", 5,
				"memberServiceDeal", "<h3>用户服务协议</h3><p>欢迎使用本平台的洗车、汽车服务与商城服务。</p>",
				"shifuRequire", "<p>年满18周岁，持有效身份证件。</p>", "shifuCondition", "<p>具备一年以上洗车经验。</p>",
				"shopRequire", "<p>持有营业执照的洗车门店。</p>", "shopCondition", "<p>门店面积不小于50平方米。</p>",
				"shifuApkUrlAndroid", "/upload/apk/shifu.apk", "shopApkUrlAndroid", "/upload/apk/shop.apk",
				"weChat", "xihihi_service", "email", "service@carwash.example", "servicePhone", "4000000000",
				"copyright", "版权所有", "copyrightEn", "All rights reserved", "shifuTxWeek", 1, "shopTxWeek", 1));

		String[][] districts = {{"西湖区", "杭州市"}, {"上城区", "杭州市"}, {"拱墅区", "杭州市"}, {"滨江区", "杭州市"}, {"海曙区", "宁波市"}};
		for (String[] d : districts) {
			s.insert("district", obj("name", d[0], "city", d[1], "province", "浙江省"));
		}

		// shopName, city, district, address, lat, lng, evaluateVal, orderTotal, evaluateNo, services "name:price|..."
		Object[][] shops = {
				{"西湖洗车中心", "杭州市", "西湖区", "文三路100号", "30.2600", "120.1320", 5, 320, 12, "标准洗车:30|精致洗车:58|打蜡:120"},
				{"龙井汽车美容", "杭州市", "西湖区", "龙井路18号", "30.2400", "120.1150", 4, 580, 20, "标准洗车:25|内饰清洗:88"},
				{"湖滨快洗", "杭州市", "上城区", "解放路66号", "30.2450", "120.1680", 4, 150, 6, "标准洗车:28|精致洗车:60"},
				{"运河车护", "杭州市", "拱墅区", "湖墅南路200号", "30.3180", "120.1430", 3, 900, 35, "标准洗车:22|镀晶:398"},
				{"钱江洗美", "杭州市", "滨江区", "江南大道500号", "30.2080", "120.2110", 5, 60, 3, "标准洗车:35|精致洗车:68|空调清洗:150"},
				{"甬城洗车", "宁波市", "海曙区", "中山西路9号", "29.8700", "121.5500", 4, 210, 9, "标准洗车:25|精致洗车:50"}};
		for (Object[] d : shops) {
			int n = s.rows("shop").size() + 1;
			String[] services = ((String) d[9]).split("\\|");
			String id = s.insert("shop", obj("shopName", d[0], "province", "浙江省", "city", d[1], "district", d[2],
					"addressInfo", "" + d[1] + d[2] + d[3], "latitude", d[4], "longitude", d[5],
					"coverImg", "/upload/shop/shop" + n + "_1.png|/upload/shop/shop" + n + "_2.png",
					"startTime", "08:00", "endTime", "20:00", "contactPhone", "400-800-000" + n,
					"evaluateVal", d[6], "orderTotal", d[7], "evaluateNo", d[8])).getString("id");
			for (String service : services) {
				String[] nv = service.split(":");
				JSONObject row = s.insert("service", obj("shopId", id, "serviceName", nv[0],
						"servicePrice", Integer.parseInt(nv[1]), "saleNum", (Integer) d[7] / services.length));
				row.put("serviceImg", "/upload/service/service" + row.getString("id") + ".png");
			}
		}

		// washers: four within 5 km of the default point, one about 20 km away
		String[][] washers = {{"张师傅", "30.2550", "120.1350"}, {"李师傅", "30.2480", "120.1200"},
				{"王师傅", "30.2650", "120.1500"}, {"赵师傅", "30.2300", "120.1400"}, {"钱师傅", "30.4200", "120.2500"}};
		for (int i = 0; i < washers.length; i++) {
			s.insert("shifu", obj("name", washers[i][0], "phone", "1390000000" + (i + 1),
					"latitude", washers[i][1], "longitude", washers[i][2]));
		}

		String[][] videos = {{"精致洗车全过程", "从预洗到打蜡，一步不少。", "1260"}, {"内饰深度清洁", "座椅、顶棚与脚垫的清洁方法。", "860"},
				{"镀晶施工揭秘", "镀晶前后漆面对比。", "540"}, {"上门洗车服务", "师傅带着设备上门服务。", "310"}};
		for (int i = 0; i < videos.length; i++) {
			s.insert("video", obj("videoName", videos[i][0], "videoDes", videos[i][1], "videoPlayNum", videos[i][2],
					"videoImg", "/upload/video/video" + (i + 1) + ".png", "videoUrl", "/upload/video/video" + (i + 1) + ".mp4"));
		}

		// banners: a video, a shop, a goods item (goods "1" comes with the shop catalogue)
		s.insert("banner", obj("bannerImg", "/upload/banner/banner1.png", "bannerType", "0", "bannerTo", "1", "bannerInfo", "精彩视频"));
		s.insert("banner", obj("bannerImg", "/upload/banner/banner2.png", "bannerType", "1", "bannerTo", "1", "bannerInfo", "推荐门店"));
		s.insert("banner", obj("bannerImg", "/upload/banner/banner3.png", "bannerType", "3", "bannerTo", "1", "bannerInfo", "热卖商品"));

		// coupon templates; couponUseFlag "1" = usable on the whole platform (shopName then says so)
		s.insert("coupon", obj("getWay", "1", "couponType", "2", "couponTypeLabel", "预约洗车券", "couponUseFlag", "1",
				"shopId", "", "shopName", "平台通用", "couponMoney", "10", "couponUseMoney", "0",
				"couponBeginDate", begin, "couponEndDate", end));
		s.insert("coupon", obj("getWay", "1", "couponType", "3", "couponTypeLabel", "商城优惠券", "couponUseFlag", "1",
				"shopId", "", "shopName", "平台通用", "couponMoney", "20", "couponUseMoney", "100",
				"couponBeginDate", begin, "couponEndDate", end));
		s.insert("coupon", obj("getWay", "2", "couponType", "2", "couponTypeLabel", "预约洗车券", "couponUseFlag", "1",
				"shopId", "", "shopName", "平台通用", "couponMoney", "10", "couponUseMoney", "0",
				"couponBeginDate", begin, "couponEndDate", end));

		s.addMember("13800000000", "123456");
		fillHomeFeed(s);
		fillGoodsOrders(s);
		fillGoods(s);
		fillUser(s);
		fillAtHome(s);
		fillShops(s);
	}

	/** The cities the home tab offers, with their centres; a notice that a banner of type "2" opens. */
	private static void fillHomeFeed(Store s) {
		s.insert("city", obj("name", "杭州市", "latitude", "30.2741", "longitude", "120.1551"));
		s.insert("city", obj("name", "宁波市", "latitude", "29.8683", "longitude", "121.5440"));
		String article = s.insert("article", obj("title", "会员洗车节", "content", "<p>本周会员洗车享八折。</p>")).getString("id");
		s.insert("banner", obj("bannerImg", "/upload/banner/banner4.png", "bannerType", "2", "bannerTo", article, "bannerInfo", "会员洗车节"));
	}

	/** The reasons offered for cancelling a goods order (reasonType "3"). */
	private static void fillGoodsOrders(Store s) {
		for (String name : new String[] {"我不想买了", "信息填写错误，重新下单", "卖家缺货", "其他原因"}) {
			s.insert("cancelReason", obj("reasonType", "3", "name", name));
		}
	}

	/**
	 * Three categories with two sub-categories each, six goods (goods "1", the banner's, with two
	 * spec groups and a product for each combination) and reviews of goods "1" and "4".
	 */
	private static void fillGoods(Store s) {
		String[][] classes = {{"清洗养护", "洗车液", "车蜡"}, {"汽车内饰", "座垫", "香水"}, {"车载电器", "行车记录仪", "车载充电"}};
		for (String[] c : classes) {
			String parent = s.insert("goodsClass", obj("parentId", "", "name", c[0], "image", "/upload/class/" + c[0] + ".png")).getString("id");
			for (int i = 1; i < c.length; i++) {
				s.insert("goodsClass", obj("parentId", parent, "name", c[i], "image", "/upload/class/" + c[i] + ".png"));
			}
		}
		// goodsName, classId, goodsPrice, goodsPriceVip, goodsSaleNum
		Object[][] goods = {{"四季通用汽车坐垫", "5", 199, 179, 260}, {"泡沫洗车液2L", "2", 39, 35, 520}, {"巴西棕榈蜡", "3", 68, 60, 210},
				{"车载香薰摆件", "6", 49, 42, 800}, {"高清行车记录仪", "8", 399, 359, 150}, {"双口快充车载充电器", "9", 59, 52, 430}};
		for (Object[] g : goods) {
			String img = "/upload/goods/goods" + (s.rows("goods").size() + 1);
			s.insert("goods", obj("classId", g[1], "goodsName", g[0], "goodsMainImg", img + ".png", "goodsPrice", g[2],
					"goodsPriceVip", g[3], "goodsSaleNum", g[4], "goodsImgs", img + ".png|" + img + "_2.png",
					"goodsInfo", "<p>" + g[0] + "，正品保障，全国包邮。</p><img src=\"" + img + "_info.png\"/>",
					"goodsVideoUrl", "", "goodsVideoImg", ""));
		}
		s.row("goods", "1").put("goodsVideoUrl", "/upload/goods/goods1.mp4");
		String black = s.insert("goodsSpec", obj("goodsId", "1", "specName", "颜色", "specValue", "黑色")).getString("id");
		String beige = s.insert("goodsSpec", obj("goodsId", "1", "specName", "颜色", "specValue", "米色")).getString("id");
		String five = s.insert("goodsSpec", obj("goodsId", "1", "specName", "座位", "specValue", "五座")).getString("id");
		String seven = s.insert("goodsSpec", obj("goodsId", "1", "specName", "座位", "specValue", "七座")).getString("id");
		Object[][] products = {{black, "黑色", five, "五座", 199, 179}, {black, "黑色", seven, "七座", 259, 239},
				{beige, "米色", five, "五座", 209, 189}, {beige, "米色", seven, "七座", 269, 249}};
		for (Object[] p : products) {
			s.insert("goodsProduct", obj("goodsId", "1", "specIds", p[0] + ":" + p[2], "specValues", p[1] + " " + p[3],
					"specImg", "/upload/goods/goods1_" + p[0] + ".png", "goodsPrice", p[4], "goodsPriceVip", p[5]));
		}
		// reviews by buyers from before this catalogue's orders: no member, order or order line of theirs is kept
		Object[][] reviews = {{"1", 5, "做工很好，颜色和图片一样。", "车主小王"}, {"1", 4, "安装方便，就是味道有点大。", "车主小李"},
				{"4", 5, "香味淡雅，很喜欢。", "车主小王"}};
		for (Object[] r : reviews) {
			s.insert("goodsEvaluate", obj("goodsId", r[0], "orderId", "", "orderItemId", "", "memberId", "",
					"nickName", r[3], "headImg", "/upload/avatar/default.png", "evaluateVal", r[1], "evaluateInfo", r[2],
					"evaluateImgs", Collections.singletonList("/upload/evaluate/goods" + r[0] + ".png"), "evaluateDate", Store.now()));
		}
	}

	/** Top-up options with their gift coupons, credit levels, notices, questions, the app's version. */
	private static void fillUser(Store s) {
		String begin = Store.now();
		String end = Store.date(System.currentTimeMillis() + 365 * 24L * 3600 * 1000);
		int[][] recharges = {{100, 10}, {200, 10, 20}, {500, 20, 20, 50}};
		for (int[] r : recharges) {
			StringBuilder ids = new StringBuilder();
			int gift = 0;
			for (int i = 1; i < r.length; i++) {
				gift += r[i];
				ids.append(i > 1 ? "," : "").append(s.insert("coupon", obj("getWay", "3", "couponType", "1",
						"couponTypeLabel", "到店洗车券", "couponUseFlag", "1", "shopId", "", "shopName", "平台通用",
						"couponMoney", String.valueOf(r[i]), "couponUseMoney", "0", "couponBeginDate", begin,
						"couponEndDate", end)).getString("id"));
			}
			s.insert("recharge", obj("rechargeMoney", String.valueOf(r[0]), "sumMoney", String.valueOf(gift),
					"couponIds", ids.toString()));
		}

		Object[][] levels = {{"一星", 0}, {"二星", 200}, {"三星", 500}, {"四星", 1000}};
		for (Object[] l : levels) {
			s.insert("level", obj("levelName", l[0], "point", l[1],
					"memberQuanyi", "<p>信用" + l[0] + "专享服务与优惠。</p>",
					"memberShengji", "<p>信用值达到下一等级的门槛即自动升级。</p>"));
		}

		s.insert("article", obj("title", "平台服务升级通知", "content", "<p>即日起上门洗车服务覆盖杭州全城。</p>"));
		s.insert("article", obj("title", "会员充值送券活动", "content", "<p>充值满200元送30元到店洗车券。</p>"));

		String[][] faqs = {{"如何预约上门洗车？", "<p>在首页选择上门洗车，填写车辆与地址后下单。</p>"},
				{"优惠券怎么使用？", "<p>下单时在优惠券一栏选择可用的优惠券。</p>"},
				{"如何申请退款？", "<p>在订单详情中点击申请退款，等待商家审核。</p>"}};
		for (String[] f : faqs) {
			s.insert("faq", obj("faqType", "1", "faqTitle", f[0], "faqInfo", f[1]));
		}

		s.insert("androidVersion", obj("memberAndroidtitle", "发现新版本 1.1.0", "memberAndroidcontents", "修复已知问题，优化支付体验。",
				"memberAndroidfilepath", "/upload/apk/member.apk", "memberAndroidisupdate", "0", "memberAndroidversion", "2"));
	}

	/** At-home services (prices in whole yuan), the washers' working hours, car brands with their types. */
	private static void fillAtHome(Store s) {
		String[][] services = {{"标准上门洗车", "30", "25"}, {"精致上门洗车", "58", "48"}, {"上门打蜡", "120", "100"}};
		for (String[] d : services) {
			JSONObject row = s.insert("appointService", obj("appointServiceName", d[0], "appointServicePrice", d[1],
					"appointServicePriceVip", d[2], "saleNum", "0"));
			row.put("appointServiceImg", "/upload/appoint/appoint" + row.getString("id") + ".png");
		}
		// slots every "time" minutes from begin to end
		s.insert("workTime", obj("begin", "08:00", "end", "20:00", "time", 60));
		String[][] brands = {{"大众", "朗逸|速腾|帕萨特"}, {"丰田", "卡罗拉|凯美瑞"}, {"本田", "思域|雅阁"}};
		for (String[] d : brands) {
			String brand = s.insert("carBrand", obj("brandName", d[0])).getString("id");
			for (String type : d[1].split("\\|")) {
				s.insert("carBrandType", obj("brandId", brand, "typeName", type));
			}
		}
	}

	/**
	 * Reviews of the first two shops (by earlier customers) and the claimable coupons (getWay "0"):
	 * two of shop "1", a platform in-shop one (its shopId is the shop its "去使用" opens), an
	 * at-home one and a goods one.
	 */
	private static void fillShops(Store s) {
		String begin = Store.now();
		String end = Store.date(System.currentTimeMillis() + 365 * 24L * 3600 * 1000);
		String[][] reviews = {{"1", "车主小王", "洗得很干净，师傅很细心。", "5", "/upload/evaluate/e1_1.png|/upload/evaluate/e1_2.png"},
				{"1", "李先生", "排队有点久，效果不错。", "4", ""}, {"1", "陈女士", "价格实惠，下次还来。", "5", ""},
				{"2", "赵先生", "内饰清洗很到位。", "4", "/upload/evaluate/e4_1.png"}};
		for (String[] r : reviews) {
			JSONObject shop = s.row("shop", r[0]);
			s.insert("shopEvaluate", obj("shopId", r[0], "orderId", "", "memberCenterId", "", "nickName", r[1],
					"headImg", "/upload/avatar/default.png", "evaluateInfo", r[2], "evaluateImgs", r[4],
					"div", Integer.parseInt(r[3]), "evaluateVal", Integer.parseInt(r[3]), "shopName", shop.getString("shopName"),
					"serviceName", "标准洗车", "serviceImg", "", "servicePrice", "", "zhuiEvaluate", "", "zhuiImgs", ""));
		}
		// couponType, couponUseFlag, shopId, couponMoney, couponUseMoney, couponNumNow
		String[][] coupons = {{"1", "0", "1", "5", "0", "100"}, {"1", "0", "1", "10", "50", "20"}, {"1", "1", "1", "8", "0", "50"},
				{"2", "1", "", "10", "0", "50"}, {"3", "1", "", "15", "99", "50"}};
		String[] labels = {"", "到店洗车券", "预约洗车券", "商城优惠券"};
		for (String[] c : coupons) {
			String shopName = c[1].equals("1") ? "平台通用" : s.row("shop", c[2]).getString("shopName");
			s.insert("coupon", obj("getWay", "0", "couponType", c[0], "couponTypeLabel", labels[Integer.parseInt(c[0])],
					"couponUseFlag", c[1], "shopId", c[2], "shopName", shopName, "couponMoney", c[3], "couponUseMoney", c[4],
					"couponBeginDate", begin, "couponEndDate", end, "couponNumNow", Integer.parseInt(c[5])));
		}
	}
}
