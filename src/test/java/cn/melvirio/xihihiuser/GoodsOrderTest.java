/*
 * Drives the member's goods orders from the list, details and review screens against the in-memory
 * store, checking both the rows shown and the store rows each action writes. order() writes an
 * order and its single item line the way checkout would; shipped() and reviewed() build later
 * states on top of it, so tests set up through these before opening any screen. The pay, cancel
 * and dialog helpers act on whatever dialog the last tap showed. The status strings "0" to "8"
 * decide the tab, label and buttons each order gets.
 */
package cn.melvirio.xihihiuser;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.event.UserOrderEvent;
import cn.melvirio.xihihiuser.ui.fourth.activity.AddGoodsTalkActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.AddRefundOrderActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.AddUserTalkActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.RefundOrderListActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.SeeCourierActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserOrderDetailsActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserOrderListActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserTalkListActivity;
import cn.melvirio.xihihiuser.ui.second.activity.AddOrderGoodsActivity;
import xihihi.backend.Reply;
import xihihi.backend.Store;
import zm.bus.event.BusProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xihihi.backend.Store.obj;

/**
 * J60-J68, J70, J71, J82, J83: the member's goods orders by status and what each status offers,
 * the order details, refunds, and the goods reviews with their follow-ups.
 */
public class GoodsOrderTest extends AppTest {

	/**
	 * A goods order of member "1" as checkout writes it (the goods helper's submitOrder): two of
	 * goods "901" at 59 (member 54); totalPrice 118.00, realPrice 108.00.
	 */
	private String order(String status) {
		// The goods row is added only once per store, so several orders in one test share goods
		// 901.
		if (store.row("goods", "901") == null) {
			store.insert("goods", obj("id", "901", "classId", "1", "goodsName", "车载吸尘器", "goodsMainImg", "/upload/goods/901.png",
					"goodsPrice", 59, "goodsPriceVip", 54, "goodsSaleNum", 10, "goodsInfo", "<p>车载吸尘器</p>"));
		}
		// orderNo counts the orders already stored, so the first is GO100001 and the third
		// GO100003. Only status "0" gets an empty payType; every other status is written as paid
		// with type "1".
		String id = store.insert("goodsOrder", obj("orderNo", "GO" + (100001 + store.rows("goodsOrder").size()), "memberId", "1",
				"goodsOrderStatus", status, "totalPrice", "118.00", "totalPriceVip", "108.00", "realPrice", "108.00",
				"couponMoney", 0, "shiftFee", "0.00", "payType", "0".equals(status) ? "" : "1", "payDate", "", "addrId", "1",
				"shren", "张三", "shdh", "13800000000", "shdz", "浙江省杭州市西湖区文三路100号", "logisticsName", "",
				"logisticsCode", "", "logisticsNo", "", "logisticsPhone", "", "orderCancelReason", "")).getString("id");
		// There is one item line of two units: 2 × 59.00 = 118.00 in total, and 2 × 54.00 = 108.00
		// at member price, which is the realPrice that paying later charges.
		store.insert("goodsOrderItem", obj("orderId", id, "goodsId", "901", "goodsProductId", "", "goodsName", "车载吸尘器",
				"goodsMainImg", "/upload/goods/901.png", "goodsPrice", "59.00", "goodsPriceVip", "54.00", "goodsCount", 2,
				"SpecValues", "黑色"));
		return id;
	}

	/** A paid order the shop has shipped. */
	private String shipped() {
		String id = order("1");
		// putAll on the fetched row changes the stored order in place, moving it to status "2" and
		// filling the courier fields that the tracking screen shows.
		store.row("goodsOrder", id).putAll(obj("goodsOrderStatus", "2", "logisticsName", "顺丰速运",
				"logisticsCode", "shunfeng", "logisticsNo", "SF1000200030", "logisticsPhone", "95338"));
		return id;
	}

