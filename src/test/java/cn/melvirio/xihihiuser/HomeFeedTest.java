/*
 * Drives the home tab under Robolectric. Each test opens MainActivity, acts on its views, and
 * checks the intents it starts and the lists it shows against rows read from the shared store. The
 * position comes from the LocationSetting system properties and the static MyApplication.city, so
 * the hooks reset both around every test. assertShops ties the shown shop list to the store's own
 * ranking, capped at five rows.
 */
package cn.melvirio.xihihiuser;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationSetting;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.GuanVideoBean;
import cn.melvirio.xihihiuser.bean.WashCarShopList;
import cn.melvirio.xihihiuser.ui.WebViewActivity;
import cn.melvirio.xihihiuser.ui.first.activity.CityListActivity;
import cn.melvirio.xihihiuser.ui.first.activity.VideoDetailsActivity;
import cn.melvirio.xihihiuser.ui.first.activity.VideoListActivity;
import cn.melvirio.xihihiuser.ui.first.activity.WashCarShopDetailsActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.MessageCenterActivity;
import cn.melvirio.xihihiuser.ui.second.activity.GoodsDetailsActivity;
import xihihi.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J08, J09, J20, J21, J22: the home tab's banners, city choice, videos and message-centre icons.
 */
public class HomeFeedTest extends AppTest {

	/** Each test starts before the first fix, as the app does. */
	@Before
	public void noFixYet() {
		// The field is static, so without this it would keep whatever city the previous test left
		// in it.
		MyApplication.city = "";
	}

	/** Back to the default place, with no fix kept for the next test. */
	@After
	public void defaultLocation() {
		MyApplication.city = "";
		// System properties are JVM-wide, so a city or point set by one test would otherwise move
		// every later test's position.
		System.clearProperty(LocationSetting.CITY);
		System.clearProperty(LocationSetting.LATITUDE);
		System.clearProperty(LocationSetting.LONGITUDE);
	}

