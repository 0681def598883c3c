/*
 * Robolectric tests that drive the cart, order-confirmation and payment screens against the
 * backend `store` and `server` from AppTest, checking both the text on screen and the rows left in
 * the store. Each test first seeds member "1" with `shopper()`. The cart test then opens the cart
 * screen directly, while the checkout tests chain `checkOut()` (cart to order screen) with `pay()`
 * (pay-type dialog to password dialog). `settle()` follows each click whose effect is asserted
 * afterwards.
 */
package cn.melvirio.xihihiuser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihiuser.bean.UserInfo;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.ui.fourth.activity.SetPayPwdActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserAddressListActivity;
import cn.melvirio.xihihiuser.ui.second.activity.AddOrderGoodsActivity;
import cn.melvirio.xihihiuser.ui.second.activity.AddOrderSuccessActivity;
import cn.melvirio.xihihiuser.ui.second.activity.ShoppingCartActivity;
import xihihi.backend.Reply;
import xihihi.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J34-J36: the cart, removing goods from it, checking out and paying.
 */
public class CartTest extends AppTest {

	/**
	 * Ids of the two cart rows `shopper()` inserts (goods 2 ×2 and goods 1 product 1 ×1), kept so
	 * tests can look those rows up in the store after the screens change them.
	 */
	private String water, cushion;

	/** Member "1" with money and a pay password, logged in as LoginActivity leaves it; two cart lines. */
	private void shopper() {
		// A balance of 500.00 and password 123456 are what the balance payment checks against:
		// paying 249.00 leaves 251.00, while a wrong password leaves 500.00.
		store.member("1").fluentPut("balance", "500.00").put("payPassword", "123456");
		water = store.insert("cart", Store.obj("memberId", "1", "goodsId", "2", "goodsProductId", "", "goodsCount", 2)).getString("id");
		cushion = store.insert("cart", Store.obj("memberId", "1", "goodsId", "1", "goodsProductId", "1", "goodsCount", 1)).getString("id");
		// The store's user info and balance are copied into the app's local state before
		// `loggedIn`, so the screens start from the same values as the backend.
		JSON.toJavaObject(store.userInfo("1"), UserInfo.class).saveUserInfo(RuntimeEnvironment.getApplication());
		Constant.BALANCE = store.member("1").getString("balance");
		loggedIn("1");
	}

	/**
	 * A defaultFlag of "1" makes the order screen fill in the contact on opening; "0" leaves it
	 * empty, so the address has to be picked from the list.
	 */
	private void address(String defaultFlag) {
		store.insert("memberAddr", Store.obj("memberCenterId", "1", "shren", "张三", "shdh", "13800000000", "shdz", "文三路1号",
				"province", "浙江省", "city", "杭州市", "country", "西湖区", "defaultFlag", defaultFlag));
	}

	/**
	 * Index 0 is the water line and 1 the cushion line, in the order the first test's list text
	 * shows them.
	 */
	private View row(Activity cart, int index) {
		return ((RecyclerView) cart.findViewById(R.id.rv_base_list)).getChildAt(index);
	}

	/**
	 * Plus on water raises it to 3 in both the store and the row. Minus on the cushion at 1 is
	 * refused with a toast and leaves 1. Selecting the cushion alone makes the checkout label read
	 * 结算(1).
	 */
	@Test
	public void theCartListsItsLinesAndChangesQuantities() {
		shopper();
		ShoppingCartActivity cart = open(ShoppingCartActivity.class);
		String shown = texts(cart.findViewById(R.id.rv_base_list));
		assertTrue(shown, shown.contains("泡沫洗车液2L\n\n¥ 39.00\n－\n2\n＋"));
		assertTrue(shown, shown.contains("四季通用汽车坐垫\n黑色 五座\n¥ 199.00\n－\n1\n＋"));
		row(cart, 0).findViewById(R.id.iv_jia).performClick();
		settle();
		assertEquals(3, store.row("cart", water).getIntValue("goodsCount"));
		assertEquals("3", ((TextView) row(cart, 0).findViewById(R.id.tv_goods_count)).getText().toString());
		row(cart, 1).findViewById(R.id.iv_jian).performClick();
		settle();
		assertEquals("宝贝不能在减少了哦！", toast());
		assertEquals(1, store.row("cart", cushion).getIntValue("goodsCount"));
		row(cart, 1).findViewById(R.id.rb_select_goods).performClick();
		settle();
		assertEquals("结算(1)", ((TextView) cart.findViewById(R.id.tv_all_money)).getText().toString());
	}