	/** Member "1" logged in (with the balance login keeps), the order list opened on a tab. */
	private RecyclerView orders(int tab) {
		loggedIn("1");
		// Copied from the store row before the screen opens, so a balance a test set earlier with
		// putAll is the one the screen sees.
		Constant.BALANCE = store.member("1").getString("balance");
		UserOrderListActivity screen = open(UserOrderListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserOrderListActivity.class).putExtra("index", tab));
		ViewPager pager = screen.findViewById(R.id.viewPager);
		// getItem must hand back the fragment the pager already attached, because the list is read
		// from that fragment's view.
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_base_list);
	}

	/** The details of the order, opened as the order list opens them. */
	private UserOrderDetailsActivity details(String orderId) {
		loggedIn("1");
		Constant.BALANCE = store.member("1").getString("balance");
		return open(UserOrderDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserOrderDetailsActivity.class).putExtra("id", orderId));
	}

	/** A completed order of member "1" with the review evaluateGoodsOrder writes; returns the review's id. */
	private String reviewed() {
		String id = order("4");
		// The review points at the order's only item line, whose id is read back from the store.
		JSONObject item = store.find("goodsOrderItem", "orderId", id).get(0);
		return store.insert("goodsEvaluate", obj("goodsId", "901", "orderId", id, "orderItemId", item.getString("id"),
				"memberId", "1", "nickName", store.member("1").getString("nickName"), "headImg", "/upload/avatar/default.png",
				"evaluateVal", 4, "evaluateInfo", "吸力很大", "evaluateImgs", Arrays.asList("/upload/evaluate/1.jpg"),
				"evaluateDate", Store.now())).getString("id");
	}

	/** The goods tab of my reviews. */
	private RecyclerView reviews() {
		loggedIn("1");
		ViewPager pager = open(UserTalkListActivity.class).findViewById(R.id.viewPager);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_base_list);
	}

	/** The screen the last tap started, which must be of the class. */
	private Intent nextScreen(Class<?> screen) {
		// Asserting the class here makes a wrong screen fail at once instead of later, when it is
		// opened.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Pays in the shown pay dialog with the option; a balance payment then takes the password. */
	private void pay(int option, String password) {
		// The pay dialog is found by its confirm button. The option tapped first picks balance,
		// Alipay or WeChat.
		Dialog pay = dialogWith(R.id.tv_confirm_pay);
		pay.findViewById(option).performClick();
		pay.findViewById(R.id.tv_confirm_pay).performClick();
		// Only a balance payment asks for a password, in a second dialog found by its own input
		// view; no tap follows setting the text.
		if (password != null) {
			((TextView) dialogWith(R.id.af_widget_gpv_input).findViewById(R.id.af_widget_gpv_input)).setText(password);
		}
		settle();
	}

	/** Picks the reason in the shown cancel dialog and confirms. */
	private void cancelFor(int reason) {
		Dialog reasons = dialogWith(R.id.rg_cause);
		RadioGroup group = reasons.findViewById(R.id.rg_cause);
		assertTrue(texts(group).contains("我不想买了"));
		// The group must hold one button per cancelReason row of reasonType "3", so reason indexes
		// follow that order: 0 is 我不想买了 and 2 is 卖家缺货.
		assertEquals(store.find("cancelReason", "reasonType", "3").size(), group.getChildCount());
		((RadioButton) group.getChildAt(reason)).setChecked(true);
		reasons.findViewById(R.id.tv_cause_affirm).performClick();
		settle();
	}

	/** The latest shown dialog that holds the view. */
	private Dialog dialogWith(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searches newest first and skips dialogs that are no longer showing, since the shown list
		// can still hold dismissed ones.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
				return shown.get(i);
			}
		}
		throw new AssertionError("no dialog shows the view");
	}

	@Test
	public void theOrderListShowsTheTabsOrdersWithTheirButtons() {
		order("0");
		order("1");
		RecyclerView unpaid = orders(1);
		// Only the status "0" order appears on tab 1. Its row is expected to show 118.00, the
		// totalPrice, beside 实付款.
		assertEquals(1, unpaid.getAdapter().getItemCount());
		String shown = texts(row(unpaid, 0));
		assertTrue(shown, shown.contains("待付款") && shown.contains("共1件商品  实付款 ¥118.00") && shown.contains("车载吸尘器")
				&& shown.contains("x2") && shown.contains("立即付款") && shown.contains("取消订单"));

		// a tab the system makes again keeps its status
		UserOrderListActivity again = recreate(open(UserOrderListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserOrderListActivity.class).putExtra("index", 1)));
		// The recreated screen must rebuild tab 1 with the same status filter, so it still has one
		// row.
		assertEquals(1, shownPage(again, 1).getAdapter().getItemCount());
	}

	@Test
	public void anUnpaidOrderIsPaidFromTheBalance() {
		store.member("1").putAll(obj("balance", "200.00", "payPassword", "123456"));
		String id = order("0");
		RecyclerView unpaid = orders(1);
		// rl_thene_red is the row's red button, here 立即付款, which opens the pay dialog.
		row(unpaid, 0).findViewById(R.id.rl_thene_red).performClick();
		pay(R.id.btn_pay_money, "123456");

		// Paying from the balance leaves 200.00 − 108.00 = 92.00 and writes a wallet row of
		// −108.00 and a 待发货 push message. The order also drops out of the unpaid tab.
		assertEquals("支付成功", toast());
		assertEquals("1", store.row("goodsOrder", id).getString("goodsOrderStatus"));
		assertEquals("92.00", store.member("1").getString("balance"));
		assertEquals("-108.00", store.find("wallet", "memberCenterId", "1").get(0).getString("spendMoney"));
		assertEquals("待发货", store.find("pushMsg", "orderId", id).get(0).getString("orderStatusLabel"));
		assertEquals(0, unpaid.getAdapter().getItemCount());
	}

	@Test
	public void anUnpaidOrderIsCancelledWithAReason() {
		String id = order("0");
		RecyclerView all = orders(0);
		row(all, 0).findViewById(R.id.rl_order_gray).performClick();
		// Reason index 2 is stored as 卖家缺货 and the order moves to "5". The all tab keeps the row
		// but relabels it 已取消.
		cancelFor(2);

		assertEquals("5", store.row("goodsOrder", id).getString("goodsOrderStatus"));
		assertEquals("卖家缺货", store.row("goodsOrder", id).getString("orderCancelReason"));
		assertTrue(texts(row(all, 0)).contains("已取消"));
	}

	@Test
	public void aShippedOrdersParcelIsTracked() {
		shipped();
		// Tab 3 holds the shipped order, and its gray button opens tracking with the courier
		// fields that shipped() wrote.
		row(orders(3), 0).findViewById(R.id.rl_order_gray).performClick();
		SeeCourierActivity courier = open(SeeCourierActivity.class, nextScreen(SeeCourierActivity.class));
		String shown = texts(courier.findViewById(android.R.id.content));
		assertTrue(shown, shown.contains("待收货") && shown.contains("顺丰速运：SF1000200030") && shown.contains("客服电话：95338")
				&& shown.contains("顺丰速运已揽收，运单号SF1000200030"));
	}

	@Test
	public void receiptOfAShippedOrderIsConfirmed() {
		String id = shipped();
		RecyclerView toReceive = orders(3);
		row(toReceive, 0).findViewById(R.id.rl_thene_red).performClick();
		// Confirming receipt moves the order from "2" to "3", and the row leaves the tab.
		confirm("是否确认收货");

		assertEquals("3", store.row("goodsOrder", id).getString("goodsOrderStatus"));
		assertEquals(0, toReceive.getAdapter().getItemCount());
	}

	@Test
	public void aReceivedOrdersGoodsAreReviewed() {
		String id = order("3");
		// Tab 4 holds status "3", and its red button opens the review form.
		row(orders(4), 0).findViewById(R.id.rl_thene_red).performClick();
		AddGoodsTalkActivity form = open(AddGoodsTalkActivity.class, nextScreen(AddGoodsTalkActivity.class));
		View goods = ((ViewGroup) form.findViewById(R.id.ll_add_goods)).getChildAt(0);
		((RatingBar) goods.findViewById(R.id.rating_bar_1)).setRating(4);
		type(form, R.id.et_talk_add_context, "吸力很大，做工不错");
		((RatingBar) form.findViewById(R.id.rating_bar_2)).setRating(5);
		((RatingBar) form.findViewById(R.id.rating_bar_3)).setRating(5);
		// The text and all three ratings are set, since the form refuses to submit while any of
		// them is missing.
		click(form, R.id.tv_talk_add);

		assertEquals("评论成功", toast());
		assertTrue(form.isFinishing());
		// A stored review moves the order to "4", and the goods rating of 4 is saved as
		// evaluateVal.
		assertEquals("4", store.row("goodsOrder", id).getString("goodsOrderStatus"));
		JSONObject review = store.find("goodsEvaluate", "orderId", id).get(0);
		assertEquals("901", review.getString("goodsId"));
		assertEquals(4, review.getIntValue("evaluateVal"));
		assertEquals("吸力很大，做工不错", review.getString("evaluateInfo"));
	}

	@Test
	public void aCompletedOrderIsDeleted() {
		String id = order("4");
		RecyclerView all = orders(0);
		// For a completed order the red button deletes, and the row is removed from the store
		// entirely.
		row(all, 0).findViewById(R.id.rl_thene_red).performClick();
		confirm("是否删除订单");

		assertNull(store.row("goodsOrder", id));
		assertEquals(0, all.getAdapter().getItemCount());

		String other = order("4");
		UserOrderDetailsActivity details = details(other);
		// The details screen offers the same delete on its gray button with its own prompt, and it
		// closes once the delete succeeds.
		click(details, R.id.tv_details_gray);
		confirm("是否确认删除订单");
		assertNull(store.row("goodsOrder", other));
		assertTrue(details.isFinishing());
	}

	@Test
	public void aCompletedOrdersGoodsAreBoughtAgain() {
		order("4");
		// The gray button of a completed order buys again. It writes a cart line with the item's
		// count of 2 and opens checkout with type 2 and that line's id.
		row(orders(0), 0).findViewById(R.id.rl_order_gray).performClick();
		confirm("是否再次购买");

		Intent checkout = nextScreen(AddOrderGoodsActivity.class);
		assertEquals(2, checkout.getIntExtra("type", 0));
		JSONObject cart = store.row("cart", checkout.getStringExtra("cartIds"));
		assertEquals("901", cart.getString("goodsId"));
		assertEquals(2, cart.getIntValue("goodsCount"));
	}

	@Test
	public void theDetailsShowTheOrderAndItsButtonsAct() {
		String id = shipped();
		// ll_orders is the whole row, which opens the details.
		row(orders(0), 0).findViewById(R.id.ll_orders).performClick();
		UserOrderDetailsActivity details = open(UserOrderDetailsActivity.class, nextScreen(UserOrderDetailsActivity.class));
		String shown = texts(details.findViewById(android.R.id.content));
		assertTrue(shown, shown.contains("待收货") && shown.contains("张三") && shown.contains("浙江省杭州市西湖区文三路100号")
				&& shown.contains("车载吸尘器") && shown.contains("¥118.00") && shown.contains("¥108.00")
				&& shown.contains(store.row("goodsOrder", id).getString("orderNo")) && shown.contains("SF1000200030"));
		// A refresh event redraws the goods, and the shop section must still hold one child rather
		// than a second copy.
		BusProvider.getInstance().post(new UserOrderEvent(1));
		settle();
		assertEquals(1, ((ViewGroup) details.findViewById(R.id.ll_user_order_shop)).getChildCount());

		// In status "2" the gray button tracks the parcel and the red one confirms receipt, after
		// which the details close.
		click(details, R.id.tv_details_gray);
		String parcel = texts(open(SeeCourierActivity.class, nextScreen(SeeCourierActivity.class)).findViewById(android.R.id.content));
		assertTrue(parcel, parcel.contains("待收货") && parcel.contains("客服电话：95338"));

		click(details, R.id.tv_details_red);
		confirm("是否确认收货");
		assertEquals("3", store.row("goodsOrder", id).getString("goodsOrderStatus"));
		assertTrue(details.isFinishing());

		// A cancelled order's details offer neither cancel nor pay.
		String cancelled = texts(details(order("5")).findViewById(android.R.id.content));
		assertFalse(cancelled, cancelled.contains("取消订单") || cancelled.contains("立即付款"));

		// a tap before the order has come does nothing, and leaving before it comes is safe
		beforeAnswers(() -> click(details(id), R.id.tv_details_gray));
		leftBeforeAnswers(UserOrderDetailsActivity.class, details.getIntent());
	}

	@Test
	public void aPaidOrderIsRefundedOnRequest() {
		String id = order("1");
		UserOrderDetailsActivity details = details(id);
		// For a paid order the gray details button opens the refund form, which shows the 108.00
		// realPrice.
		click(details, R.id.tv_details_gray);
		AddRefundOrderActivity form = open(AddRefundOrderActivity.class, nextScreen(AddRefundOrderActivity.class));
		assertEquals("¥108.00", text(form, R.id.tv_refund_price));
		form.findViewById(R.id.rb_refund_1).performClick();
		type(form, R.id.et_refund_context, "拍错了规格");
		click(form, R.id.tv_refund_tijiao);

		assertTrue(form.isFinishing());
		JSONObject order = store.row("goodsOrder", id);
		// Submitting writes status "6", with the chosen way as refundType "1" and the typed text
		// as refundInfo.
		assertEquals("6", order.getString("goodsOrderStatus"));
		assertEquals("1", order.getString("refundType"));
		assertEquals("拍错了规格", order.getString("refundInfo"));
	}

	@Test
	public void theRefundListShowsEachRefundsState() {
		// This creates three orders in statuses 6, 7 and 8, numbered GO100001 to GO100003, each
		// with a refundNo built from its orderNo.
		for (String status : new String[] {"6", "7", "8"}) {
			JSONObject order = store.row("goodsOrder", order("1"));
			order.putAll(obj("goodsOrderStatus", status, "refundNo", "TK" + order.getString("orderNo")));
		}
		// A fourth order, paid and with no refund, must stay out of the list.
		order("1");
		loggedIn("1");
		RecyclerView refunds = open(RefundOrderListActivity.class).findViewById(R.id.rv_base_list);
		assertEquals(3, refunds.getAdapter().getItemCount());
		// Rows come newest first: row 0 is status 8 (TKGO100003, 退款失败), row 1 is status 7 (退款成功)
		// and row 2 is status 6 (待审核).
		String[] states = {"退款失败", "退款成功", "待审核"};
		for (int i = 0; i < 3; i++) {
			String shown = texts(row(refunds, i));
			assertTrue(shown, shown.contains(states[i]) && shown.contains("TKGO10000" + (3 - i)) && shown.contains("车载吸尘器"));
		}
	}

	@Test
	public void theGoodsReviewsAreListed() {
		reviewed();
		RecyclerView reviews = reviews();
		String shown = texts(row(reviews, 0));
		// The row joins the review with its order item, showing the nickname, goods name, spec 黑色
		// and the item's 59.00 price.
		assertTrue(shown, shown.contains(store.member("1").getString("nickName")) && shown.contains("车载吸尘器")
				&& shown.contains("黑色") && shown.contains("59.00") && shown.contains("吸力很大"));
	}

	@Test
	public void aFollowUpIsAddedToAReview() {
		String review = reviewed();
		RecyclerView reviews = reviews();
		// The follow-up form shows the review's text as its title. The saved follow-up points back
		// by evaluateId, and the list row then shows it.
		row(reviews, 0).findViewById(R.id.tv_talk_critic).performClick();
		AddUserTalkActivity form = open(AddUserTalkActivity.class, nextScreen(AddUserTalkActivity.class));
		assertEquals("吸力很大", ((TextView) form.findViewById(R.id.tv_add_talk_title)).getText().toString());
		type(form, R.id.ev_add_tack_context, "用了一个月，依然好用");
		click(form, R.id.tv_feed_ok);

		assertEquals("追评成功", toast());
		assertTrue(form.isFinishing());
		assertEquals(review, store.find("goodsEvaluatePlus", "evaluateInfo", "用了一个月，依然好用").get(0).getString("evaluateId"));
		assertTrue(texts(row(reviews, 0)).contains("用了一个月，依然好用"));
	}

	@Test
	public void eachStatusShowsItsLabelAndButtonsAndTheTabsFilterByStatus() {
		// There is one order per status from 0 to 8. The list shows them newest first, so
		// expected[i] belongs to status 8 − i.
		for (int status = 0; status <= 8; status++) {
			order(String.valueOf(status));
		}
		String[] expected = {"退款失败 退款详情 -", "退款成功 退款详情 -", "待审核 退款详情 -", "已取消 订单详情 -",
				"已完成 删除订单 再次购买", "待评价 立即评价 查看物流", "待收货 确认收货 查看物流", "待发货 联系商家 -",
				"待付款 立即付款 取消订单"};
		RecyclerView all = orders(0);
		assertEquals(9, all.getAdapter().getItemCount());
		for (int i = 0; i < 9; i++) {
			View r = row(all, i);
			View gray = r.findViewById(R.id.rl_order_gray);
			// Each line joins the label, the red button's text, and either the gray button's text
			// or "-" when that button is hidden.
			assertEquals(expected[i], ((TextView) r.findViewById(R.id.tv_order_stade)).getText() + " "
					+ ((TextView) r.findViewById(R.id.tv_order_red)).getText() + " "
					+ (gray.getVisibility() == View.VISIBLE ? ((TextView) r.findViewById(R.id.tv_business_gray)).getText() : "-"));
		}
		// Tab 2 shows status "1" only.
		RecyclerView toShip = orders(2);
		assertEquals(1, toShip.getAdapter().getItemCount());
		assertTrue(texts(row(toShip, 0)).contains("待发货"));
	}

	@Test
	public void aWrongPayPasswordOrAnUnpaidAlipayLeavesTheOrderUnpaid() {
		store.member("1").putAll(obj("balance", "200.00", "payPassword", "123456"));
		String id = order("0");
		View unpaid = row(orders(1), 0);
		unpaid.findViewById(R.id.rl_thene_red).performClick();
		// A wrong password leaves the status, the balance and the wallet untouched.
		pay(R.id.btn_pay_money, "654321");
		assertEquals("支付密码错误", toast());
		assertEquals("0", store.row("goodsOrder", id).getString("goodsOrderStatus"));
		assertEquals("200.00", store.member("1").getString("balance"));
		assertTrue(store.rows("wallet").isEmpty());

		unpaid.findViewById(R.id.rl_thene_red).performClick();
		pay(R.id.btn_pay_ali, null);
		// The Alipay failure toast arrives later, so the test waits for it instead of settling
		// once.
		waitUntil(() -> "支付失败".equals(toast()));
		assertEquals("0", store.row("goodsOrder", id).getString("goodsOrderStatus"));
		assertTrue(store.rows("wallet").isEmpty());

		// The payment endpoint now answers ok with only a message, so the WeChat path fails with
		// 生成预支付订单失败 and the order stays unpaid.
		server.rest("goodsOrderToPay", (q, s) -> Reply.ok("请在微信完成支付"));
		unpaid.findViewById(R.id.rl_thene_red).performClick();
		pay(R.id.btn_pay_wx, null);
		assertEquals("生成预支付订单失败", toast());
		assertEquals("0", store.row("goodsOrder", id).getString("goodsOrderStatus"));
	}

	@Test
	public void theDetailsCancelAndPayAnUnpaidOrder() {
		store.member("1").putAll(obj("balance", "200.00", "payPassword", "123456"));
		String cancelled = order("0");
		UserOrderDetailsActivity details = details(cancelled);
		click(details, R.id.tv_details_gray);
		// Reason index 0 is stored as 我不想买了, and the details close after cancelling.
		cancelFor(0);
		assertEquals("5", store.row("goodsOrder", cancelled).getString("goodsOrderStatus"));
		assertEquals("我不想买了", store.row("goodsOrder", cancelled).getString("orderCancelReason"));
		assertTrue(details.isFinishing());

		String paid = order("0");
		// The unpaid tab is opened first so that it can be seen emptied after paying from the
		// details.
		RecyclerView unpaid = orders(1);
		details = details(paid);
		click(details, R.id.tv_details_red);
		pay(R.id.btn_pay_money, "123456");
		assertEquals("支付成功", toast());
		assertEquals("1", store.row("goodsOrder", paid).getString("goodsOrderStatus"));
		assertEquals("92.00", store.member("1").getString("balance"));
		assertTrue(details.isFinishing());
		assertEquals(0, unpaid.getAdapter().getItemCount());
	}

	@Test
	public void aRefundNeedsAWayAndDetailsAndAnOrderNotYetShipped() {
		String id = order("1");
		loggedIn("1");
		AddRefundOrderActivity form = open(AddRefundOrderActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddRefundOrderActivity.class).putExtra("id", id));
		// Missing inputs are checked in order: first the refund way, then the details text.
		click(form, R.id.tv_refund_tijiao);
		assertEquals("请选择退款方式", toast());
		form.findViewById(R.id.rb_refund_2).performClick();
		click(form, R.id.tv_refund_tijiao);
		assertEquals("请输入退款详情", toast());

		// The stored order is moved to shipped while the form is open, so the request passes the
		// form's own checks. It is refused with the status left at "2" and the form still open.
		store.row("goodsOrder", id).put("goodsOrderStatus", "2");
		type(form, R.id.et_refund_context, "不想要了");
		click(form, R.id.tv_refund_tijiao);
		assertEquals("该订单不能申请退款", toast());
		assertFalse(form.isFinishing());
		assertEquals("2", store.row("goodsOrder", id).getString("goodsOrderStatus"));
	}

	@Test
	public void theFormsAskForWhatIsMissingAndAStaleOrderOrUnknownParcelIsRefused() {
		String id = order("3");
		RecyclerView toReview = orders(4);
		row(toReview, 0).findViewById(R.id.rl_thene_red).performClick();
		AddGoodsTalkActivity review = open(AddGoodsTalkActivity.class, nextScreen(AddGoodsTalkActivity.class));
		// Each tap reports the first missing input, in this order: text, goods rating, logistics
		// rating, service rating. Nothing is stored meanwhile.
		click(review, R.id.tv_talk_add);
		assertEquals("请输入评论内容", toast());
		View goods = ((ViewGroup) review.findViewById(R.id.ll_add_goods)).getChildAt(0);
		type(review, R.id.et_talk_add_context, "不错");
		click(review, R.id.tv_talk_add);
		assertEquals("请帮商品评分", toast());
		((RatingBar) goods.findViewById(R.id.rating_bar_1)).setRating(5);
		click(review, R.id.tv_talk_add);
		assertEquals("请帮物流速度打分哦!", toast());
		((RatingBar) review.findViewById(R.id.rating_bar_2)).setRating(5);
		click(review, R.id.tv_talk_add);
		assertEquals("请帮服务打分哦!", toast());
		assertTrue(store.find("goodsEvaluate", "orderId", id).isEmpty());

		// the order was reviewed meanwhile (another device): the server refuses
		store.row("goodsOrder", id).put("goodsOrderStatus", "4");
		((RatingBar) review.findViewById(R.id.rating_bar_3)).setRating(5);
		// With every input now filled, the submit is still refused because the order left status
		// "3", and the form stays open.
		click(review, R.id.tv_talk_add);
		assertEquals("订单状态已变更，请刷新", toast());
		assertFalse(review.isFinishing());

		reviewed();
		row(reviews(), 0).findViewById(R.id.tv_talk_critic).performClick();
		AddUserTalkActivity more = open(AddUserTalkActivity.class, nextScreen(AddUserTalkActivity.class));
		// An empty follow-up is refused with a prompt.
		click(more, R.id.tv_feed_ok);
		assertEquals("输入追评内容", toast());

		// An unknown waybill number makes the tracking screen show the lookup's error as a toast.
		open(SeeCourierActivity.class, new Intent(RuntimeEnvironment.getApplication(), SeeCourierActivity.class)
				.putExtra("courier_type", "shunfeng").putExtra("courier_postid", "SF0000000000"));
		assertEquals("快递公司参数异常：单号不存在或者已经过期", toast());
	}
}