	@Test
	public void eachBannerOpensItsScreen() {
		MainActivity main = open(MainActivity.class);
		// The banner view holds its pager as its first child; this cast fails if that layout
		// changes.
		ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.mBanner)).getChildAt(0);
		Map<String, Intent> opened = new HashMap<>();
		// Each page is selected without animation so it is attached and clickable. Neighbouring
		// pages stay attached too, so one banner can be clicked more than once.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i, false);
			for (int c = 0; c < pager.getChildCount(); c++) {
				pager.getChildAt(c).performClick();
				Intent next = shadowOf(main).getNextStartedActivity();
				// Keyed by target class, a repeat click on the same banner only overwrites its
				// entry, so the map ends with one intent per screen.
				opened.put(next.getComponent().getClassName(), next);
			}
		}
		// Every detail banner must pass "1" as its "id" extra.
		assertEquals("1", opened.get(VideoDetailsActivity.class.getName()).getStringExtra("id"));
		assertEquals("1", opened.get(WashCarShopDetailsActivity.class.getName()).getStringExtra("id"));
		assertEquals("1", opened.get(GoodsDetailsActivity.class.getName()).getStringExtra("id"));

		// The notice banner's intent is replayed into a real WebViewActivity, to check what it
		// loads and not only where it points.
		WebViewActivity notice = open(WebViewActivity.class, opened.get(WebViewActivity.class.getName()));
		assertTrue(texts(notice.getWindow().getDecorView()).contains("消息详情"));
		String html = shadowOf((WebView) find(notice.getWindow().getDecorView(), v -> v instanceof WebView)).getLastLoadDataWithBaseURL().data;
		// The loaded HTML must embed the first article row's content; the HTML is the failure
		// message so a mismatch shows it.
		assertTrue(html, html.contains(store.rows("article").get(0).getString("content")));
	}

	@Test
	public void theChosenCityRulesTheHomeList() {
		MainActivity main = open(MainActivity.class);
		TextView scope = main.findViewById(R.id.tv_first_scope);
		// Read before any city is chosen, to show later that the washer count does not follow the
		// choice.
		String washers = scope.getText().toString();
		click(main, R.id.tv_first_location);
		CityListActivity cities = open(CityListActivity.class, shadowOf(main).getNextStartedActivity());
		RecyclerView rows = cities.findViewById(R.id.rv_city_list);
		// The city rows are asserted as their joined text, one city per line and in this order.
		assertEquals("杭州市\n宁波市\n", texts(rows));

		// the district search stand-in knows the centre of the city the location setting names
		JSONObject ningbo = store.find("city", "name", "宁波市").get(0);
		// These are set before the tap, so the lookup the tap runs resolves 宁波市 to the stored
		// centre.
		System.setProperty(LocationSetting.CITY, "宁波市");
		System.setProperty(LocationSetting.LATITUDE, ningbo.getString("latitude"));
		System.setProperty(LocationSetting.LONGITUDE, ningbo.getString("longitude"));
		withText(rows, "宁波市").performClick();
		// The checks below read the reloaded views, so they must come after settle.
		settle();
		assertTrue(cities.isFinishing());
		assertEquals("宁波市", ((TextView) main.findViewById(R.id.tv_first_location)).getText().toString());
		assertEquals("宁波市", ((TextView) main.findViewById(R.id.tv_first_whitelocation)).getText().toString());
		// Shops must match the store's ranking from Ningbo's centre, for service type "1" and city
		// 宁波市.
		assertShops(main, store.shopServices(ningbo.getDoubleValue("longitude"), ningbo.getDoubleValue("latitude"), "1", "宁波市"));
		// the washers near the device are counted still
		assertEquals(washers, scope.getText().toString());
		// The chosen city changes only the labels and the list; the app-wide city still holds the
		// device's own city, 杭州市.
		assertEquals("杭州市", MyApplication.city);

		// a city the search finds no centre for keeps the point and lists that city's shops
		click(main, R.id.tv_first_location);
		cities = open(CityListActivity.class, shadowOf(main).getNextStartedActivity());
		withText(cities.findViewById(R.id.rv_city_list), "杭州市").performClick();
		settle();
		assertEquals("杭州市", ((TextView) main.findViewById(R.id.tv_first_location)).getText().toString());
		// Same Ningbo coordinates as before but filtered to 杭州市: the earlier point is what the
		// ranking is measured from.
		assertShops(main, store.shopServices(ningbo.getDoubleValue("longitude"), ningbo.getDoubleValue("latitude"), "1", "杭州市"));
		leftBeforeAnswers(CityListActivity.class, cities.getIntent());
	}

	@Test
	public void theDeviceCityRulesTheHomeListBeforeAnyChoice() {
		// Set before MainActivity opens, so the very first fix is Ningbo and no city is ever
		// chosen.
		System.setProperty(LocationSetting.CITY, "宁波市");
		System.setProperty(LocationSetting.LATITUDE, "29.8800");
		System.setProperty(LocationSetting.LONGITUDE, "121.5600");
		MainActivity main = open(MainActivity.class);
		assertEquals("宁波市", ((TextView) main.findViewById(R.id.tv_first_location)).getText().toString());
		// The expected ranking uses the same point and city as the properties above.
		assertShops(main, store.shopServices(121.5600, 29.8800, "1", "宁波市"));
	}

	@Test
	public void theVideoListPagesAndOpensAVideo() {
		// Seven extra rows take the total past one page: the grid first shows 10 and reaches 11
		// only after a scroll loads the next page.
		for (int i = 0; i < 7; i++) {
			store.insert("video", Store.obj("videoName", "洗车小课堂" + i, "videoDes", "第" + i + "课", "videoPlayNum", "0",
					"videoImg", "/upload/video/more.png", "videoUrl", "/upload/video/more.mp4"));
		}
		MainActivity main = open(MainActivity.class);
		click(main, R.id.tv_first_void);
		VideoListActivity videos = open(VideoListActivity.class, shadowOf(main).getNextStartedActivity());
		RecyclerView grid = videos.findViewById(R.id.rv_base_list);
		assertEquals(10, grid.getAdapter().getItemCount());
		// A tile's text is its name, then its play count, each on its own line.
		assertTrue(texts(grid).contains("精致洗车全过程\n1260\n"));
		// A scroll far past the end reaches the last tile and triggers the next page.
		grid.scrollBy(0, 100000);
		settle();
		assertEquals(11, grid.getAdapter().getItemCount());

		// Back to the top so the first tile is bound again before it is searched for.
		grid.scrollToPosition(0);
		settle();
		((View) withText(grid, "精致洗车全过程").getParent()).performClick();
		Intent next = shadowOf(videos).getNextStartedActivity();
		assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("id"));
	}

	@Test
	public void aVideoPlaysWithTheOthersBelow() {
		MainActivity main = open(MainActivity.class);
		RecyclerView tiles = main.findViewById(R.id.rv_first_video);
		// The second tile's image opens the second video.
		tiles.getChildAt(1).findViewById(R.id.iv_order_goods).performClick();
		VideoDetailsActivity details = open(VideoDetailsActivity.class, shadowOf(main).getNextStartedActivity());
		String shown = texts(details.getWindow().getDecorView());
		assertTrue(shown, shown.contains("内饰深度清洁\n视频简介：座椅、顶棚与脚垫的清洁方法。"));
		// Opening the detail screen leaves video 2 with a play count of 861 in the store.
		assertEquals("861", store.row("video", "2").getString("videoPlayNum"));

		RecyclerView related = details.findViewById(R.id.rv_base_list);
		List<GuanVideoBean> others = ((BaseQuickAdapter<GuanVideoBean, ?>) related.getAdapter()).getData();
		// The related list holds the other videos in id order, without 2, the one playing.
		assertEquals("1 3 4", others.get(0).id + " " + others.get(1).id + " " + others.get(2).id);
		((View) withText(related, "镀晶前后漆面对比。").getParent()).performClick();
		// The tile described 镀晶前后漆面对比。 opens video 3.
		assertEquals("3", shadowOf(details).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void bothMessageIconsOpenTheMessageCentre() {
		MainActivity main = open(MainActivity.class);
		// Each click's intent is taken off the queue inside the loop, so the second assertion
		// reads the second icon's intent.
		for (int icon : new int[] {R.id.iv_first_message, R.id.iv_first_redmessage}) {
			click(main, icon);
			assertEquals(MessageCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	private void assertShops(MainActivity main, List<JSONObject> expected) {
		RecyclerView list = main.findViewById(R.id.rv_base_list);
		List<WashCarShopList> shops = ((BaseQuickAdapter<WashCarShopList, ?>) list.getAdapter()).getData();
		// The home list shows at most five shops: with 7 expected, 5 rows are checked against the
		// first five; with 3, all 3.
		assertEquals(Math.min(5, expected.size()), shops.size());
		for (int i = 0; i < shops.size(); i++) {
			assertEquals(expected.get(i).getString("id"), shops.get(i).id);
			// Distances are doubles, so they are compared within 0.001.
			assertEquals(expected.get(i).getDoubleValue("distance"), shops.get(i).distance, 0.001);
		}
	}

}
