/*
 * Drives the at-home wash screens for member 1 against the test backend, checking both the screens
 * and the rows the store keeps. Each test plants its state first. member sets the balance and pay
 * password in the store and the matching login preferences, and car adds memberCar rows. order
 * books real orders through the backend's own endpoints, then forces bookOrderStatus as a washer
 * would. Screens are driven as a user would, with the results of started screens fed back through
 * answer or receiveResult. Rows from the store are edited in place, so a test can change an order
 * behind an open screen and read the backend's changes without querying again.
 */
package cn.melvirio.xihihiuser;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import cn.melvirio.aframework.utils.AESUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.xihihiuser.bean.CarTypeList;
import cn.melvirio.xihihiuser.bean.ChooseAddressBean;
import cn.melvirio.xihihiuser.bean.DispatchOrderList;
import cn.melvirio.xihihiuser.bean.UserCarList;
import cn.melvirio.xihihiuser.bean.UserCouponList;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.ui.WebViewActivity;
import cn.melvirio.xihihiuser.ui.first.activity.AddCarActivity;
import cn.melvirio.xihihiuser.ui.first.activity.AddDispatchOrderActivity;
import cn.melvirio.xihihiuser.ui.first.activity.CarTypeListActivity;
import cn.melvirio.xihihiuser.ui.first.activity.ChooseAddressActivity;
import cn.melvirio.xihihiuser.ui.first.activity.ChooseCouponActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.AddMakeTalkActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.AddUserTalkActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.SetPayPwdActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserCarListActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserTalkListActivity;
import cn.melvirio.xihihiuser.ui.second.activity.AddOrderSuccessActivity;
import cn.melvirio.xihihiuser.ui.third.activity.AddOrderTalkActivity;
import cn.melvirio.xihihiuser.ui.third.activity.ComplaintOrderActivity;
import cn.melvirio.xihihiuser.ui.third.activity.ComplaintOrderDetailsActivity;
import cn.melvirio.xihihiuser.ui.third.activity.DispatchOrderDetailsActivity;
import xihihi.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J15, J17, J18, J37-J45, J72-J75, J82, J83: at-home (上门) washes, booked, paid, cancelled,
 * complained about, reviewed and deleted, and the member's cars; the washer's side is played by
 * changing the store's records.
 */
public class AtHomeTest extends AppTest {

	/** The balance a log in keeps in memory does not outlive the test. */
	@After
	public void forgetTheBalance() {
		// Constant.BALANCE is static and member sets it, so it is cleared after every test to keep
		// one test's balance out of the next.
		Constant.BALANCE = null;
	}

	/** Member "1" logged in as a log in leaves it, with a balance and the pay password 123456. */
	private void member(String balance) {
		// store.member returns the live row, so these puts change what the backend sees; 123456 is
		// the password payByBalance types.
		JSONObject m = store.member("1");
		m.put("balance", balance);
		m.put("payPassword", "123456");
		m.put("showCoupon", "1");
		loggedIn("1");
		// A non-empty payPassword preference lets payment go on to the password dialog; the
		// booking-checks test empties it to reach SetPayPwdActivity instead.
		SpUtils.putData(RuntimeEnvironment.getApplication(), "payPassword", "******");
		SpUtils.putData(RuntimeEnvironment.getApplication(), "user_phone", "13800000000");
		Constant.BALANCE = balance;
	}

	/** A car of member "1" (type 1: 大众朗逸). */
	private String car(String plate, String defaultFlag) {
		// Every car is service type 1, a white 大众 朗逸, so screens show 大众朗逸 whatever the plate.
		return store.insert("memberCar", Store.obj("memberCenterId", "1", "sysCarBrandTypeId", "1", "memberCarBrandName", "大众",
				"memberCarTypeName", "朗逸", "memberCarCard", plate, "memberCarColor", "白色", "defaultFlag", defaultFlag)).getString("id");
	}

