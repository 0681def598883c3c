/*
 * Drives the coupon screens through the running app against the shared in-memory store: claiming
 * from the coupon centre, the member's unused, used and expired pages, and the coupon picker that
 * an order screen opens. Each test adds its own member and logs in before opening any screen.
 * Results are read both from the rendered rows and from the store's memberCoupon rows. Started
 * screens are read through Robolectric's shadows, and each read takes that intent off the queue,
 * so two reads in a row see two successive starts.
 */
package cn.melvirio.xihihiuser;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.melvirio.xihihiuser.bean.UserCouponList;
import cn.melvirio.xihihiuser.ui.first.activity.CarTypeListActivity;
import cn.melvirio.xihihiuser.ui.first.activity.ChooseCouponActivity;
import cn.melvirio.xihihiuser.ui.first.activity.CouponListActivity;
import cn.melvirio.xihihiuser.ui.first.activity.WashCarShopDetailsActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserCouponListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J19, J58, J16's filters: the coupon centre, my coupons, the coupon picker of an order.
 */
public class CouponTest extends AppTest {

	/** The claimable templates: shop 1's 5 and 10 (from 50), platform in-shop 8, at-home 10, goods 15. */
	private List<JSONObject> templates() {
		// The tests take these by index. Index 2 is the platform in-shop 8 and index 4 the goods
		// 15, matching the rows the centre shows at those positions.
		return store.find("coupon", "getWay", "0");
	}

	/**
	 * Reading the next started intent removes it, so calling this twice returns the first screen
	 * started and then the second.
	 */
	private static String started(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theCouponCentreClaimsAPlatformCouponAndUsesIt() {
		String id = store.addMember("13900000040", "abc123");
		loggedIn(id);
		MainActivity main = open(MainActivity.class);
		click(main, R.id.iv_first_coupon);
		CouponListActivity centre = open(CouponListActivity.class, shadowOf(main).getNextStartedActivity());
		RecyclerView list = centre.findViewById(R.id.rv_base_list);
		// There is one row per claimable template, and row 2 is the platform 8 with 50 of its
		// stock left.
		assertEquals(5, list.getAdapter().getItemCount());
		String shown = texts(row(list, 2));
		assertTrue(shown, shown.contains("到店洗车劵") && shown.contains("平台通用劵") && shown.contains("¥8")
				&& shown.contains("剩余50份") && shown.contains("领取"));

		// The first tap on 领取 claims the coupon: the shown stock drops from 50 to 49 and exactly
		// one memberCoupon row is written.
		row(list, 2).findViewById(R.id.tv_coupon_tle).performClick();
		settle();
		assertTrue(texts(row(list, 2)).contains("剩余49份"));
		assertEquals(1, store.find("memberCoupon", "couponId", templates().get(2).getString("id")).size());
		// Once claimed, the same button leads to using the coupon: shop 1's details open with id
		// "1" and the centre finishes.
		row(list, 2).findViewById(R.id.tv_coupon_tle).performClick();
		Intent next = shadowOf(centre).getNextStartedActivity();
		assertEquals(WashCarShopDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("id"));
		assertTrue(centre.isFinishing());
	}

	@Test
	public void aCouponWithNoneLeftIsRefused() {
		String id = store.addMember("13900000043", "abc123");
		loggedIn(id);
		JSONObject goods = templates().get(4);
		// couponNumNow is changed on the store row before the centre opens, so the centre shows 0
		// left and the claim writes nothing.
		goods.put("couponNumNow", 0);
		CouponListActivity centre = open(CouponListActivity.class);
		View item = row(centre.findViewById(R.id.rv_base_list), 4);
		assertTrue(texts(item).contains("剩余0份"));
		item.findViewById(R.id.tv_coupon_tle).performClick();
		settle();
		assertEquals("优惠券已领完", toast());
		assertEquals(0, store.find("memberCoupon", "couponId", goods.getString("id")).size());
	}

	@Test
	public void myCouponsAreShownUnusedUsedAndExpired() {
		String id = store.addMember("13900000041", "abc123");
		loggedIn(id);
		// There is one grant per page. The shop 5 stays unused, the platform 8 is marked used with
		// useFlag "1", and the goods 15 gets an end date already past, so it lands under expired.
		store.grantCoupon(id, templates().get(0).getString("id"));
		store.row("memberCoupon", store.grantCoupon(id, templates().get(2).getString("id"))).put("useFlag", "1");
		store.row("memberCoupon", store.grantCoupon(id, templates().get(4).getString("id"))).put("couponEndDate", "2020-01-01 00:00:00");
		MainActivity main = open(MainActivity.class);
		main.btn_main_tab4.setChecked(true);
		settle();
		click(main, R.id.ll_user_coupon);
		UserCouponListActivity mine = open(UserCouponListActivity.class, shadowOf(main).getNextStartedActivity());
		ViewPager pager = mine.findViewById(R.id.viewPager);
		RecyclerView unused = page(pager, 0);
		// The unused page is expected to hold three rows, with the granted shop 5 at index 2.
		assertEquals(3, unused.getAdapter().getItemCount());
		String shown = texts(row(unused, 2));
		assertTrue(shown, shown.contains("到店洗车劵") && shown.contains("¥5") && shown.contains("去使用"));
		assertTrue(texts(row(page(pager, 1), 0)).contains("¥8"));
		shown = texts(row(page(pager, 2), 0));
		assertTrue(shown, shown.contains("商城优惠劵") && shown.contains("满99元可用"));

		pager.setCurrentItem(0);
		// tv_coupon goes to the coupon centre, while the unused coupon's own button goes to the
		// car type list and finishes this screen.
		click(mine, R.id.tv_coupon);
		assertEquals(CouponListActivity.class.getName(), started(mine));
		row(unused, 0).findViewById(R.id.tv_coupon_tle).performClick();
		assertEquals(CarTypeListActivity.class.getName(), started(mine));
		assertTrue(mine.isFinishing());

		// each page keeps its kind when the system makes the screen again
		UserCouponListActivity again = recreate(open(UserCouponListActivity.class, mine.getIntent()));
		// After recreate, the page at index 1 must still list used coupons only, which here is the
		// platform 8 alone.
		RecyclerView used = shownPage(again, 1);
		assertEquals(1, used.getAdapter().getItemCount());
		assertTrue(texts(row(used, 0)).contains("¥8"));
	}

	/** The picker as an order screen opens it, for coupons of a kind (平台, a shop id, 预约) and a total. */
	private ChooseCouponActivity picker(String type, String price) {
		// The price extra keeps the ¥ sign, as the order screen writes it.
		return open(ChooseCouponActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChooseCouponActivity.class)
				.putExtra("type", type).putExtra("price", price));
	}

