/*
 * Exercises the shop side of the app against the in-memory store. It covers the shop tab, the
 * category tree, search with its history, sorted results, goods details with reviews, specs, the
 * cart and favourites. Screens are opened by intent or reached by tapping, and goods names are
 * compared from the adapter's data rather than from rendered text. Cart lines written through the
 * spec dialog are checked both in the store and in the badge, which counts lines, not units.
 */
package cn.melvirio.xihihiuser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.melvirio.aframework.cache.ACache;
import cn.melvirio.aframework.widget.flowlayout.TagFlowLayout;
import cn.melvirio.xihihiuser.bean.GoodsList;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserCollectActivity;
import cn.melvirio.xihihiuser.ui.second.SecondFragment;
import cn.melvirio.xihihiuser.ui.second.activity.AddOrderGoodsActivity;
import cn.melvirio.xihihiuser.ui.second.activity.GoodsCategoryActivity;
import cn.melvirio.xihihiuser.ui.second.activity.GoodsDetailsActivity;
import cn.melvirio.xihihiuser.ui.second.activity.GoodsTalkListActivity;
import cn.melvirio.xihihiuser.ui.second.activity.SearchActivity;
import cn.melvirio.xihihiuser.ui.second.activity.SearchResultActivity;
import xihihi.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J23-J33, J59: the shop tab, categories, search, goods details, specs, cart and favourites.
 */
public class GoodsTest extends AppTest {