	@Test
	public void selectedGoodsAreRemovedFromTheCart() {
		shopper();
		ShoppingCartActivity cart = open(ShoppingCartActivity.class);
		// The title's right text switches to delete mode. Deleting with nothing selected only
		// toasts.
		click(cart, R.id.tv_title_right_text);
		assertEquals(View.VISIBLE, cart.findViewById(R.id.rl_delete_goods).getVisibility());
		click(cart, R.id.tv_to_delete);
		assertEquals("请选择要删除的商品", toast());
		row(cart, 0).findViewById(R.id.rb_select_goods).performClick();
		settle();
		// The label reads 删除(2) after selecting only the water line, whose quantity is 2.
		assertEquals("删除(2)", ((TextView) cart.findViewById(R.id.tv_to_delete)).getText().toString());
		click(cart, R.id.tv_to_delete);
		confirm("确定删除所选商品");
		assertEquals("删除商品成功", toast());
		assertNull(store.row("cart", water));
		// After the water line is deleted, only the cushion line is left, and the user's cartNum
		// is 1.
		assertEquals(1, store.userInfo("1").getIntValue("cartNum"));
		assertFalse(texts(cart.findViewById(R.id.rv_base_list)).contains("泡沫洗车液2L"));
	}

	/** Checks out the whole cart from the cart screen; returns the order screen. */
	private AddOrderGoodsActivity checkOut() {
		// Select-all before the settle button, so every cart line reaches the order. The started
		// intent is passed to `open` so the order screen gets the cart's extras.
		ShoppingCartActivity cart = open(ShoppingCartActivity.class);
		click(cart, R.id.rb_all_select_goods);
		click(cart, R.id.tv_all_money);
		return open(AddOrderGoodsActivity.class, shadowOf(cart).getNextStartedActivity());
	}

	/** Confirms the order and pays it the way given (a PayTypeView button), with the pay password for the balance. */
	private void pay(AddOrderGoodsActivity order, int way, String password) {
		// Confirming opens the pay-type dialog, where `way` picks a radio button. A password is
		// typed into the newest dialog only when one is given; null is for ways that ask for none.
		click(order, R.id.tv_confirm_pay);
		Dialog payType = ShadowDialog.getLatestDialog();
		((RadioButton) payType.findViewById(way)).setChecked(true);
		payType.findViewById(R.id.tv_confirm_pay).performClick();
		settle();
		if (password != null) {
			((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.af_widget_gpv_input)).setText(password);
			settle();
		}
	}

	@Test
	public void theCheckedOutCartBecomesAnOrderPaidFromTheBalance() {
		shopper();
		AddOrderGoodsActivity order = checkOut();
		// 277.00 is 39.00 × 2 + 199.00 for the two cart lines.
		assertEquals("合计：¥ 277.00", ((TextView) order.findViewById(R.id.tv_goods_money2)).getText().toString());
		click(order, R.id.tv_confirm_pay);
		assertEquals("请添加收货地址", toast());

		// With no default address, the first confirm fails with 请添加收货地址. The picked address's
		// result code and intent are then handed back by hand so the order screen receives them.
		address("0");
		click(order, R.id.tv_add_address);
		Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
		UserAddressListActivity addresses = open(UserAddressListActivity.class, pick);
		((RecyclerView) addresses.findViewById(R.id.rv_base_list)).getChildAt(0).findViewById(R.id.ll_address_list).performClick();
		shadowOf(order).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
		assertEquals("浙江省杭州市西湖区文三路1号", ((TextView) order.findViewById(R.id.tv_order_contact_address)).getText().toString());

		pay(order, R.id.btn_pay_money, "123456");
		assertEquals("支付成功", toast());
		Intent success = shadowOf(order).getNextStartedActivity();
		assertEquals(AddOrderSuccessActivity.class.getName(), success.getComponent().getClassName());
		assertEquals(2, success.getIntExtra("type", 0));
		assertTrue(order.isFinishing());

		// The paid order has status "1", a realPrice of 249.00 and one item per cart line. The
		// balance drops from 500.00 to 251.00, the wallet records -249.00, a push message points
		// at the order, and cartNum returns to 0.
		JSONObject o = store.find("goodsOrder", "memberId", "1").get(0);
		assertEquals("1", o.getString("goodsOrderStatus"));
		assertEquals("249.00", o.getString("realPrice"));
		assertEquals(2, store.find("goodsOrderItem", "orderId", o.getString("id")).size());
		assertEquals("251.00", store.member("1").getString("balance"));
		assertEquals("-249.00", store.find("wallet", "memberCenterId", "1").get(0).getString("spendMoney"));
		assertEquals(o.getString("id"), store.find("pushMsg", "memberId", "1").get(0).getString("orderId"));
		assertEquals(0, store.userInfo("1").getIntValue("cartNum"));
	}