	private static int rows(Activity picker) {
		return ((RecyclerView) picker.findViewById(R.id.rv_base_list)).getAdapter().getItemCount();
	}

	/**
	 * Taps the first view whose text contains 确认, then settles so the result intent or toast is in
	 * place before the caller reads it.
	 */
	private void confirm(Activity picker) {
		ArrayList<View> found = new ArrayList<>();
		picker.getWindow().getDecorView().findViewsWithText(found, "确认", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		settle();
	}

	@Test
	public void thePickerKeepsTheCouponsTheOrderCanUse() {
		String id = store.addMember("13900000042", "abc123");
		loggedIn(id);
		for (JSONObject t : templates()) {
			store.grantCoupon(id, t.getString("id"));
		}
		// Kind and total both filter the list. Under 平台 the 8 stays at ¥30 but is dropped at ¥8.
		// Shop 1 keeps one coupon at ¥10 and two at ¥30, and shop 2 has none.
		assertEquals(1, rows(picker("平台", "¥30")));
		assertEquals(0, rows(picker("平台", "¥8")));
		assertEquals(1, rows(picker("1", "¥10")));
		assertEquals(0, rows(picker("2", "¥30")));

		ChooseCouponActivity shop = picker("1", "¥30");
		RecyclerView list = shop.findViewById(R.id.rv_base_list);
		assertEquals(2, rows(shop));
		// Picking row 1 and then row 0 leaves only row 0, the shop 5, chosen, so the result's
		// couponMoney is "5".
		row(list, 1).findViewById(R.id.rl_coupon).performClick();
		row(list, 0).findViewById(R.id.rl_coupon).performClick();
		confirm(shop);
		Intent chosen = shadowOf(shop).getResultIntent();
		assertEquals("5", ((UserCouponList) chosen.getSerializableExtra("coupon")).couponMoney);

		ChooseCouponActivity booking = picker("预约", "¥10");
		assertEquals(2, rows(booking));
		// Under 预约 at ¥10 both rows are listed, but tapping row 0 is refused because its amount
		// exceeds the total.
		row(booking.findViewById(R.id.rv_base_list), 0).findViewById(R.id.rl_coupon).performClick();
		assertEquals("优惠券价格大于合计价格不可用", toast());
		ChooseCouponActivity none = picker("2", "¥30");
		// Confirming with an empty list answers with 暂无优惠券可用 instead of returning a result.
		confirm(none);
		assertEquals("暂无优惠券可用", toast());
	}

	private RecyclerView page(ViewPager pager, int page) {
		// Settling after the switch lets the page's list bind. The page is then taken as the pager
		// child at the same index, which only holds while the children stay in page order.
		pager.setCurrentItem(page);
		settle();
		return ((ViewGroup) pager.getChildAt(page)).findViewById(R.id.rv_base_list);
	}
}
