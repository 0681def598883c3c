/*
 * Covers buying an in-shop wash service from a shop page with balance, Alipay or WeChat payment
 * and optional coupons. It then handles that order from tab 3's in-shop list and the details
 * screen: paying, cancelling, deleting, refunding and reviewing. payer creates the buyer together
 * with the app state that balance payment needs. orderScreen, unpaidOrder and paidOrder place
 * orders through the real screens, so the store rows they return are the ones the app later lists.
 * shopSets edits a row in place to play the shop's part between steps. The list shows the newest
 * order first. Status codes: 0 unpaid, 1 to use, 2 to review, 3 finished, 4 cancelled.
 */
package cn.melvirio.xihihiuser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.ui.first.activity.AddBusinessOrderActivity;
import cn.melvirio.xihihiuser.ui.first.activity.ChooseCouponActivity;
import cn.melvirio.xihihiuser.ui.first.activity.WashCarShopDetailsActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.AddMakeTalkActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.AddUserTalkActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.RechargeBalanceActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.SetPayPwdActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserTalkListActivity;
import cn.melvirio.xihihiuser.ui.second.activity.AddOrderSuccessActivity;
import cn.melvirio.xihihiuser.ui.third.activity.AddOrderTalkActivity;
import cn.melvirio.xihihiuser.ui.third.activity.BusinessOrderDetailsActivity;

import xihihi.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14, J46-J52, J82, J83: buying an in-shop wash service, the in-shop orders and their reviews.
 */
public class ShopOrderTest extends AppTest {

	/** Back to the app's start values: payer sets the balance, "查看详情" makes tab 3 open on the in-shop list. */
	@After
	public void startValues() {
		// Static values outlive a test. A balance or list choice left behind by one test would
		// change the next test's screens.
		Constant.BALANCE = null;
		Constant.car = 1;
	}

	/** A logged-in member with this balance and the pay password 123456, as log in stores them. */
	private String payer(String balance) {
		// A fresh member keeps these tests away from member 1's balance and orders.
		String id = store.addMember("13900000030", "abc123");
		store.member(id).put("balance", balance);
		store.member(id).put("payPassword", "123456");
		loggedIn(id);
		// A non-empty stored value tells the app a pay password is set; an empty one sends the
		// buyer to SetPayPwdActivity. The password itself is checked against the store's 123456.
		SpUtils.putData(RuntimeEnvironment.getApplication(), "payPassword", "******");
		// The order screen compares this balance with the price. With 30.00 against the ¥58
		// service, it marks the balance as insufficient.
		Constant.BALANCE = balance;
		return id;
	}

