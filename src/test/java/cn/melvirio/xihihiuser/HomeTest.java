/*
 * Checks what MainActivity shows at start: the one-time gift coupon dialog for a new member, and
 * the home feed built from the store's config, banners, videos and nearest shops. The position is
 * injected through the two xihihi.location system properties, which the after hook clears because
 * they are JVM-wide.
 */
package cn.melvirio.xihihiuser;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihiuser.bean.WashCarShopList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J04, J07: the profile and the new-member coupons at start, the home feed.
 */
public class HomeTest extends AppTest {

	@After
	public void defaultLocation() {
		System.clearProperty("xihihi.location.latitude");
		System.clearProperty("xihihi.location.longitude");
	}

	@Test
	public void aNewMemberSeesTheGiftCouponsOnce() {
		// A fresh member has not been shown the coupons yet, so the first launch pops the dialog.
		String id = store.addMember("13900000010", "abc123");
		loggedIn(id);
		open(MainActivity.class);
		Dialog gift = ShadowDialog.getLatestDialog();
		assertTrue(gift.isShowing());
		String shown = texts(gift.getWindow().getDecorView());
		assertTrue(shown, shown.contains("预约洗车券") && shown.contains("商城优惠券"));
		// Showing the dialog marks the member in the store, which is what stops a second showing.
		assertEquals("1", store.member(id).getString("showCoupon"));
		// the dialog's callback reloads the profile, which now says the coupons were shown
		assertEquals("1", SpUtils.getData(RuntimeEnvironment.getApplication(), "showCoupon", ""));

		// Counting shown dialogs before a second launch proves that no new one opens.
		int dialogs = ShadowDialog.getShownDialogs().size();
		open(MainActivity.class);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void theHomeFeedIsBuiltFromTheLocation() {
		System.setProperty("xihihi.location.latitude", "30.2450");
		System.setProperty("xihihi.location.longitude", "120.1680");
		MainActivity main = open(MainActivity.class);
		TextView scope = main.findViewById(R.id.tv_first_scope);
		int km = store.config().getIntValue("shifuPushDistance");
		// The label reads "<km>公里内有<n>位洗车师傅": km is the config's shifuPushDistance, n the store's
		// count of washers within that radius of the point.
		assertEquals(km + "公里内有" + store.washersWithin(120.1680, 30.2450, km) + "位洗车师傅", scope.getText().toString());

		ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.mBanner)).getChildAt(0);
		assertEquals(store.rows("banner").size(), banners.getAdapter().getCount());
		RecyclerView videos = main.findViewById(R.id.rv_first_video);
		// Home shows only two video tiles.
		assertEquals(2, videos.getAdapter().getItemCount());

		RecyclerView list = main.findViewById(R.id.rv_base_list);
		List<WashCarShopList> shops = ((BaseQuickAdapter<WashCarShopList, ?>) list.getAdapter()).getData();
		// The expected order is the store's ranking from the same point for service type "1", with
		// an empty city filter.
		List<JSONObject> nearest = store.shopServices(120.1680, 30.2450, "1", "");
		assertEquals(5, shops.size());
		for (int i = 0; i < shops.size(); i++) {
			assertEquals(nearest.get(i).getString("id"), shops.get(i).id);
		}
		// Nearest to this point is 湖滨快洗.
		assertEquals("湖滨快洗", shops.get(0).shopName);
		// After scrolling and settling, the first shop's name must still be in the list's text.
		list.scrollToPosition(1);
		settle();
		assertTrue(texts(list).contains("湖滨快洗"));
	}
}
