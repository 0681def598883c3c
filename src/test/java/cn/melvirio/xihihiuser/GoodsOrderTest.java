package cn.melvirio.xihihiuser;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.ui.fourth.activity.SeeCourierActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserOrderListActivity;

import static org.junit.Assert.assertEquals;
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
		if (store.row("goods", "901") == null) {
			store.insert("goods", obj("id", "901", "classId", "1", "goodsName", "车载吸尘器", "goodsMainImg", "/upload/goods/901.png",
					"goodsPrice", 59, "goodsPriceVip", 54, "goodsSaleNum", 10, "goodsInfo", "<p>车载吸尘器</p>"));
		}
		String id = store.insert("goodsOrder", obj("orderNo", "GO" + (100001 + store.rows("goodsOrder").size()), "memberId", "1",
				"goodsOrderStatus", status, "totalPrice", "118.00", "totalPriceVip", "108.00", "realPrice", "108.00",
				"couponMoney", 0, "shiftFee", "0.00", "payType", "0".equals(status) ? "" : "1", "payDate", "", "addrId", "1",
				"shren", "张三", "shdh", "13800000000", "shdz", "浙江省杭州市西湖区文三路100号", "logisticsName", "",
				"logisticsCode", "", "logisticsNo", "", "logisticsPhone", "", "orderCancelReason", "")).getString("id");
		store.insert("goodsOrderItem", obj("orderId", id, "goodsId", "901", "goodsProductId", "", "goodsName", "车载吸尘器",
				"goodsMainImg", "/upload/goods/901.png", "goodsPrice", "59.00", "goodsPriceVip", "54.00", "goodsCount", 2,
				"SpecValues", "黑色"));
		return id;
	}

	/** A paid order the shop has shipped. */
	private String shipped() {
		String id = order("1");
		store.row("goodsOrder", id).putAll(obj("goodsOrderStatus", "2", "logisticsName", "顺丰速运",
				"logisticsCode", "shunfeng", "logisticsNo", "SF1000200030", "logisticsPhone", "95338"));
		return id;
	}

	/** Member "1" logged in (with the balance login keeps), the order list opened on a tab. */
	private RecyclerView orders(int tab) {
		loggedIn("1");
		Constant.BALANCE = store.member("1").getString("balance");
		UserOrderListActivity screen = open(UserOrderListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserOrderListActivity.class).putExtra("index", tab));
		ViewPager pager = screen.findViewById(R.id.viewPager);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_base_list);
	}

	/** The list's row at the position, scrolled to. */
	private View row(RecyclerView list, int position) {
		list.scrollToPosition(position);
		settle();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** The latest shown dialog that holds the view. */
	private Dialog dialogWith(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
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
		assertEquals(1, unpaid.getAdapter().getItemCount());
		String shown = texts(row(unpaid, 0));
		assertTrue(shown, shown.contains("待付款") && shown.contains("共1件商品  实付款 ¥118.00") && shown.contains("车载吸尘器")
				&& shown.contains("x2") && shown.contains("立即付款") && shown.contains("取消订单"));
	}

	@Test
	public void anUnpaidOrderIsPaidFromTheBalance() {
		store.member("1").putAll(obj("balance", "200.00", "payPassword", "123456"));
		String id = order("0");
		RecyclerView unpaid = orders(1);
		row(unpaid, 0).findViewById(R.id.rl_thene_red).performClick();
		Dialog pay = dialogWith(R.id.tv_confirm_pay);
		pay.findViewById(R.id.btn_pay_money).performClick();
		pay.findViewById(R.id.tv_confirm_pay).performClick();
		((TextView) dialogWith(R.id.af_widget_gpv_input).findViewById(R.id.af_widget_gpv_input)).setText("123456");
		settle();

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
		Dialog reasons = dialogWith(R.id.rg_cause);
		RadioGroup group = reasons.findViewById(R.id.rg_cause);
		assertTrue(texts(group).contains("我不想买了"));
		((RadioButton) group.getChildAt(2)).setChecked(true);
		reasons.findViewById(R.id.tv_cause_affirm).performClick();
		settle();

		assertEquals("5", store.row("goodsOrder", id).getString("goodsOrderStatus"));
		assertEquals("卖家缺货", store.row("goodsOrder", id).getString("orderCancelReason"));
		assertTrue(texts(row(all, 0)).contains("已取消"));
	}

	@Test
	public void aShippedOrdersParcelIsTracked() {
		shipped();
		row(orders(3), 0).findViewById(R.id.rl_order_gray).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SeeCourierActivity.class.getName(), next.getComponent().getClassName());

		SeeCourierActivity courier = open(SeeCourierActivity.class, next);
		String shown = texts(courier.findViewById(android.R.id.content));
		assertTrue(shown, shown.contains("待收货") && shown.contains("顺丰速运：SF1000200030") && shown.contains("客服电话：95338")
				&& shown.contains("顺丰速运已揽收，运单号SF1000200030"));
	}

	@Test
	public void receiptOfAShippedOrderIsConfirmed() {
		String id = shipped();
		RecyclerView toReceive = orders(3);
		row(toReceive, 0).findViewById(R.id.rl_thene_red).performClick();
		Dialog confirm = dialogWith(R.id.af_widget_hint_confirm);
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否确认收货"));
		confirm.findViewById(R.id.af_widget_hint_confirm).performClick();
		settle();

		assertEquals("3", store.row("goodsOrder", id).getString("goodsOrderStatus"));
		assertEquals(0, toReceive.getAdapter().getItemCount());
	}
}