	/** Posts a form to the backend as the app does; returns the reply. */
	private JSONObject post(String name, String... kv) {
		try {
			// Arguments alternate name and value, and only values are URL-encoded; an odd count
			// fails with an index error at the last name.
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < kv.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
			// Endpoints live under /rest/ on the backend; setDoOutput makes the request a POST
			// with the form in the body.
			HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/rest/" + name).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
			InputStream in = c.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int n; (n = in.read()) >= 0; ) {
				out.write(n);
			}
			// The reply is read to the end, byte by byte, and parsed as JSON.
			return JSON.parseObject(out.toString("UTF-8"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * An order of member "1" for service 1 and a car, booked (and, past "0", paid from the balance)
	 * through the backend, then put in the status as the washer's app would.
	 */
	private JSONObject order(String status) {
		// Each order gets a new car, so anything counting memberCar rows must allow for these.
		String carId = car("浙A00001", "0");
		String id = post("subOrder", "userId", "1", "longitude", "120.13", "Latitude", "30.25", "aServiceId", "1",
				"address", "文三路", "adressInfo", "浙江省杭州市西湖区文三路100号", "carId", carId, "date", "2030-01-01  10:00:00",
				"name", "张三", "phone", "13800000000", "price", "30", "vipPrice", "25").getJSONArray("data").getJSONObject(0).getString("orderId");
		// Any status past "0" pays 25 from the balance first, so member("100.00") followed by
		// order("1") leaves 75.00, as the cancel tests expect.
		if (!"0".equals(status)) {
			post("doPay", "userId", "1", "type", "1", "money", "25", "orderId", id, "zgPw", AESUtils.encode("123456"));
		}
		// The status is then forced on the live row, skipping the steps a washer would take.
		JSONObject o = store.row("bookOrder", id);
		o.put("bookOrderStatus", status);
		return o;
	}

	/** A view of the list's row at position, the row laid out. */
	private static View row(RecyclerView list, int position, int id) {
		// Measures the list at 480 by 800 and lays it out by hand instead of settling, so the
		// holder exists at once without running the looper.
		list.scrollToPosition(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
	}

	private static View inDialog(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** Hands back what the screen the activity started for a result answered. */
	private void answer(Activity caller, Intent data) {
		// Consumes the next started-for-result intent and answers it with RESULT_OK and the given
		// data, then settles.
		shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
		settle();
	}

	/**
	 * The service costs 30, or 25 at the vip price, and the coupon takes 10 off, giving ¥20 and
	 * ¥15. Paying 15 from 100.00 leaves 85.00 and writes a -15.00 wallet line.
	 */
	@Test
	public void bookAnAtHomeWashWithACouponAndPayFromTheBalance() {
		member("100.00");
		car("浙A12345", "1");
		CarTypeListActivity types = open(CarTypeListActivity.class);
		RecyclerView services = types.findViewById(R.id.rv_base_list);
		row(services, 0, R.id.tv_car_make).performClick();
		AddDispatchOrderActivity booking = open(AddDispatchOrderActivity.class, shadowOf(types).getNextStartedActivity());
		assertEquals("大众朗逸", text(booking, R.id.tv_add_dispatch_car));
		assertEquals("13800000000", text(booking, R.id.et_dispatch_phon));

		// The click starts the place picker for a result; answer replaces it with a place built
		// here, so no map screen runs.
		click(booking, R.id.tv_dispatch_service_location);
		ChooseAddressBean place = new ChooseAddressBean();
		place.name = "文三路";
		place.address = "浙江省杭州市西湖区文三路";
		place.latitude = "30.2600";
		place.longitude = "120.1320";
		answer(booking, new Intent().putExtra("choose", place));
		type(booking, R.id.et_dispatch_location, "3幢地下车库");

		// The wheel positions chosen here give 明天  10:00, as the next assertion shows.
		click(booking, R.id.ll_dispatch_time);
		((WheelView) inDialog(R.id.dialog_wheel1)).setCurrentItem(1);
		((WheelView) inDialog(R.id.dialog_wheel2)).setCurrentItem(2);
		inDialog(R.id.tv_dialog_confirm).performClick();
		assertEquals("明天  10:00", text(booking, R.id.tv_dispatch_time));
		type(booking, R.id.et_dispatch_name, "张三");

		click(booking, R.id.ll_dispatch_coupon);
		ChooseCouponActivity coupons = open(ChooseCouponActivity.class, shadowOf(booking).getNextStartedActivityForResult().intent);
		// the confirm menu returns the first coupon when none is tapped
		withText(coupons.getWindow().getDecorView(), "确认").performClick();
		// The coupon screen's result intent is handed back by hand, as the system would after that
		// screen finished.
		shadowOf(booking).receiveResult(new Intent(booking, ChooseCouponActivity.class), Activity.RESULT_OK,
				shadowOf(coupons).getResultIntent());
		settle();
		assertEquals("¥20", text(booking, R.id.tv_dispatch_total_price));
		assertEquals("¥15", text(booking, R.id.tv_dispatch_total_vipprice));
		// the coupon picked again replaces the one before
		shadowOf(booking).receiveResult(new Intent(booking, ChooseCouponActivity.class), Activity.RESULT_OK,
				shadowOf(coupons).getResultIntent());
		settle();
		assertEquals("¥20", text(booking, R.id.tv_dispatch_total_price));
		assertEquals("¥15", text(booking, R.id.tv_dispatch_total_vipprice));

		// This button opens the pay-type dialog rather than paying; payByBalance then works inside
		// that dialog.
		click(booking, R.id.tv_dispatch_alipay);
		payByBalance("123456");
		waitUntil(booking::isFinishing);
		assertEquals("支付成功", toast());
		Intent success = shadowOf(booking).getNextStartedActivity();
		assertEquals(AddOrderSuccessActivity.class.getName(), success.getComponent().getClassName());
		assertEquals(1, success.getIntExtra("type", 0));

		JSONObject order = store.rows("bookOrder").get(0);
		assertEquals("1", order.getString("bookOrderStatus"));
		assertEquals("张三", order.getString("bookUserName"));
		assertEquals("30.2600", order.getString("bookLatitude"));
		// The stored address joins the picked place's address and the typed detail, with nothing
		// between them.
		assertEquals("浙江省杭州市西湖区文三路3幢地下车库", order.getString("bookAddrInfo"));
		assertEquals("85.00", store.member("1").getString("balance"));
		assertEquals("-15.00", store.find("wallet", "memberCenterId", "1").get(0).getString("spendMoney"));
		// The coupon is marked used (useFlag "1") by the same payment.
		assertEquals("1", store.row("memberCoupon", order.getString("memberCouponId")).getString("useFlag"));
		assertEquals("待接单", store.find("pushMsg", "orderId", order.getString("id")).get(0).getString("orderStatusLabel"));
	}

	/** The booking screen for service 1, as its "预约" row opens it. */
	private AddDispatchOrderActivity booking() {
		// The service row is turned into the CarTypeList the screen expects under the "car" extra.
		CarTypeList service = store.row("appointService", "1").toJavaObject(CarTypeList.class);
		return open(AddDispatchOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddDispatchOrderActivity.class)
				.putExtra("car", service));
	}

	/**
	 * The place list fills only after the screen's search has answered, so the test waits for
	 * rows; the coordinates asserted come from the chosen row.
	 */
	@Test
	public void theServicePlaceIsChosenOnTheMap() {
		member("0.00");
		AddDispatchOrderActivity booking = booking();
		click(booking, R.id.tv_dispatch_service_location);
		ChooseAddressActivity map = open(ChooseAddressActivity.class, shadowOf(booking).getNextStartedActivityForResult().intent);
		RecyclerView places = map.findViewById(R.id.rv_choose_);
		waitUntil(() -> places.getAdapter() != null && places.getAdapter().getItemCount() > 0);
		assertTrue(texts(places).contains("浙江省杭州市西湖区文三路"));
		row(places, 0, R.id.ll_chise_address).performClick();
		assertTrue(map.isFinishing());

		// No settle is needed: the booking shows the place name as soon as the result arrives.
		shadowOf(booking).receiveResult(new Intent(booking, ChooseAddressActivity.class), Activity.RESULT_OK,
				shadowOf(map).getResultIntent());
		assertEquals("文三路", text(booking, R.id.tv_dispatch_service_location));
		ChooseAddressBean place = (ChooseAddressBean) shadowOf(map).getResultIntent().getSerializableExtra("choose");
		assertEquals(30.2802, Double.parseDouble(place.latitude), 1e-6);
		assertEquals(120.1276, Double.parseDouble(place.longitude), 1e-6);
	}

	@Test
	public void theServiceAgreementIsShownFromTheBooking() {
		member("0.00");
		AddDispatchOrderActivity booking = booking();
		click(booking, R.id.tv_add_dispatch_user);
		Intent next = shadowOf(booking).getNextStartedActivity();
		// The agreement page is WebViewActivity opened with type 2, and its HTML must contain the
		// config's memberServiceDeal text.
		assertEquals(2, next.getIntExtra("type", 0));
		WebViewActivity page = open(WebViewActivity.class, next);
		assertTrue(texts(page.getWindow().getDecorView()).contains("用户服务协议"));
		WebView web = (WebView) find(page.getWindow().getDecorView(), v -> v instanceof WebView);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains(store.config().getString("memberServiceDeal")));
	}

	/** Tab 3 of the main screen, whose left side lists the at-home orders. */
	private MainActivity ordersTab() {
		MainActivity main = open(MainActivity.class);
		// btn_main_tab3 is a public field of MainActivity; checking it switches to the orders tab.
		main.btn_main_tab3.setChecked(true);
		settle();
		return main;
	}

	/**
	 * The list of a tab of the screen's tabbed lists: on tab 3 the at-home orders (0 全部, 1 待付款,
	 * 2 服务中, 3 待评价, 4 投诉).
	 */
	private RecyclerView orders(Activity screen, int tab) {
		// Takes the first ViewPager under the decor whose adapter is a FragmentPagerAdapter, which
		// skips any pager that holds no fragments.
		ViewPager pager = (ViewPager) find(screen.getWindow().getDecorView(),
				v -> v instanceof ViewPager && ((ViewPager) v).getAdapter() instanceof FragmentPagerAdapter);
		pager.setCurrentItem(tab);
		settle();
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_base_list);
	}

	/** The texts the order row at position shows: its status, then its buttons. */
	private static String shown(RecyclerView list, int position) {
		return texts(row(list, position, R.id.tv_dispatch_stade)) + texts(row(list, position, R.id.re_dispatch_list));
	}

	/**
	 * Three status-6 orders come first, then one order for each status 0 to 7, eleven in all. Ten
	 * of them pay 25 each, 250 in all, which is why the balance is 500.
	 */
	@Test
	public void myAtHomeOrdersAreListedByStatusWithTheirButtons() {
		member("500.00");
		for (int i = 0; i < 3; i++) {
			order("6");
		}
		String[] expected = {"待付款\n取消订单\n立即付款\n", "待接单\n取消订单\n", "已接单\n取消订单\n", "服务中\n",
				"服务完成\n服务投诉\n立即评价\n", "订单已完成\n订单删除\n", "订单已取消\n订单删除\n", "师傅申诉\n取消投诉\n投诉详情\n"};
		for (int status = 0; status < expected.length; status++) {
			// expected[s] is what an order of status s shows with complainStatus "1".
			order(String.valueOf(status)).put("complainStatus", "1");
		}
		MainActivity main = ordersTab();
		RecyclerView all = orders(main, 0);
		// The first page holds ten orders, newest first, so position 0 is the status-7 order and
		// position 7 - status holds each one; scrolling to the end loads the eleventh.
		assertEquals(10, all.getAdapter().getItemCount());
		for (int status = 7; status >= 0; status--) {
			assertEquals(expected[status], shown(all, 7 - status));
		}
		all.scrollBy(0, 100000);
		settle();
		assertEquals(11, all.getAdapter().getItemCount());

		// Tabs 1 to 4 show exactly one order each, of status 0, 3, 4 and 7; the status-6 orders
		// appear only under 全部.
		String[] tabStatus = {"0", "3", "4", "7"};
		for (int tab = 1; tab <= 4; tab++) {
			RecyclerView list = orders(main, tab);
			assertEquals(1, list.getAdapter().getItemCount());
			assertEquals(expected[Integer.parseInt(tabStatus[tab - 1])], shown(list, 0));
		}
	}

	/** Pays by balance in the pay type dialog just shown, with the pay password. */
	private void payByBalance(String password) {
		// Chooses balance, confirms, then types the password into the password grid; setting the
		// full text is enough to submit, and settle waits for the backend's answer.
		inDialog(R.id.btn_pay_money).performClick();
		inDialog(R.id.tv_confirm_pay).performClick();
		((TextView) inDialog(R.id.af_widget_gpv_input)).setText(password);
		settle();
	}

	/**
	 * The list is newest first, so row 0 of the unpaid tab is first, booked after second. Each
	 * payment takes 25 (100.00 to 75.00 to 50.00), and each paid order leaves the unpaid tab.
	 */
	@Test
	public void anUnpaidOrderIsPaidFromTheListAndFromItsDetails() {
		member("100.00");
		JSONObject second = order("0");
		JSONObject first = order("0");
		MainActivity main = ordersTab();
		RecyclerView unpaid = orders(main, 1);
		row(unpaid, 0, R.id.tv_dispatch_red).performClick();
		payByBalance("123456");
		assertEquals("支付成功", toast());
		assertEquals("1", first.getString("bookOrderStatus"));
		assertEquals("75.00", store.member("1").getString("balance"));
		assertEquals(1, unpaid.getAdapter().getItemCount());

		row(unpaid, 0, R.id.ll_dispatch).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(second.getString("id"), next.getStringExtra("id"));
		DispatchOrderDetailsActivity details = open(DispatchOrderDetailsActivity.class, next);
		click(details, R.id.tv_dispatch_red);
		payByBalance("123456");
		assertEquals("支付成功", toast());
		assertEquals("1", second.getString("bookOrderStatus"));
		assertEquals("50.00", store.member("1").getString("balance"));
		// Paying from the details screen must also close every dialog it showed and finish the
		// screen.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
		assertTrue(details.isFinishing());
		assertEquals(0, unpaid.getAdapter().getItemCount());
	}

	/**
	 * Two payments bring the balance to 50.00. Cancelling the paid order returns 25 (75.00), and
	 * cancelling the accepted one keeps a 5 fee and returns 20, ending at 95.00.
	 */
	@Test
	public void ordersAreCancelledUnpaidPaidAndAcceptedWithTheFeeKept() {
		member("100.00");
		JSONObject unpaid = order("0");
		JSONObject paid = order("1");
		JSONObject accepted = order("2");
		// The coupon is marked used and tied to the unpaid order, so cancelling that order must
		// set useFlag back to "0".
		String coupon = store.grantCoupon("1", "1");
		store.row("memberCoupon", coupon).put("useFlag", "1");
		unpaid.put("memberCouponId", coupon);
		MainActivity main = ordersTab();
		RecyclerView all = orders(main, 0);
		// Newest first puts accepted at 0, paid at 1 and unpaid at 2. An unpaid row's gray button
		// cancels, while a paid row's only button is the red one.
		row(all, 2, R.id.tv_dispatch_gray).performClick();
		confirm("是否取消订单");
		assertEquals("订单已取消", toast());
		assertEquals("6", unpaid.getString("bookOrderStatus"));
		assertEquals("0", store.row("memberCoupon", coupon).getString("useFlag"));

		row(all, 1, R.id.tv_dispatch_red).performClick();
		confirm("是否取消订单");
		assertEquals("订单已取消，25.00元已退回余额", toast());
		assertEquals("6", paid.getString("bookOrderStatus"));
		assertEquals("订单已取消\n订单删除\n", shown(all, 1));

		row(all, 0, R.id.ll_dispatch).performClick();
		DispatchOrderDetailsActivity details = open(DispatchOrderDetailsActivity.class, shadowOf(main).getNextStartedActivity());
		click(details, R.id.tv_dispatch_red);
		confirm("此时取消订单，将扣除5元是否继续");
		assertEquals("订单已取消，20.00元已退回余额", toast());
		assertTrue(details.isFinishing());
		assertEquals("6", accepted.getString("bookOrderStatus"));
		assertEquals("95.00", store.member("1").getString("balance"));
		assertEquals("+20.00", store.rows("wallet").get(store.rows("wallet").size() - 1).getString("spendMoney"));
		assertEquals("订单已取消\n订单删除\n", shown(all, 0));
	}

	/** The details screen of the order, opened as its list row does. */
	private DispatchOrderDetailsActivity details(JSONObject order) {
		// The list passes both the id and the serialized order under "orderlisr", so details built
		// here carry both, as a list tap would.
		return open(DispatchOrderDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), DispatchOrderDetailsActivity.class)
				.putExtra("id", order.getString("id")).putExtra("orderlisr", order.toJavaObject(DispatchOrderList.class)));
	}

