/*
 * Checks the wash-shop screens against the shops, coupons and reviews the store holds: the list
 * opened from the home page with its tab, all and district filters, a shop's details, its full
 * review list, and claiming one of its coupons. shops reads the rows the list adapter holds rather
 * than the drawn views, and details opens a shop's page through its id extra. Several checks tap
 * screens before their answers come and expect no screen or dialog to open.
 */
package cn.melvirio.xihihiuser;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.melvirio.xihihiuser.bean.WashCarShopList;
import cn.melvirio.xihihiuser.ui.first.activity.WashCarShopDetailsActivity;
import cn.melvirio.xihihiuser.ui.first.activity.WashCarShopListActivity;
import cn.melvirio.xihihiuser.ui.first.activity.WashCarShopTalkListActivity;
import cn.melvirio.xihihiuser.ui.first.activity.WashShopCouPonActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10-J13: the wash shops, a shop's details and reviews, claiming a shop's coupon.
 */
public class WashShopTest extends AppTest {

	/** The rows the shop list shows. */
	private static List<WashCarShopList> shops(RecyclerView list) {
		// Unchecked cast: the list must use a BaseQuickAdapter of WashCarShopList, or this throws
		// ClassCastException.
		return ((BaseQuickAdapter<WashCarShopList, ?>) list.getAdapter()).getData();
	}