	/** The shop tab's view, opened on the main screen. */
	private View shopTab(MainActivity main) {
		main.btn_main_tab2.setChecked(true);
		settle();
		// The tab's fragment is found by type among the attached fragments, after the radio button
		// is checked and the change has settled.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof SecondFragment) {
				return f.getView();
			}
		}
		throw new AssertionError("no shop tab");
	}

	private static List<String> names(Activity screen) {
		List<String> names = new ArrayList<>();
		for (GoodsList g : goods(screen.findViewById(R.id.rl_fragment))) {
			names.add(g.goodsName);
		}
		return names;
	}

	private static List<GoodsList> goods(View list) {
		// Reads the adapter's data list, so every loaded item counts, including ones that are not
		// laid out on screen.
		return ((BaseQuickAdapter<GoodsList, ?>) ((RecyclerView) list.findViewById(R.id.rv_base_list)).getAdapter()).getData();
	}

	@Test
	public void theShopTabShowsCategoriesRecommendedGoodsAndTheCartBadge() {
		store.insert("cart", Store.obj("memberId", "1", "goodsId", "2", "goodsProductId", "", "goodsCount", 2));
		loggedIn("1");
		View tab = shopTab(open(MainActivity.class));
		// The strip holds three categories and a trailing 全部 tile, with six recommended goods
		// below, led by 车载香薰摆件.
		assertEquals("清洗养护\n汽车内饰\n车载电器\n全部\n", texts(tab.findViewById(R.id.rv_category)));
		List<GoodsList> goods = goods(tab);
		assertEquals(6, goods.size());
		assertEquals("车载香薰摆件", goods.get(0).goodsName);
		assertTrue(texts(tab.findViewById(R.id.rv_base_list)).contains("会员价:¥ 42.00"));
		// One cart line holding two units shows as "1", because the badge counts lines.
		assertEquals("1", ((TextView) tab.findViewById(R.id.tv_cart_count)).getText().toString());
	}

	@Test
	public void aCategoryTileListsTheGoodsOfItsSubCategories() {
		MainActivity main = open(MainActivity.class);
		RecyclerView categories = shopTab(main).findViewById(R.id.rv_category);
		// Tile 1 is 汽车内饰. It opens results keyed by its name that list goods from its
		// sub-categories.
		categories.getChildAt(1).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals("汽车内饰", next.getStringExtra("key"));
		SearchResultActivity result = open(SearchResultActivity.class, next);
		assertEquals(Arrays.asList("车载香薰摆件", "四季通用汽车坐垫"), names(result));
	}

	@Test
	public void theCategoryTreeShowsTheChildrenOfTheChosenCategory() {
		MainActivity main = open(MainActivity.class);
		RecyclerView strip = shopTab(main).findViewById(R.id.rv_category);
		// Tile 3 is 全部, which opens the tree, and the right side first shows the children of the
		// first category.
		strip.getChildAt(3).performClick();
		GoodsCategoryActivity tree = open(GoodsCategoryActivity.class, shadowOf(main).getNextStartedActivity());
		RecyclerView left = tree.findViewById(R.id.rv_category1);
		RecyclerView right = tree.findViewById(R.id.rv_category2);
		assertEquals("清洗养护\n汽车内饰\n车载电器\n", texts(left));
		assertEquals("洗车液\n车蜡\n", texts(right));
		// Choosing 车载电器 on the left swaps the right side to its children. Child 1, 车载充电, lists a
		// single goods item.
		left.getChildAt(2).performClick();
		settle();
		assertEquals("行车记录仪\n车载充电\n", texts(right));
		right.getChildAt(1).findViewById(R.id.ll_category).performClick();
		SearchResultActivity result = open(SearchResultActivity.class, shadowOf(tree).getNextStartedActivity());
		assertEquals(Arrays.asList("双口快充车载充电器"), names(result));
	}

	private void search(Activity screen, String key) {
		EditText box = screen.findViewById(R.id.et_search);
		box.setText(key);
		// The search runs from the keyboard's search action, not from a button.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
	}

	@Test
	public void aSearchIsKeptInTheHistoryUntilItIsCleared() {
		SearchActivity search = open(SearchActivity.class);
		// An empty key is refused with a toast and starts no screen.
		search(search, "");
		assertEquals("请输入您要搜索的商品", toast());
		assertNull(shadowOf(search).getNextStartedActivity());
		search(search, "车载");
		SearchResultActivity result = open(SearchResultActivity.class, shadowOf(search).getNextStartedActivity());
		assertEquals(Arrays.asList("车载香薰摆件", "双口快充车载充电器", "高清行车记录仪"), names(result));

		SearchActivity again = open(SearchActivity.class);
		TagFlowLayout history = again.findViewById(R.id.tagLayout);
		// The search is recorded, so a new search screen shows it as a tag, and tapping the tag
		// searches the same key again.
		assertEquals("车载\n", texts(history));
		history.getChildAt(0).performClick();
		assertEquals("车载", shadowOf(again).getNextStartedActivity().getStringExtra("key"));
		click(again, R.id.iv_clear_search);
		confirm("确定清空搜索历史？");
		assertEquals("", texts(history));
		// Clearing after the confirm empties the tags and removes the stored history_list entry.
		assertNull(ACache.get(again).getAsString("history_list"));
	}

	/** Taps a sort header of the result screen and returns the goods shown. */
	private List<String> sortBy(SearchResultActivity result, int header) {
		click(result, header);
		return names(result);
	}

	@Test
	public void theResultsAreSortedByTheServerAndSearchedAgain() {
		SearchResultActivity result = open(SearchResultActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("key", "车载").putExtra("classId", ""));
		// A second tap on the same header reverses the order, as the first two pairs show for
		// sort1 and sort2; the order itself comes from the server.
		assertEquals(Arrays.asList("车载香薰摆件", "双口快充车载充电器", "高清行车记录仪"), sortBy(result, R.id.rl_sort1));
		assertEquals(Arrays.asList("高清行车记录仪", "双口快充车载充电器", "车载香薰摆件"), sortBy(result, R.id.rl_sort1));
		assertEquals(Arrays.asList("高清行车记录仪", "双口快充车载充电器", "车载香薰摆件"), sortBy(result, R.id.rl_sort2));
		assertEquals(Arrays.asList("车载香薰摆件", "双口快充车载充电器", "高清行车记录仪"), sortBy(result, R.id.rl_sort2));
		assertEquals("车载香薰摆件", sortBy(result, R.id.rl_sort3).get(2));
		assertEquals(Arrays.asList("车载香薰摆件", "高清行车记录仪", "双口快充车载充电器"), sortBy(result, R.id.rl_sort4));

		// The result screen has its own box: an empty key is refused the same way, and 洗 reloads
		// the list in place.
		search(result, "");
		assertEquals("请输入您要搜索的商品", toast());
		search(result, "洗");
		assertEquals(Arrays.asList("泡沫洗车液2L", "巴西棕榈蜡"), names(result));
	}

	private GoodsDetailsActivity details(String id) {
		return open(GoodsDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("id", id));
	}

	/** Scrolls the details to the review row and returns its texts. */
	private String reviewRow(GoodsDetailsActivity details) {
		RecyclerView rows = details.findViewById(R.id.mRecyclerView);
		// The review row sits at position 1 and may not be bound until it is scrolled to.
		rows.scrollToPosition(1);
		settle();
		return texts(rows);
	}

	@Test
	public void theDetailsShowPricesSalesTheFirstReviewAndTheCart() {
		store.insert("cart", Store.obj("memberId", "1", "goodsId", "2", "goodsProductId", "", "goodsCount", 1));
		loggedIn("1");
		GoodsDetailsActivity details = details("1");
		// The first rows' text and the review row's text are joined so that one check covers both.
		String shown = texts(details.findViewById(R.id.mRecyclerView)) + reviewRow(details);
		for (String s : new String[] {"四季通用汽车坐垫", "¥ 199.00", "会员价：¥ 179.00", "已售260件", "运费:免费", "评分4.5", "安装方便，就是味道有点大。"}) {
			assertTrue(shown, shown.contains(s));
		}
		// Only the first review appears on the details screen; the second one is seen only on the
		// full review list.
		assertFalse(shown.contains("做工很好"));
		assertEquals("1", ((TextView) details.findViewById(R.id.tv_cart_count)).getText().toString());
		click(details, R.id.tv_customer_service);
		// The customer service button only shows a toast.
		assertEquals("敬请期待....", toast());
	}

	@Test
	public void allReviewsOfTheGoodsAreListed() {
		GoodsDetailsActivity details = details("1");
		reviewRow(details);
		// tv_all_comment belongs to the review row, which is why reviewRow binds that row first.
		details.findViewById(R.id.tv_all_comment).performClick();
		GoodsTalkListActivity reviews = open(GoodsTalkListActivity.class, shadowOf(details).getNextStartedActivity());
		String shown = texts(reviews.findViewById(R.id.rv_base_list));
		assertTrue(shown, shown.contains("安装方便，就是味道有点大。") && shown.contains("做工很好，颜色和图片一样。"));
	}

	/** Taps the tags with these texts in the latest dialog, then its confirm button; returns the dialog. */
	private Dialog chooseSpec(String... tags) {
		// The latest dialog is read on each call, so repeated calls act on the same spec dialog
		// while it stays open.
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (String tag : tags) {
			// Each tag tap is settled so that the price and the chosen text update before the next
			// tap.
			withText(dialog.getWindow().getDecorView(), tag).performClick();
			settle();
		}
		dialog.findViewById(R.id.tv_dialog_confirm).performClick();
		settle();
		return dialog;
	}

	@Test
	public void aSpecIsChosenFromEveryGroupAndShownWithItsPrice() {
		loggedIn("1");
		GoodsDetailsActivity details = details("1");
		details.findViewById(R.id.rl_goods_type).performClick();
		settle();
		// Confirming with nothing chosen is refused. The two tag groups list the colours and the
		// seat counts.
		Dialog dialog = chooseSpec();
		assertEquals("请选择商品规格", toast());
		assertEquals("黑色\n米色\n", texts(dialog.findViewById(R.id.tagLayout)));
		assertEquals("五座\n七座\n", texts(dialog.findViewById(R.id.tagLayout_color)));
		// Choosing one group only is still refused and keeps the dialog open. Choosing the second
		// group closes it and shows that spec's price of 269.00.
		chooseSpec("米色");
		assertEquals("请选择商品规格", toast());
		assertTrue(dialog.isShowing());
		chooseSpec("七座");
		assertEquals("¥ 269.00", ((TextView) dialog.findViewById(R.id.tv_goods_price)).getText().toString());
		assertEquals("已选择：米色 七座", ((TextView) dialog.findViewById(R.id.tv_goods_spec)).getText().toString());
		assertFalse(dialog.isShowing());
		assertEquals("米色 七座", ((TextView) details.findViewById(R.id.tv_goods_type)).getText().toString());
	}

	@Test
	public void theChosenSpecGoesIntoTheCartAndTheBadgeFollows() {
		loggedIn("1");
		GoodsDetailsActivity details = details("1");
		click(details, R.id.tv_add_cart);
		// Black with seven seats is stored as one goodsProduct, and the cart line points to it.
		// The badge update arrives after the add, so the test waits for it.
		chooseSpec("黑色", "七座");
		waitUntil(() -> "1".equals(((TextView) details.findViewById(R.id.tv_cart_count)).getText().toString()));
		assertEquals("加入购物车成功", toast());
		JSONObject line = store.find("cart", "memberId", "1").get(0);
		assertEquals("黑色 七座", store.row("goodsProduct", line.getString("goodsProductId")).getString("specValues"));
		assertEquals(1, line.getIntValue("goodsCount"));
	}

	@Test
	public void buyNowChecksOutTheNewCartLine() {
		loggedIn("1");
		Constant.BALANCE = store.member("1").getString("balance");
		GoodsDetailsActivity details = details("2");
		click(details, R.id.tv_buy_goods);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The plus button raises the count from 1 to 2 before confirming, so checkout shows 2 ×
		// 39.00 = 78.00.
		dialog.findViewById(R.id.iv_jia).performClick();
		dialog.findViewById(R.id.tv_dialog_confirm).performClick();
		settle();
		JSONObject line = store.find("cart", "memberId", "1").get(0);
		assertEquals(2, line.getIntValue("goodsCount"));
		Intent next = shadowOf(details).getNextStartedActivity();
		// Buy now writes a cart line first and passes that line's id to checkout.
		assertEquals(line.getString("id"), next.getStringExtra("cartIds"));
		AddOrderGoodsActivity order = open(AddOrderGoodsActivity.class, next);
		assertTrue(texts(order.findViewById(R.id.rv_goods)).contains("泡沫洗车液2L"));
		assertEquals("合计：¥ 78.00", ((TextView) order.findViewById(R.id.tv_goods_money2)).getText().toString());
	}

	@Test
	public void theHeartAddsAndRemovesTheFavourite() {
		loggedIn("1");
		GoodsDetailsActivity details = details("3");
		// The heart's drawable resource tells an empty heart from a filled one.
		assertEquals(R.drawable.icon_collect, heart(details));
		click(details, R.id.tv_collect_goods);
		assertEquals("收藏成功", toast());
		assertEquals(R.drawable.icon_red_collect, heart(details));
		assertEquals("3", store.find("favorite", "memberId", "1").get(0).getString("goodsId"));
		// favoriteNum in the user info follows each add and each removal.
		assertEquals(1, store.userInfo("1").getIntValue("favoriteNum"));
		click(details, R.id.tv_collect_goods);
		assertEquals("已取消收藏", toast());
		assertEquals(R.drawable.icon_collect, heart(details));
		assertEquals(0, store.userInfo("1").getIntValue("favoriteNum"));
	}

	private static int heart(GoodsDetailsActivity details) {
		TextView heart = details.findViewById(R.id.tv_collect_goods);
		// Index 1 of getCompoundDrawables is the top drawable, and its shadow reports the resource
		// it was made from.
		return shadowOf(heart.getCompoundDrawables()[1]).getCreatedFromResId();
	}

	@Test
	public void selectedFavouritesAreDeletedInEditMode() {
		String kept = store.insert("favorite", Store.obj("memberId", "1", "goodsId", "2")).getString("id");
		store.insert("favorite", Store.obj("memberId", "1", "goodsId", "5"));
		loggedIn("1");
		UserCollectActivity favourites = open(UserCollectActivity.class);
		RecyclerView rows = favourites.findViewById(R.id.rv_base_list);
		assertEquals("泡沫洗车液2L\n¥ 39.00\n高清行车记录仪\n¥ 399.00\n", texts(rows));
		// Outside edit mode a tap opens the goods, here goods 5.
		rows.getChildAt(1).performClick();
		assertEquals("5", shadowOf(favourites).getNextStartedActivity().getStringExtra("id"));

		withText(favourites.getWindow().getDecorView(), "编辑").performClick();
		// With nothing selected, delete asks for a selection first.
		click(favourites, R.id.tv_delete);
		assertEquals("请选择要删除的收藏", toast());
		rows.getChildAt(1).performClick();
		click(favourites, R.id.tv_delete);
		confirm("确定删除所选收藏？");
		// Only the selected goods 5 is removed, and goods 2 stays under its original row id.
		assertEquals(kept, store.find("favorite", "memberId", "1").get(0).getString("id"));
		assertEquals(1, store.find("favorite", "memberId", "1").size());
		assertEquals("泡沫洗车液2L\n¥ 39.00\n", texts(rows));
	}

	@Test
	public void theSameSpecAddsToItsLineAndTheBadgeCountsLines() {
		loggedIn("1");
		GoodsDetailsActivity details = details("1");
		click(details, R.id.tv_add_cart);
		chooseSpec("黑色", "七座");
		click(details, R.id.tv_add_cart);
		// The dialog keeps the last spec, so confirming with no taps adds the same spec again and
		// the line's count goes to 2.
		chooseSpec();
		assertEquals(1, store.rows("cart").size());
		assertEquals(2, store.rows("cart").get(0).getIntValue("goodsCount"));
		click(details, R.id.tv_add_cart);
		// Changing only the colour to 米色 gives a different spec and a second line, so both the
		// badge and cartNum count two lines.
		chooseSpec("米色");
		assertEquals(2, store.rows("cart").size());
		assertEquals("2", ((TextView) details.findViewById(R.id.tv_cart_count)).getText().toString());
		assertEquals(2, store.userInfo("1").getIntValue("cartNum"));
	}
}