	@Test
	public void aWrongPayPasswordOrdersNothingAndAlipayOrWeChatLeaveTheOrderUnpaid() {
		shopper();
		address("1");
		AddOrderGoodsActivity order = checkOut();
		assertEquals("张三", ((TextView) order.findViewById(R.id.tv_order_contact_name)).getText().toString());
		// A wrong password creates no order and leaves both the balance and the two cart lines
		// untouched.
		pay(order, R.id.btn_pay_money, "654321");
		assertEquals("支付密码输入错误", toast());
		assertTrue(store.rows("goodsOrder").isEmpty());
		assertEquals("500.00", store.member("1").getString("balance"));
		assertEquals(2, store.rows("cart").size());

		// Alipay creates the order with status "0" and realPrice 277.00 and empties the cart, and
		// the screen finishes with 支付失败.
		pay(order, R.id.btn_pay_ali, null);
		waitUntil(order::isFinishing);
		assertEquals("支付失败", toast());
		JSONObject o = store.rows("goodsOrder").get(0);
		assertEquals("0", o.getString("goodsOrderStatus"));
		assertEquals("277.00", o.getString("realPrice"));
		assertTrue(store.rows("cart").isEmpty());

		// The previous checkout emptied the cart, so a new line is needed before checking out
		// again.
		store.insert("cart", Store.obj("memberId", "1", "goodsId", "3", "goodsProductId", "", "goodsCount", 1));
		AddOrderGoodsActivity again = checkOut();
		pay(again, R.id.btn_pay_wx, null);
		waitUntil(again::isFinishing);
		// The WeChat order is the second row, again unpaid, and the balance is still 500.00.
		assertEquals("0", store.rows("goodsOrder").get(1).getString("goodsOrderStatus"));
		assertEquals("500.00", store.member("1").getString("balance"));

		store.insert("cart", Store.obj("memberId", "1", "goodsId", "3", "goodsProductId", "", "goodsCount", 1));
		// `submitOrder` is replaced by a plain ok reply with only a message, so the WeChat path
		// toasts 生成预支付订单失败 and the screen finishes.
		server.rest("submitOrder", (q, s) -> Reply.ok("请在微信完成支付"));
		AddOrderGoodsActivity noPrepay = checkOut();
		pay(noPrepay, R.id.btn_pay_wx, null);
		assertEquals("生成预支付订单失败", toast());
		assertTrue(noPrepay.isFinishing());
	}

	@Test
	public void payingWithoutAPayPasswordAsksForOneFirst() {
		shopper();
		// Clearing the locally saved pay password makes choosing Alipay open SetPayPwdActivity and
		// finish the order screen before any order row is written.
		SpUtils.putData(RuntimeEnvironment.getApplication(), "payPassword", "");
		address("1");
		AddOrderGoodsActivity order = checkOut();
		pay(order, R.id.btn_pay_ali, null);
		assertEquals(SetPayPwdActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
		assertTrue(order.isFinishing());
		assertTrue(store.rows("goodsOrder").isEmpty());
	}
}