	@Test
	public void theShopListFiltersByTabDistrictAndAll() {
		MainActivity main = open(MainActivity.class);
		// The home page's more link starts the list; its intent is opened to get the screen
		// itself.
		click(main, R.id.tv_first_more);
		Intent next = shadowOf(main).getNextStartedActivity();
		WashCarShopListActivity screen = open(WashCarShopListActivity.class, next);
		RecyclerView list = screen.findViewById(R.id.rv_base_list);
		// first load: nearest first, the district's shops
		assertEquals(5, shops(list).size());
		assertEquals("西湖洗车中心", shops(list).get(0).shopName);
		String shown = texts(list);
		assertTrue(shown, shown.contains("西湖洗车中心") && shown.contains("¥30") && shown.contains("km"));

		// tv_wash_car2 reorders the list so 运河车护 comes first; all then shows the 10 shops and
		// marks tv_wash_car4 in colorPrimary while tv_wash_car3 stays unmarked.
		click(screen, R.id.tv_wash_car2);
		assertEquals("运河车护", shops(list).get(0).shopName);
		click(screen, R.id.tv_wash_car_quanbu);
		assertEquals(10, shops(list).size());
		int marked = screen.getResources().getColor(R.color.colorPrimary);
		assertEquals(marked, ((TextView) screen.findViewById(R.id.tv_wash_car4)).getCurrentTextColor());
		assertTrue(marked != ((TextView) screen.findViewById(R.id.tv_wash_car3)).getCurrentTextColor());
		click(screen, R.id.ll_wash_car);
		RecyclerView districts = screen.findViewById(R.id.rc_car_shop);
		// One district row per 杭州市 district in the store; position 1 is 上城区, which relabels
		// tv_wash_car4 and leaves 2 shops with 湖滨快洗 second.
		assertEquals(store.find("district", "city", "杭州市").size(), districts.getAdapter().getItemCount());
		districts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_wash_area).performClick();
		settle();
		assertEquals("上城区", ((TextView) screen.findViewById(R.id.tv_wash_car4)).getText().toString());
		assertEquals(2, shops(list).size());
		assertEquals("湖滨快洗", shops(list).get(1).shopName);
	}

	@Test
	public void theShopDetailsShowServicesCouponsAndReviews() {
		WashCarShopDetailsActivity shop = details("1");
		String shown = texts(shop.getWindow().getDecorView());
		// The details page shows only part of the reviews: the count reads 3, two texts appear,
		// 洗得很干净 does not, and no follow-up review text shows.
		assertTrue(shown, shown.contains("营业时间08:00—20:00") && shown.contains("西湖洗车中心")
				&& shown.contains("3条评论") && shown.contains("价格实惠，下次还来。") && shown.contains("排队有点久，效果不错。")
				&& !shown.contains("洗得很干净") && shown.contains("5元优惠劵") && shown.contains("8元优惠劵")
				&& shown.contains("精致洗车") && shown.contains("¥58") && shown.contains("已售106") && !shown.contains("追加评论"));

		RecyclerView services = shop.findViewById(R.id.rv_wash_car);
		// Picking service row 1 moves its price and name, ¥58 and 精致洗车, into the order bar.
		services.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_wash_car_select).performClick();
		settle();
		assertEquals("¥58", ((TextView) shop.findViewById(R.id.tv_wash_car_shop_price_out)).getText().toString());
		assertEquals("精致洗车", ((TextView) shop.findViewById(R.id.tv_business_type)).getText().toString());

		// taps before the details have come do nothing, and leaving before they come is safe
		beforeAnswers(() -> {
			WashCarShopDetailsActivity early = details("1");
			int dialogs = ShadowDialog.getShownDialogs().size();
			click(early, R.id.iv_shop_phone);
			click(early, R.id.tv_update_passwprd);
			click(early, R.id.tv_wash_car_shop_addess);
			assertNull(shadowOf(early).getNextStartedActivity());
			assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		});
		leftBeforeAnswers(WashCarShopDetailsActivity.class, shop.getIntent());
	}

	@Test
	public void allReviewsOfAShopOpenFromItsDetails() {
		WashCarShopDetailsActivity shop = details("1");
		click(shop, R.id.tv_update_passwprd);
		// The full list shows all 3 reviews of shop 1, including the one the details page leaves
		// out.
		WashCarShopTalkListActivity reviews = open(WashCarShopTalkListActivity.class, shadowOf(shop).getNextStartedActivity());
		String shown = texts(reviews.getWindow().getDecorView());
		assertTrue(shown, shown.contains("3条评论") && shown.contains("洗得很干净，师傅很细心。")
				&& shown.contains("价格实惠，下次还来。") && !shown.contains("内饰清洗很到位。"));
		assertEquals(3, ((RecyclerView) reviews.findViewById(R.id.rv_base_list)).getAdapter().getItemCount());
	}

	@Test
	public void aShopCouponIsClaimedOnceFromTheShopPage() {
		String id = store.addMember("13900000020", "abc123");
		loggedIn(id);
		// The first coupon with getWay 0; this same row is read again after the claim.
		JSONObject coupon = store.find("coupon", "getWay", "0").get(0);
		WashCarShopDetailsActivity shop = details("1");
		RecyclerView chips = shop.findViewById(R.id.rv_car_shao_coupon);
		chips.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent next = shadowOf(shop).getNextStartedActivity();
		WashShopCouPonActivity first = open(WashShopCouPonActivity.class, next);
		// Two screens from one intent: stale is shown before the claim and so still offers it.
		WashShopCouPonActivity stale = open(WashShopCouPonActivity.class, next);
		RecyclerView list = first.findViewById(R.id.rv_base_list);
		assertEquals(3, list.getAdapter().getItemCount());
		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_coupon_tle).performClick();
		settle();
		TextView state = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_coupon_tle);
		assertEquals("去使用", state.getText().toString());
		assertEquals(1, store.find("memberCoupon", "couponId", coupon.getString("id")).size());
		// One member coupon row was added and one fewer coupon is left: couponNumNow reads 99 on
		// the row fetched before the claim.
		assertEquals(99, coupon.getIntValue("couponNumNow"));

		// a list shown before the claim still offers it: the server refuses the second claim
		RecyclerView old = stale.findViewById(R.id.rv_base_list);
		old.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_coupon_tle).performClick();
		settle();
		assertEquals("您已领取过该优惠券", toast());
		assertEquals(1, store.find("memberCoupon", "couponId", coupon.getString("id")).size());
		// Tapping the claimed row's 去使用 closes the coupon screen.
		state.performClick();
		assertTrue(first.isFinishing());
	}

	private WashCarShopDetailsActivity details(String shopId) {
		return open(WashCarShopDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WashCarShopDetailsActivity.class).putExtra("id", shopId));
	}
}