	/** The order screen for a service of shop 1, reached from the shop page. */
	private AddBusinessOrderActivity orderScreen(int service) {
		WashCarShopDetailsActivity shop = open(WashCarShopDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WashCarShopDetailsActivity.class).putExtra("id", "1"));
		RecyclerView services = shop.findViewById(R.id.rv_wash_car);
		// Selecting a service row and tapping the bottom bar starts the order screen. Here
		// position 0 is the ¥30 service and position 1 the ¥58 one.
		services.findViewHolderForAdapterPosition(service).itemView.findViewById(R.id.iv_wash_car_select).performClick();
		click(shop, R.id.rl_wash_sho);
		return open(AddBusinessOrderActivity.class, shadowOf(shop).getNextStartedActivity());
	}

	/** Types the pay password into the password dialog on screen. */
	private void typePayPassword(String password) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.af_widget_gpv_input)).setText(password);
		settle();
	}

	/** An order of the service at shop 1 placed and left unpaid (Alipay answers unpaid). */
	private JSONObject unpaidOrder(int service) {
		AddBusinessOrderActivity order = orderScreen(service);
		click(order, R.id.btn_pay_ali);
		click(order, R.id.tv_business);
		// Alipay's unpaid answer arrives later, so the test waits for the failure toast. By then
		// the order row already sits at the end of the shopOrder table.
		waitUntil(() -> "支付失败".equals(toast()));
		return store.rows("shopOrder").get(store.rows("shopOrder").size() - 1);
	}

	/** An order of the service at shop 1 paid with the balance. */
	private JSONObject paidOrder(int service) {
		AddBusinessOrderActivity order = orderScreen(service);
		click(order, R.id.btn_pay_money);
		click(order, R.id.tv_business);
		typePayPassword("123456");
		// No wait is needed here: typePayPassword settles the balance payment before the last row
		// is read.
		return store.rows("shopOrder").get(store.rows("shopOrder").size() - 1);
	}

	/** The details screen of an order, opened from its row in the list. */
	private BusinessOrderDetailsActivity details(View row) {
		row.findViewById(R.id.ll_business_commodity).performClick();
		// The list row starts the details screen through the application context. That is why the
		// start is looked up on the application's shadow and not on an activity's.
		return open(BusinessOrderDetailsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Picks the coupon in the row of the picker that the order screen opens from the label, as "确认" returns it. */
	private void pickCoupon(AddBusinessOrderActivity order, int label, int row) {
		click(order, label);
		// The picker is started for a result. The chosen coupon reaches the order screen only
		// through receiveResult below, which Robolectric does not call by itself.
		Intent picker = shadowOf(order).getNextStartedActivityForResult().intent;
		ChooseCouponActivity choose = open(ChooseCouponActivity.class, picker);
		row(choose.findViewById(R.id.rv_base_list), row).findViewById(R.id.rl_coupon).performClick();
		clickMenu(choose);
		// The picker finishes only after a coupon has been accepted, so this shows the pick took.
		assertTrue(choose.isFinishing());
		shadowOf(order).receiveResult(picker, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		settle();
	}

	/** Taps the title bar's text menu. */
	private void clickMenu(Activity screen) {
		ArrayList<View> found = new ArrayList<>();
		// The title bar's text menu is found by its text instead of an id, and the first match is
		// tapped.
		screen.getWindow().getDecorView().findViewsWithText(found, "确认", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		settle();
	}

	/** What the shop side does: the order moves to a status. */
	private static void shopSets(JSONObject order, String status, String label) {
		// These are the same objects the store keeps, so the app sees the new status on its next
		// request.
		order.put("shopOrderStatus", status);
		order.put("shopOrderStatusLabel", label);
	}

	/** The pages of tab 3's in-shop order list: 0 all, 1 unpaid, 2 to use, 3 to review, 4 complained. */
	private ViewPager orderLists() {
		MainActivity main = open(MainActivity.class);
		main.btn_main_tab3.setChecked(true);
		settle();
		// The right button switches tab 3 from its first order list to the in-shop list.
		click(main, R.id.btn_choose_right);
		return shownOrderList(main);
	}

	/** The pages of the shown one of tab 3's two order lists. */
	private static ViewPager shownOrderList(MainActivity main) {
		ViewGroup lists = main.findViewById(R.id.rl_fragment);
		// Both lists sit in rl_fragment and the hidden one stays attached, so the visible child is
		// the one returned.
		View shown = lists.getChildAt(0).getVisibility() == View.VISIBLE ? lists.getChildAt(0) : lists.getChildAt(1);
		return shown.findViewById(R.id.viewPager);
	}

	private RecyclerView page(ViewPager pager, int page) {
		// Changing page and then settling lets that page's list load before it is read. The child
		// at the same index as the page is taken to be that page.
		pager.setCurrentItem(page);
		settle();
		return ((ViewGroup) pager.getChildAt(page)).findViewById(R.id.rv_base_list);
	}

	private void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.af_widget_hint_confirm).performClick();
		settle();
	}

	@Test
	public void buyingAServiceWithTheBalanceEndsInTheOrderList() {
		String id = payer("100.00");
		MainActivity main = open(MainActivity.class);
		AddBusinessOrderActivity order = orderScreen(1);
		// Service 1 costs ¥58. Paying it from 100.00 must leave 42.00, add a -58.00 wallet row and
		// add a push message for the order.
		assertEquals("¥58", ((TextView) order.findViewById(R.id.tv_dispatch_total_price)).getText().toString());
		click(order, R.id.btn_pay_money);
		click(order, R.id.tv_business);
		typePayPassword("123456");
		assertEquals("支付成功", toast());
		JSONObject paid = store.find("shopOrder", "memberCenterId", id).get(0);
		assertEquals("1", paid.getString("shopOrderStatus"));
		assertEquals("42.00", store.member(id).getString("balance"));
		assertEquals("-58.00", store.find("wallet", "memberCenterId", id).get(0).getString("spendMoney"));
		assertEquals(paid.getString("id"), store.find("pushMsg", "memberId", id).get(0).getString("orderId"));

		AddOrderSuccessActivity success = open(AddOrderSuccessActivity.class, shadowOf(order).getNextStartedActivity());
		// The details link on the success screen lands on tab 3, already on the in-shop list, with
		// the new order first on the all page.
		click(success, R.id.tv_look_detial);
		assertTrue(main.btn_main_tab3.isChecked());
		RecyclerView all = ((ViewGroup) ((ViewPager) shownOrderList(main)).getChildAt(0)).findViewById(R.id.rv_base_list);
		assertTrue(texts(row(all, 0)).contains(paid.getString("orderNo")));
	}

	@Test
	public void myInShopOrdersAreListedByStatus() {
		payer("100.00");
		JSONObject unpaid = unpaidOrder(0);
		// The ¥30 order stays unpaid and the ¥58 one is moved to to-use. The later ¥58 order is
		// therefore row 0 and the unpaid one row 1.
		shopSets(unpaidOrder(1), "1", "待使用");
		ViewPager pager = orderLists();
		RecyclerView all = page(pager, 0);
		assertEquals(2, all.getAdapter().getItemCount());
		String first = texts(row(all, 0));
		// A to-use row offers use but not cancel. An unpaid row offers cancel and pay.
		assertTrue(first, first.contains("西湖洗车中心") && first.contains("精致洗车") && first.contains("¥58")
				&& first.contains("待使用") && first.contains("立即使用") && !first.contains("取消订单"));
		String second = texts(row(all, 1));
		assertTrue(second, second.contains(unpaid.getString("orderNo")) && second.contains("¥30")
				&& second.contains("待付款") && second.contains("取消订单") && second.contains("立即付款"));
		RecyclerView toUse = page(pager, 2);
		// Page 2 keeps only the to-use order.
		assertEquals(1, toUse.getAdapter().getItemCount());
		assertTrue(texts(row(toUse, 0)).contains("精致洗车"));
	}

	@Test
	public void pickedCouponsLowerTheTotalAndAreSpent() {
		String id = payer("100.00");
		List<JSONObject> templates = store.find("coupon", "getWay", "0");
		// Template 0 is the shop coupon, picked from tv_business_shop. Template 2 is the platform
		// coupon, picked from tv_business_coupon.
		String shopCoupon = store.grantCoupon(id, templates.get(0).getString("id"));
		String platformCoupon = store.grantCoupon(id, templates.get(2).getString("id"));
		AddBusinessOrderActivity order = orderScreen(1);
		TextView total = order.findViewById(R.id.tv_dispatch_total_price);
		pickCoupon(order, R.id.tv_business_coupon, 0);
		assertEquals("-¥8", ((TextView) order.findViewById(R.id.tv_business_coupon)).getText().toString());
		// Worked totals: 58 − 8 = 50 with the platform coupon, then 50 − 5 = 45 with the shop
		// coupon added.
		assertEquals("¥50", total.getText().toString());
		pickCoupon(order, R.id.tv_business_shop, 0);
		assertEquals("-¥5", ((TextView) order.findViewById(R.id.tv_business_shop)).getText().toString());
		assertEquals("¥45", total.getText().toString());
		// a coupon picked again replaces the one before
		pickCoupon(order, R.id.tv_business_coupon, 0);
		pickCoupon(order, R.id.tv_business_shop, 0);
		assertEquals("¥45", total.getText().toString());

		click(order, R.id.btn_pay_money);
		click(order, R.id.tv_business);
		typePayPassword("123456");
		assertEquals("支付成功", toast());
		JSONObject paid = store.find("shopOrder", "memberCenterId", id).get(0);
		// Paying 45 takes 100.00 down to 55.00, and both granted coupons are marked used.
		assertEquals(45, paid.getIntValue("realPrice"));
		assertEquals("55.00", store.member(id).getString("balance"));
		assertEquals("1", store.row("memberCoupon", shopCoupon).getString("useFlag"));
		assertEquals("1", store.row("memberCoupon", platformCoupon).getString("useFlag"));
	}

	@Test
	public void anUnpaidOrderIsPaidFromTheListOrItsDetails() {
		String id = payer("100.00");
		// Created in this order, the ¥30 order comes first in the list (row 0) and the ¥58 order
		// second (row 1).
		JSONObject other = unpaidOrder(1);
		JSONObject order = unpaidOrder(0);
		RecyclerView all = page(orderLists(), 0);
		row(all, 0).findViewById(R.id.rl_business_red).performClick();
		payWithBalance();
		assertEquals("支付成功", toast());
		assertEquals("1", order.getString("shopOrderStatus"));
		// 100.00 − 30 = 70.00. The row is redrawn in place and now offers use.
		assertEquals("70.00", store.member(id).getString("balance"));
		assertTrue(texts(row(all, 0)).contains("立即使用"));

		BusinessOrderDetailsActivity details = details(row(all, 1));
		// From the details screen the red button also pays, and the screen closes afterwards.
		click(details, R.id.tv_business_red);
		payWithBalance();
		assertEquals("支付成功", toast());
		assertTrue(details.isFinishing());
		assertEquals("1", other.getString("shopOrderStatus"));
		// 70.00 − 58 = 12.00. The list row behind the details screen is refreshed as well.
		assertEquals("12.00", store.member(id).getString("balance"));
		assertTrue(texts(row(all, 1)).contains("立即使用"));
	}

	/** Picks the balance in the pay dialog on screen and types the pay password. */
	private void payWithBalance() {
		Dialog payTypes = ShadowDialog.getLatestDialog();
		payTypes.findViewById(R.id.btn_pay_money).performClick();
		payTypes.findViewById(R.id.tv_confirm_pay).performClick();
		typePayPassword("123456");
	}

	@Test
	public void anOrderCancelledMeanwhileIsNotPaidFromTheList() {
		String id = payer("100.00");
		JSONObject order = unpaidOrder(0);
		RecyclerView all = page(orderLists(), 0);
		// The order is cancelled after the list has loaded, so the row still offers pay. The
		// server refuses the payment and the balance stays at 100.00.
		shopSets(order, "4", "已取消");
		row(all, 0).findViewById(R.id.rl_business_red).performClick();
		payWithBalance();
		assertEquals("该订单不能支付", toast());
		assertEquals("100.00", store.member(id).getString("balance"));
	}

	@Test
	public void anUnpaidOrderIsCancelledFromTheList() {
		payer("100.00");
		JSONObject order = unpaidOrder(0);
		RecyclerView all = page(orderLists(), 0);
		// On an unpaid row the gray button cancels after a confirm dialog. The row then offers
		// delete instead of pay.
		row(all, 0).findViewById(R.id.rl_business_gray).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否取消订单"));
		confirm();
		assertEquals("4", order.getString("shopOrderStatus"));
		String shown = texts(row(all, 0));
		assertTrue(shown, shown.contains("已取消") && shown.contains("删除订单") && !shown.contains("立即付款"));
	}

	@Test
	public void aPaidOrderShowsItsVerificationCode() {
		payer("100.00");
		JSONObject order = paidOrder(1);
		BusinessOrderDetailsActivity details = details(row(page(orderLists(), 0), 0));
		String shown = texts(details.getWindow().getDecorView());
		// Label and code are separated by two spaces in the text shown. A paid order also offers a
		// refund.
		assertTrue(shown, shown.contains("核销码  " + order.getString("verificateCode")) && shown.contains("申请退款"));
		// The details screen puts its values in the hints of these views, not in their text.
		assertEquals(order.getString("orderNo"), ((TextView) details.findViewById(R.id.tv_business_order)).getHint().toString());
		assertEquals("¥58", ((TextView) details.findViewById(R.id.tv_business_serviceprice)).getHint().toString());
		assertEquals("余额支付", ((TextView) details.findViewById(R.id.tv_business_payment)).getHint().toString());
		click(details, R.id.tv_business_copy);
		assertEquals("复制成功", toast());

		// a tap before the details have come does nothing, and leaving before they come is safe
		Intent again = new Intent(RuntimeEnvironment.getApplication(), BusinessOrderDetailsActivity.class).putExtra("id", order.getString("id"));
		beforeAnswers(() -> click(open(BusinessOrderDetailsActivity.class, again), R.id.tv_business_red));
		assertEquals("1", order.getString("shopOrderStatus"));
		leftBeforeAnswers(BusinessOrderDetailsActivity.class, again);
	}

	@Test
	public void anUnusedOrderIsRefundedToTheBalance() {
		String id = payer("100.00");
		JSONObject order = paidOrder(1);
		// Page 2 holds to-use orders; there the red button of the details screen asks for a
		// refund. 42.00 + 58 brings the balance back to 100.00, and a second wallet row records
		// +58.00.
		BusinessOrderDetailsActivity details = details(row(page(orderLists(), 2), 0));
		click(details, R.id.tv_business_red);
		assertEquals("提出退款成功", toast());
		assertTrue(details.isFinishing());
		assertEquals("已退款", order.getString("shopOrderStatusLabel"));
		assertEquals("100.00", store.member(id).getString("balance"));
		assertEquals("+58.00", store.find("wallet", "memberCenterId", id).get(1).getString("spendMoney"));
	}

	@Test
	public void aUsedOrderIsRatedAndTheReviewShowsOnTheShop() {
		payer("100.00");
		// Moving the order to to-review makes its row's red button open the review screen.
		shopSets(paidOrder(0), "2", "待评价");
		RecyclerView all = page(orderLists(), 0);
		row(all, 0).findViewById(R.id.rl_business_red).performClick();
		AddOrderTalkActivity talk = open(AddOrderTalkActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		((RatingBar) talk.findViewById(R.id.rb_order_seriver)).setRating(5);
		((RatingBar) talk.findViewById(R.id.rb_order_wulue)).setRating(4);
		((RatingBar) talk.findViewById(R.id.rb_order_taidu)).setRating(4);
		type(talk, R.id.et_order_context, "打蜡后很亮，服务周到。");
		click(talk, R.id.tv_order_tijiao);
		assertEquals("评价成功", toast());
		assertTrue(talk.isFinishing());
		// After the review, the row behind the review screen reads as finished.
		assertTrue(texts(row(all, 0)).contains("已完成"));
		String shop = texts(open(WashCarShopDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				WashCarShopDetailsActivity.class).putExtra("id", "1")).getWindow().getDecorView());
		// The new review must also show on shop 1's page.
		assertTrue(shop, shop.contains("打蜡后很亮，服务周到。") && shop.contains("4条评论"));
	}

	@Test
	public void aFinishedOrderIsDeletedFromTheList() {
		payer("100.00");
		JSONObject unpaid = unpaidOrder(1);
		JSONObject order = unpaidOrder(0);
		// On a finished order, the red button deletes it once confirmed.
		shopSets(order, "3", "已完成");
		RecyclerView all = page(orderLists(), 0);
		row(all, 0).findViewById(R.id.rl_business_red).performClick();
		confirm();
		assertEquals(1, all.getAdapter().getItemCount());
		// The store keeps only the unpaid order, and the list drops to one row.
		assertEquals(Collections.singletonList(unpaid), store.rows("shopOrder"));
		// the unpaid order, now drawn in the finished one's row, can still be cancelled
		assertTrue(texts(row(all, 0)).contains("取消订单"));
	}

	/** My in-shop reviews: page 2 of the review screen, with a review of mine (from a rated order). */
	private RecyclerView myShopReviews(String memberId) {
		// Inserts a review with an empty follow-up, which makes its row offer to add one.
		store.insert("shopEvaluate", Store.obj("shopId", "1", "memberCenterId", memberId, "nickName", "小张",
				"headImg", "/upload/avatar/default.png", "evaluateInfo", "很满意", "evaluateImgs", "/upload/evaluate/a.png",
				"div", 4, "evaluateVal", 4, "shopName", "西湖洗车中心", "serviceName", "精致洗车",
				"serviceImg", "/upload/service/service2.png", "servicePrice", "58", "zhuiEvaluate", "", "zhuiImgs", ""));
		ViewPager pager = open(UserTalkListActivity.class).findViewById(R.id.viewPager);
		return page(pager, 2);
	}

	@Test
	public void myInShopReviewsAreListed() {
		loggedIn("1");
		RecyclerView list = myShopReviews("1");
		assertEquals(1, list.getAdapter().getItemCount());
		String shown = texts(row(list, 0));
		assertTrue(shown, shown.contains("很满意") && shown.contains("西湖洗车中心") && shown.contains("精致洗车")
				&& shown.contains("58") && shown.contains("追加评论"));
	}

	@Test
	public void aFollowUpIsAddedAndThenShownInTheReviewDetails() {
		loggedIn("1");
		RecyclerView list = myShopReviews("1");
		// While zhuiEvaluate is empty, this button opens AddUserTalkActivity, headed by the
		// review's text.
		row(list, 0).findViewById(R.id.tv_talk_critic).performClick();
		AddUserTalkActivity follow = open(AddUserTalkActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("很满意", ((TextView) follow.findViewById(R.id.tv_add_talk_title)).getText().toString());
		type(follow, R.id.ev_add_tack_context, "一周后车漆依然很亮");
		click(follow, R.id.tv_feed_ok);
		assertTrue(follow.isFinishing());
		assertEquals("一周后车漆依然很亮", store.find("shopEvaluate", "memberCenterId", "1").get(0).getString("zhuiEvaluate"));

		// With a follow-up stored, the same button now opens AddMakeTalkActivity, which shows it.
		row(list, 0).findViewById(R.id.tv_talk_critic).performClick();
		Activity shown = open(AddMakeTalkActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("一周后车漆依然很亮", ((TextView) shown.findViewById(R.id.tv_zhuijia)).getText().toString());
	}

	@Test
	public void aWrongPayPasswordPaysNothing() {
		String id = payer("100.00");
		AddBusinessOrderActivity order = orderScreen(1);
		click(order, R.id.btn_pay_money);
		click(order, R.id.tv_business);
		typePayPassword("654321");
		assertEquals("支付密码输入错误", toast());
		// The order is placed before the password is checked. It stays at status 0, with no
		// balance taken and no wallet row.
		assertEquals("0", store.find("shopOrder", "memberCenterId", id).get(0).getString("shopOrderStatus"));
		assertEquals("100.00", store.member(id).getString("balance"));
		assertEquals(0, store.find("wallet", "memberCenterId", id).size());
	}

	@Test
	public void theBalanceNeedsAPayPasswordAndMoreThanThePrice() {
		String id = payer("30.00");
		AddBusinessOrderActivity order = orderScreen(1);
		// 30.00 is less than the ¥58 price. The balance button says so, and tapping it starts the
		// recharge screen.
		assertTrue(((TextView) order.findViewById(R.id.btn_pay_money)).getText().toString().contains("余额不足"));
		click(order, R.id.btn_pay_money);
		assertEquals(RechargeBalanceActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());

		// With no stored pay password, submitting starts SetPayPwdActivity and places no order.
		SpUtils.putData(RuntimeEnvironment.getApplication(), "payPassword", "");
		click(order, R.id.tv_business);
		assertEquals(SetPayPwdActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, store.find("shopOrder", "memberCenterId", id).size());
	}

	@Test
	public void wechatLeavesTheOrderUnpaidAndCancellingGivesTheCouponBack() {
		String id = payer("100.00");
		String coupon = store.grantCoupon(id, store.find("coupon", "getWay", "0").get(2).getString("id"));
		AddBusinessOrderActivity order = orderScreen(1);
		pickCoupon(order, R.id.tv_business_coupon, 0);
		// WeChat answers with a cancel.
		click(order, R.id.btn_pay_wx);
		click(order, R.id.tv_business);
		assertEquals("支付取消", toast());
		JSONObject placed = store.find("shopOrder", "memberCenterId", id).get(0);
		assertEquals("0", placed.getString("shopOrderStatus"));
		// The order is kept unpaid at 58 − 8 = 50, and the coupon is already marked used.
		assertEquals(50, placed.getIntValue("realPrice"));
		assertEquals("1", store.row("memberCoupon", coupon).getString("useFlag"));

		row(page(orderLists(), 0), 0).findViewById(R.id.rl_business_gray).performClick();
		confirm();
		// Cancelling the order from the list gives the coupon back (useFlag 0). The balance was
		// never touched.
		assertEquals("0", store.row("memberCoupon", coupon).getString("useFlag"));
		assertEquals("100.00", store.member(id).getString("balance"));
	}

	@Test
	public void aShopCouponBelowItsMinimumIsRefusedAndNoCouponIsSpent() {
		String id = payer("100.00");
		List<JSONObject> templates = store.find("coupon", "getWay", "0");
		String platformCoupon = store.grantCoupon(id, templates.get(2).getString("id"));
		// Template 1 is a shop coupon worth 10 here: ¥30 − 8 − 10 = ¥12, below that coupon's
		// minimum.
		store.grantCoupon(id, templates.get(1).getString("id"));
		AddBusinessOrderActivity order = orderScreen(0);
		pickCoupon(order, R.id.tv_business_coupon, 0);
		pickCoupon(order, R.id.tv_business_shop, 0);
		assertEquals("¥12", ((TextView) order.findViewById(R.id.tv_dispatch_total_price)).getText().toString());
		click(order, R.id.btn_pay_ali);
		click(order, R.id.tv_business);
		// The refusal comes before any order is created, so the platform coupon also stays unused.
		assertEquals("未达到优惠券使用金额", toast());
		assertEquals(0, store.find("shopOrder", "memberCenterId", id).size());
		assertEquals("0", store.row("memberCoupon", platformCoupon).getString("useFlag"));
	}

	@Test
	public void aRefundIsRefusedOnceTheShopHasUsedTheOrder() {
		String id = payer("100.00");
		JSONObject order = paidOrder(0);
		BusinessOrderDetailsActivity details = details(row(page(orderLists(), 0), 0));
		// The shop marks the order used after the details screen has loaded. The server then
		// refuses the refund, and the ¥30 stays spent (100.00 − 30 = 70.00).
		shopSets(order, "2", "待评价");
		click(details, R.id.tv_business_red);
		assertEquals("该订单不能退款", toast());
		assertEquals("70.00", store.member(id).getString("balance"));
		assertEquals("2", order.getString("shopOrderStatus"));
	}
}