	@Test
	public void theOrderDetailsShowTheStateCountdownPhotosPlaceAndWasher() {
		member("100.00");
		DispatchOrderDetailsActivity unpaid = details(order("0"));
		assertEquals("待付款", text(unpaid, R.id.tv_dispatch_state));
		assertEquals("付款后，师傅才能接单哦。超过15分钟未付款，订单将自动取消", text(unpaid, R.id.tv_dispatch_context));
		assertEquals("未支付", text(unpaid, R.id.tv_dispatch_payment));
		// Unpaid orders have 15 minutes to pay; the pattern accepts 14 or 15 minutes left, so a
		// tick between booking and reading does not fail it.
		waitUntil(() -> text(unpaid, R.id.tv_dispatch_time).matches("00:1[45]:\\d\\d"));

		JSONObject done = order("5");
		// Photo lists are "|"-joined paths: two start photos and one end photo, matching the two
		// grids' counts below; huanxin holds the number the call button dials.
		done.putAll(Store.obj("serviceStartImgs", "/upload/wash/a.jpg|/upload/wash/b.jpg", "serviceEndImgs", "/upload/wash/c.jpg",
				"huanxin", "13900000001"));
		DispatchOrderDetailsActivity d = details(done);
		assertEquals("订单已完成", text(d, R.id.tv_dispatch_state));
		// The address line is adressInfo followed by address, and the time shows one space though
		// the booking sent two.
		assertEquals("张三\n13800000000\n2030-01-01 10:00:00\n浙江省杭州市西湖区文三路100号文三路\n标准上门洗车\n大众朗逸 白色\n浙A00001\n",
				texts(d.findViewById(R.id.tv_dispatch_name)) + texts(d.findViewById(R.id.tv_dispatch_phone))
						+ texts(d.findViewById(R.id.tv_dispatch_servicetime)) + texts(d.findViewById(R.id.tv_dispatch_sitl))
						+ texts(d.findViewById(R.id.tv_dispatch_service_type)) + texts(d.findViewById(R.id.tv_dispatch_car_info))
						+ texts(d.findViewById(R.id.tv_dispatch_number)));
		assertEquals("余额支付", text(d, R.id.tv_dispatch_payment));
		// The vip price of 25 is what was paid, shown as -¥25.0.
		assertEquals("-¥25.0", text(d, R.id.tv_dispatch_price));
		assertEquals(2, ((RecyclerView) d.findViewById(R.id.dispatch_front)).getAdapter().getItemCount());
		assertEquals(1, ((RecyclerView) d.findViewById(R.id.dispatch_queen)).getAdapter().getItemCount());
		// The map centres on the coordinates order sent, latitude 30.25 and longitude 120.13.
		LatLng marker = ((MapView) d.findViewById(R.id.mMapView)).getMap().getMapStatus().target;
		assertEquals(30.25, marker.latitude, 1e-9);
		assertEquals(120.13, marker.longitude, 1e-9);

		click(d, R.id.tv_dispatch_copy);
		assertEquals("文本已经复制成功！", toast());
		ClipboardManager clipboard = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copy button puts the order number on the clipboard.
		assertEquals(done.getString("orderNo"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		click(d, R.id.tv_dispatch_call);
		confirm("13900000001");
		// Confirming the dialog that shows the washer's number starts a tel: intent.
		assertEquals("tel:13900000001", shadowOf(d).getNextStartedActivity().getDataString());

		// a tap before the order has come does nothing, and leaving before it comes is safe
		beforeAnswers(() -> click(details(done), R.id.tv_dispatch_copy));
		leftBeforeAnswers(DispatchOrderDetailsActivity.class, d.getIntent());
	}

	/** Picks photos for the screen's photo grid, as the system picker returns them. */
	private void pick(Activity screen, int count) {
		// Each photo is a real 8 by 8 PNG written to a temp file, and the paths go back under
		// select_result, as a picker's result does.
		ArrayList<String> paths = new ArrayList<>();
		try {
			for (int i = 0; i < count; i++) {
				File photo = File.createTempFile("photo", ".png");
				ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
				paths.add(photo.getPath());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		click(screen, R.id.af_widget_photo_add);
		answer(screen, new Intent().putStringArrayListExtra("select_result", paths));
	}

	/**
	 * Each submit names the first missing input, in the order service score, text, speed score,
	 * attitude score, and the loop then fills just that one.
	 */
	@Test
	public void aFinishedServiceIsRatedWithPhotos() {
		member("100.00");
		JSONObject done = order("4");
		MainActivity main = ordersTab();
		RecyclerView toReview = orders(main, 3);
		row(toReview, 0, R.id.tv_dispatch_red).performClick();
		AddOrderTalkActivity talk = open(AddOrderTalkActivity.class, shadowOf(main).getNextStartedActivity());
		String[] messages = {"请给服务打分哦！", "请输入心得", "亲帮物流速度打个分哦！", "请帮忙把服务态度打个分哦！"};
		Runnable[] fill = {() -> ((RatingBar) talk.findViewById(R.id.rb_order_seriver)).setRating(4),
				() -> type(talk, R.id.et_order_context, "师傅很细心"), () -> ((RatingBar) talk.findViewById(R.id.rb_order_wulue)).setRating(5),
				() -> ((RatingBar) talk.findViewById(R.id.rb_order_taidu)).setRating(5)};
		for (int i = 0; i < messages.length; i++) {
			click(talk, R.id.tv_order_tijiao);
			assertEquals(messages[i], toast());
			fill[i].run();
		}
		pick(talk, 2);
		click(talk, R.id.tv_order_tijiao);
		waitUntil(talk::isFinishing);
		assertEquals("评价成功", toast());
		// A review moves the order to status 5, stores the service score 4 as pingfen and the two
		// photos "|"-joined, and drops the order from the to-review tab.
		assertEquals("5", done.getString("bookOrderStatus"));
		JSONObject review = store.find("bookEvaluate", "orderId", done.getString("id")).get(0);
		assertEquals("师傅很细心", review.getString("content"));
		assertEquals(4, review.getIntValue("pingfen"));
		assertEquals(2, review.getString("image").split("\\|").length);
		assertEquals(0, toReview.getAdapter().getItemCount());
	}

	/**
	 * A status-3 order offers 服务投诉 in its details. The status-4 order is the only row of the
	 * to-review tab, and its gray button opens the complaint form.
	 */
	@Test
	public void aServiceIsComplainedAboutWithAPhoto() {
		member("100.00");
		JSONObject serving = order("3");
		serving.putAll(Store.obj("serviceStartImgs", "/upload/wash/a.jpg", "serviceEndImgs", "/upload/wash/c.jpg"));
		DispatchOrderDetailsActivity finished = details(serving);
		assertEquals("服务投诉", text(finished, R.id.tv_dispatch_grat));
		click(finished, R.id.tv_dispatch_grat);
		assertEquals(ComplaintOrderActivity.class.getName(), shadowOf(finished).getNextStartedActivity().getComponent().getClassName());

		JSONObject done = order("4");
		MainActivity main = ordersTab();
		row(orders(main, 3), 0, R.id.tv_dispatch_gray).performClick();
		ComplaintOrderActivity complaint = open(ComplaintOrderActivity.class, shadowOf(main).getNextStartedActivity());
		click(complaint, R.id.tv_feed_ok);
		assertEquals("请输入投诉内容", toast());
		type(complaint, R.id.et_feed_context, "车身还有泥点");
		pick(complaint, 1);
		click(complaint, R.id.tv_feed_ok);
		waitUntil(complaint::isFinishing);
		assertEquals("投诉成功", toast());
		// A complaint moves the order to status 7 with complainStatus 4, which the complaint tab
		// shows as 待审核.
		assertEquals("7", done.getString("bookOrderStatus"));
		assertEquals("4", done.getString("complainStatus"));
		assertEquals("车身还有泥点", done.getString("memberComplainInfo"));
		assertEquals(1, done.getString("memberComplainImgs").split("\\|").length);
		assertEquals("待审核\n投诉详情\n", shown(orders(main, 4), 0));
	}

	/** An order complained about through the backend, the complaint then answered by the washer and settled. */
	private JSONObject complained() {
		// Posts the complaint straight to the backend, without photos, and leaves the complaint
		// status to the caller.
		JSONObject o = order("4");
		post("subComplainOrder", "userId", "1", "orderId", o.getString("id"), "content", "车身还有泥点");
		return o;
	}

	/**
	 * complainStatus 2, with the washer's and the platform's fields filled, lists as 处理完成. The
	 * progress screen shows three sections: member, washer and platform.
	 */
	@Test
	public void aComplaintsProgressShowsEachPartysWord() {
		member("100.00");
		JSONObject o = complained();
		o.putAll(Store.obj("complainStatus", "2", "shifuComplainDate", "2030-01-02 09:00:00", "shifuComplainInfo", "已按标准清洗",
				"shifuComplainImgs", "/upload/complain/s1.jpg", "platformHandleInfo", "补洗一次", "platformHandleImgs", "/upload/complain/p1.jpg"));
		// the member's complaint went without a photo
		MainActivity main = ordersTab();
		RecyclerView complaints = orders(main, 4);
		assertEquals("处理完成\n投诉详情\n", shown(complaints, 0));
		row(complaints, 0, R.id.tv_dispatch_red).performClick();
		ComplaintOrderDetailsActivity progress = open(ComplaintOrderDetailsActivity.class, shadowOf(main).getNextStartedActivity());
		// Dates show only their first ten characters, the day part.
		assertEquals(o.getString("memberComplainDate").substring(0, 10), text(progress, R.id.tv_details_complaint_time1));
		assertEquals("2030-01-02", text(progress, R.id.tv_details_complaint_time3));
		RecyclerView sections = progress.findViewById(R.id.rv_details_complaint);
		String shown = "";
		for (int i = 0; i < 3; i++) {
			shown += texts(row(sections, i, R.id.tv_complanint_title)) + texts(row(sections, i, R.id.tv_complanint_context));
		}
		assertEquals("用户投诉\n车身还有泥点\n师傅申诉\n已按标准清洗\n平台处理结果\n补洗一次\n", shown);
	}

	@Test
	public void aComplaintIsWithdrawn() {
		member("100.00");
		JSONObject o = complained();
		// complainStatus 0 lists as 审核通过 with a cancel button; withdrawing sets it to 3.
		o.put("complainStatus", "0");
		MainActivity main = ordersTab();
		RecyclerView complaints = orders(main, 4);
		assertEquals("审核通过\n取消投诉\n投诉详情\n", shown(complaints, 0));
		row(complaints, 0, R.id.tv_dispatch_gray).performClick();
		confirm("是否确认取消投诉");
		assertEquals("已取消投诉", toast());
		assertEquals("3", o.getString("complainStatus"));
		assertEquals("取消投诉\n投诉详情\n", shown(complaints, 0));
	}

	/**
	 * Newest first, the status-5 order is deleted first, then the status-6 one; both statuses
	 * offer 订单删除 as the red button.
	 */
	@Test
	public void finishedAndCancelledOrdersAreDeleted() {
		member("100.00");
		order("6");
		order("5");
		MainActivity main = ordersTab();
		RecyclerView all = orders(main, 0);
		row(all, 0, R.id.tv_dispatch_red).performClick();
		confirm("是否确认删除订单");
		assertEquals("删除成功", toast());
		assertEquals(1, all.getAdapter().getItemCount());
		row(all, 0, R.id.tv_dispatch_red).performClick();
		confirm("是否确认删除订单");
		assertEquals(0, all.getAdapter().getItemCount());
		assertTrue(store.rows("bookOrder").isEmpty());
	}

	/**
	 * The default car fills the booking; the second car is renamed 速腾 in the store, so picking it
	 * visibly changes the booking.
	 */
	@Test
	public void aCarOfMineIsPickedForTheBooking() {
		member("0.00");
		car("浙A11111", "1");
		store.row("memberCar", car("浙B22222", "0")).put("memberCarTypeName", "速腾");
		AddDispatchOrderActivity booking = booking();
		assertEquals("大众朗逸", text(booking, R.id.tv_add_dispatch_car));
		click(booking, R.id.ll_dispatch_car);
		Intent pick = shadowOf(booking).getNextStartedActivityForResult().intent;
		UserCarListActivity cars = open(UserCarListActivity.class, pick);
		RecyclerView list = cars.findViewById(R.id.rv_base_list);
		assertEquals("大众速腾\n浙B22222\n", texts(row(list, 1, R.id.tv_car_name)) + texts(row(list, 1, R.id.tv_car_license)));
		row(list, 1, R.id.ll_car).performClick();
		assertTrue(cars.isFinishing());
		shadowOf(booking).receiveResult(pick, Activity.RESULT_OK, shadowOf(cars).getResultIntent());
		assertEquals("大众速腾", text(booking, R.id.tv_add_dispatch_car));
	}

	/**
	 * The form checks the type first, then the plate, then the colour. The wheel positions picked
	 * give 丰田  凯美瑞, and tapping the mark makes the new car the default, clearing the first car's
	 * flag.
	 */
	@Test
	public void aCarIsAddedWithTheBrandAndTypeWheelsAsTheDefault() {
		member("0.00");
		String first = car("浙A11111", "1");
		UserCarListActivity cars = open(UserCarListActivity.class);
		RecyclerView list = cars.findViewById(R.id.rv_base_list);
		row(list, 0, R.id.ll_address_car_add).performClick();
		AddCarActivity add = open(AddCarActivity.class, shadowOf(cars).getNextStartedActivity());
		click(add, R.id.tv_business);
		assertEquals("请选择车辆型号以及品牌", toast());
		click(add, R.id.tv_addcar_stype);
		((WheelView) inDialog(R.id.dialog_wheel1)).setCurrentItem(1);
		((WheelView) inDialog(R.id.dialog_wheel2)).setCurrentItem(1);
		inDialog(R.id.tv_dialog_confirm).performClick();
		assertEquals("丰田  凯美瑞", text(add, R.id.tv_addcar_stype));
		click(add, R.id.tv_business);
		assertEquals("请输入车牌号以便到店服务", toast());
		type(add, R.id.et_addcar_licenceplate, "浙C33333");
		click(add, R.id.tv_business);
		assertEquals("请输入车辆颜色", toast());
		type(add, R.id.et_addcar_color, "黑色");
		click(add, R.id.iv_address_moren);
		click(add, R.id.tv_business);
		waitUntil(add::isFinishing);

		JSONObject added = store.find("memberCar", "memberCarCard", "浙C33333").get(0);
		assertEquals("丰田凯美瑞黑色1", added.getString("memberCarBrandName") + added.getString("memberCarTypeName")
				+ added.getString("memberCarColor") + added.getString("defaultFlag"));
		assertEquals("0", store.row("memberCar", first).getString("defaultFlag"));
		assertEquals(2, list.getAdapter().getItemCount());
	}

	/**
	 * Editing only the colour must keep the car's type id and default flag as they were.
	 */
	@Test
	public void aCarIsEditedKeepingItsType() {
		member("0.00");
		String id = car("浙A11111", "1");
		UserCarListActivity cars = open(UserCarListActivity.class);
		row(cars.findViewById(R.id.rv_base_list), 0, R.id.tv_car_compile).performClick();
		AddCarActivity edit = open(AddCarActivity.class, shadowOf(cars).getNextStartedActivity());
		assertTrue(texts(edit.getWindow().getDecorView()).contains("修改车辆"));
		assertEquals("浙A11111", text(edit, R.id.et_addcar_licenceplate));
		type(edit, R.id.et_addcar_color, "红色");
		click(edit, R.id.tv_business);
		waitUntil(edit::isFinishing);
		JSONObject car = store.row("memberCar", id);
		assertEquals("红色", car.getString("memberCarColor"));
		assertEquals("1", car.getString("sysCarBrandTypeId"));
		assertEquals("1", car.getString("defaultFlag"));
	}

	/**
	 * With no car left, the add title shows again.
	 */
	@Test
	public void aCarIsDeleted() {
		member("0.00");
		car("浙A11111", "1");
		UserCarListActivity cars = open(UserCarListActivity.class);
		RecyclerView list = cars.findViewById(R.id.rv_base_list);
		row(list, 0, R.id.tv_car_delete).performClick();
		confirm("是否删除车辆");
		assertTrue(store.rows("memberCar").isEmpty());
		assertEquals(0, list.getAdapter().getItemCount());
		assertEquals(View.VISIBLE, cars.findViewById(R.id.tv_address_car_title).getVisibility());
	}

	/**
	 * A review posted to the backend lists on tab 1 with 追加评论. After a follow-up, its button
	 * becomes 评论详情, and the row opens AddMakeTalkActivity showing both texts.
	 */
	@Test
	public void myAtHomeReviewsAreListedFollowedUpAndShown() {
		member("100.00");
		JSONObject o = order("4");
		post("addOrderEvaluate", "userId", "1", "orderId", o.getString("id"), "type", "1", "zhiLiang", "4.0", "suDu", "5.0",
				"taiDu", "5.0", "content", "师傅很细心");
		UserTalkListActivity talks = open(UserTalkListActivity.class);
		RecyclerView list = orders(talks, 1);
		assertEquals("师傅很细心\n追加评论\n", texts(row(list, 0, R.id.tv_evaluate_title)) + texts(row(list, 0, R.id.tv_talk_critic)));
		row(list, 0, R.id.rl_tack).performClick();
		AddUserTalkActivity more = open(AddUserTalkActivity.class, shadowOf(talks).getNextStartedActivity());
		click(more, R.id.tv_feed_ok);
		assertEquals("输入追评内容", toast());
		type(more, R.id.ev_add_tack_context, "一周后依然很干净");
		pick(more, 1);
		click(more, R.id.tv_feed_ok);
		waitUntil(more::isFinishing);
		assertEquals("追评成功", toast());
		assertEquals(1, store.rows("bookEvaluate").get(0).getString("moreImage").split("\\|").length);

		assertEquals("评论详情\n", texts(row(list, 0, R.id.tv_talk_critic)));
		row(list, 0, R.id.rl_tack).performClick();
		AddMakeTalkActivity shown = open(AddMakeTalkActivity.class, shadowOf(talks).getNextStartedActivity());
		assertEquals("师傅很细心", text(shown, R.id.tv_add_talk_title));
		assertEquals("一周后依然很干净", text(shown, R.id.tv_zhuijia));
	}

	/**
	 * Balance 20.00 and no pay password; the phone the screen fills in is cleared so that its
	 * check is reached.
	 */
	@Test
	public void theBookingChecksEachInputInOrderThenThePayChoice() {
		member("20.00");
		SpUtils.putData(RuntimeEnvironment.getApplication(), "payPassword", "");
		String carId = car("浙A11111", "0");
		AddDispatchOrderActivity booking = booking();
		type(booking, R.id.et_dispatch_phon, "");
		ChooseAddressBean place = new ChooseAddressBean();
		place.name = "文三路";
		Runnable[] fill = {() -> {
			click(booking, R.id.tv_dispatch_service_location);
			answer(booking, new Intent().putExtra("choose", place));
		}, () -> type(booking, R.id.et_dispatch_location, "3幢"), () -> {
			click(booking, R.id.ll_dispatch_car);
			answer(booking, new Intent().putExtra("address", store.row("memberCar", carId).toJavaObject(UserCarList.class)));
		}, () -> {
			click(booking, R.id.ll_dispatch_time);
			((WheelView) inDialog(R.id.dialog_wheel1)).setCurrentItem(1);
			inDialog(R.id.tv_dialog_confirm).performClick();
		}, () -> type(booking, R.id.et_dispatch_name, "张三"), () -> type(booking, R.id.et_dispatch_phon, "13800000000"),
				() -> click(booking, R.id.iv_dispatch_select), () -> click(booking, R.id.iv_dispatch_select)};
		// messages[i] is the toast expected before fill[i] runs. The agreement starts ticked, so
		// the first tap, with no submit before it, unticks it; the submit then asks for it, and
		// the second tap ticks it again.
		String[] messages = {"请现在服务位置", "请输入详细服务位置", "请选择车辆", "请选择时间", "请输入姓名", "请输入手机号", null, "请先勾选服务协议"};
		for (int i = 0; i < fill.length; i++) {
			if (messages[i] != null) {
				click(booking, R.id.tv_dispatch_alipay);
				assertEquals(messages[i], toast());
			}
			fill[i].run();
		}
		click(booking, R.id.tv_dispatch_alipay);
		inDialog(R.id.tv_confirm_pay).performClick();
		assertEquals("请选择支付方式", toast());
		inDialog(R.id.btn_pay_money).performClick();
		inDialog(R.id.tv_confirm_pay).performClick();
		// Without a coupon, the vip price of 25 is over the 20.00 balance.
		assertEquals("余额不足，请选择其他支付方式", toast());

		// with the 10 yuan coupon the price fits the balance, but no pay password is set yet
		click(booking, R.id.ll_dispatch_coupon);
		// The member's existing coupon is handed back as a UserCouponList under "coupon".
		answer(booking, new Intent().putExtra("coupon", store.find("memberCoupon", "memberCenterId", "1").get(0).toJavaObject(UserCouponList.class)));
		assertEquals("—¥10", text(booking, R.id.tv_add_dispatch_coupon));
		click(booking, R.id.tv_dispatch_alipay);
		inDialog(R.id.tv_confirm_pay).performClick();
		assertEquals(SetPayPwdActivity.class.getName(), shadowOf(booking).getNextStartedActivity().getComponent().getClassName());
		// No order is made before a pay password exists.
		assertTrue(store.rows("bookOrder").isEmpty());
	}

	/**
	 * listed is unpaid and never charged, so the balance stays 100.00 and no wallet line is
	 * written through both failed payments.
	 */
	@Test
	public void alipayAndWechatLeaveTheOrderUnpaid() {
		member("100.00");
		JSONObject listed = order("0");
		AddDispatchOrderActivity booking = booking();
		ChooseAddressBean place = new ChooseAddressBean();
		place.name = "文三路";
		place.latitude = "30.26";
		place.longitude = "120.13";
		click(booking, R.id.tv_dispatch_service_location);
		answer(booking, new Intent().putExtra("choose", place));
		type(booking, R.id.et_dispatch_location, "3幢");
		click(booking, R.id.ll_dispatch_car);
		answer(booking, new Intent().putExtra("address", store.rows("memberCar").get(0).toJavaObject(UserCarList.class)));
		click(booking, R.id.ll_dispatch_time);
		((WheelView) inDialog(R.id.dialog_wheel1)).setCurrentItem(1);
		inDialog(R.id.tv_dialog_confirm).performClick();
		type(booking, R.id.et_dispatch_name, "张三");
		click(booking, R.id.tv_dispatch_alipay);
		inDialog(R.id.btn_pay_ali).performClick();
		inDialog(R.id.tv_confirm_pay).performClick();
		waitUntil(booking::isFinishing);
		assertEquals("支付失败", toast());
		// The booking's own order, the second row, is still unpaid after the Alipay failure.
		assertEquals("0", store.rows("bookOrder").get(1).getString("bookOrderStatus"));

		MainActivity main = ordersTab();
		// Row 1 of the unpaid tab is listed, the older order; it is offered WeChat Pay, and the
		// test waits for 支付取消.
		row(orders(main, 1), 1, R.id.tv_dispatch_red).performClick();
		inDialog(R.id.btn_pay_wx).performClick();
		inDialog(R.id.tv_confirm_pay).performClick();
		waitUntil(() -> "支付取消".equals(toast()));
		assertEquals("0", listed.getString("bookOrderStatus"));
		assertEquals("100.00", store.member("1").getString("balance"));
		assertTrue(store.rows("wallet").isEmpty());
	}

	/**
	 * 654321 is not the stored 123456, so nothing is paid. The next step cancels the order behind
	 * the list, which still shows it as unpaid.
	 */
	@Test
	public void aWrongPayPasswordIsRefused() {
		member("100.00");
		JSONObject unpaid = order("0");
		MainActivity main = ordersTab();
		row(orders(main, 1), 0, R.id.tv_dispatch_red).performClick();
		payByBalance("654321");
		assertEquals("支付密码输入错误", toast());
		assertEquals("0", unpaid.getString("bookOrderStatus"));
		assertEquals("100.00", store.member("1").getString("balance"));
		assertTrue(store.rows("wallet").isEmpty());

		// an order cancelled meanwhile is refused with the backend's word
		unpaid.put("bookOrderStatus", "6");
		row(orders(main, 1), 0, R.id.tv_dispatch_red).performClick();
		payByBalance("123456");
		assertEquals("订单已支付或已取消", toast());
		assertEquals("100.00", store.member("1").getString("balance"));
	}

	/**
	 * The order shows as cancellable while waiting, but it is moved to status 3 before the tap, so
	 * the backend refuses and keeps the 25 paid (75.00).
	 */
	@Test
	public void cancellingAnOrderTheWasherHasStartedIsRefused() {
		member("100.00");
		JSONObject paid = order("1");
		MainActivity main = ordersTab();
		RecyclerView all = orders(main, 0);
		assertEquals("待接单\n取消订单\n", shown(all, 0));
		paid.put("bookOrderStatus", "3");
		row(all, 0, R.id.tv_dispatch_red).performClick();
		confirm("是否取消订单");
		assertEquals("当前订单状态不能取消", toast());
		assertEquals("3", paid.getString("bookOrderStatus"));
		assertEquals("75.00", store.member("1").getString("balance"));
	}

	/**
	 * Posts to the endpoint, requires code "500", and returns the backend's message for
	 * comparison.
	 */
	private String refusal(String name, String... kv) {
		JSONObject reply = post(name, kv);
		assertEquals("500", reply.getString("code"));
		return reply.getString("message");
	}

	/**
	 * Each endpoint is tried on a paid order of status 1 and must refuse it with its own message;
	 * the first cancel comes from a newly added member, for whom the order is not found.
	 */
	@Test
	public void theBackendAllowsEachStepOnlyInItsOrderStatus() {
		member("100.00");
		JSONObject paid = order("1");
		String id = paid.getString("id");
		assertEquals("订单已支付或已取消", refusal("doPay", "userId", "1", "type", "1", "orderId", id, "zgPw", AESUtils.encode("123456")));
		assertEquals("订单不存在", refusal("quiteMyOrderhasPay", "userId", store.addMember("13900000020", "x"), "orderId", id));
		for (String cancel : new String[] {"quiteMyOrderNoPay", "quiteMyOrderhasJiedan"}) {
			assertEquals("当前订单状态不能取消", refusal(cancel, "userId", "1", "orderId", id));
		}
		assertEquals("服务开始后才能投诉", refusal("subComplainOrder", "userId", "1", "orderId", id, "content", "x"));
		assertEquals("服务完成后才能评价", refusal("addOrderEvaluate", "userId", "1", "orderId", id, "content", "x"));
		assertEquals("只能删除已完成或已取消的订单", refusal("delOrder", "orderId", id));
		// Status 7 with complainStatus 2 cannot be withdrawn.
		paid.putAll(Store.obj("bookOrderStatus", "7", "complainStatus", "2"));
		assertEquals("该投诉不能取消", refusal("canelComplainOrder", "userId", "1", "orderId", id));

		// an unpaid order past its pay time is cancelled
		JSONObject late = order("0");
		// A pay deadline in the past makes doPay refuse and cancel the order to status 6.
		late.put("zuiwanfukuandate", "2000-01-01 00:00:00");
		assertEquals("订单已支付或已取消", refusal("doPay", "userId", "1", "type", "1", "orderId", late.getString("id"), "zgPw", AESUtils.encode("123456")));
		assertEquals("6", late.getString("bookOrderStatus"));

		// A review, then one follow-up by the review's id, is allowed; a second follow-up is
		// refused.
		JSONObject done = order("4");
		post("addOrderEvaluate", "userId", "1", "orderId", done.getString("id"), "zhiLiang", "5", "content", "好");
		String review = store.rows("bookEvaluate").get(0).getString("id");
		post("addOrderEvaluate", "userId", "1", "id", review, "content", "还是好");
		assertEquals("已经追加过评论", refusal("addOrderEvaluate", "userId", "1", "id", review, "content", "再追加"));
	}

}
