/*
 * Drives the address list and the add and edit form for member 1 against the test backend. Each
 * test checks both the text on screen and the memberAddr rows the backend keeps. Rows are planted
 * through the store and the member is logged in. Screens are opened through AppTest, so their
 * first requests are answered before any assertion. The list screen stays open while the form
 * runs, so each test can also check that the list shows the result once the form finishes.
 */
package cn.melvirio.xihihiuser;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.xihihiuser.ui.fourth.activity.AddUserAddressActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserAddressListActivity;
import xihihi.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J80, J81: the shipping addresses, adding and editing one.
 */
public class AddressTest extends AppTest {

	/**
	 * Inserts a memberAddr row for member 1 with a fixed phone and region and returns its id;
	 * defaultFlag "1" marks the default address.
	 */
	private String address(String name, String defaultFlag) {
		return store.insert("memberAddr", Store.obj("memberCenterId", "1", "shren", name, "shdh", "13800000000", "shdz", "文三路1号",
				"province", "浙江省", "city", "杭州市", "country", "西湖区", "defaultFlag", defaultFlag)).getString("id");
	}

	/**
	 * getChildAt counts laid-out children, not adapter positions; the two match here because the
	 * list is short and unscrolled.
	 */
	private View row(UserAddressListActivity list, int index) {
		return ((RecyclerView) list.findViewById(R.id.rv_base_list)).getChildAt(index);
	}

	/**
	 * The default address is inserted second yet must be listed first, so the order comes from
	 * defaultFlag, not from insertion.
	 */
	@Test
	public void addressesAreListedDefaultFirstAndDeleted() {
		String home = address("张三", "0");
		address("李四", "1");
		loggedIn("1");
		UserAddressListActivity list = open(UserAddressListActivity.class);
		String shown = texts(list.findViewById(R.id.rv_base_list));
		assertTrue(shown, shown.startsWith("李四\n13800000000\n浙江省杭州市西湖区文三路1号\n默认地址\n编辑\n删除\n张三\n"));
		// Row 0 is 李四, the default, so the delete removes it and leaves only home.
		row(list, 0).findViewById(R.id.tv_address_delete).performClick();
		confirm("是否确认删除地址");
		assertEquals(home, store.find("memberAddr", "memberCenterId", "1").get(0).getString("id"));
		assertEquals(1, store.rows("memberAddr").size());
		assertTrue(texts(list.findViewById(R.id.rv_base_list)).startsWith("张三\n"));
	}

	/**
	 * The form checks its fields in a fixed order (name, phone, region, detail) and shows one
	 * message per tap of the OK button.
	 */
	@Test
	public void aNewAddressNeedsEveryFieldAndARegionFromTheWheels() {
		loggedIn("1");
		UserAddressListActivity list = open(UserAddressListActivity.class);
		click(list, R.id.tv_address_car_title);
		AddUserAddressActivity form = open(AddUserAddressActivity.class, shadowOf(list).getNextStartedActivity());
		click(form, R.id.tv_add_ok);
		assertEquals("请输入收货人姓名", toast());
		type(form, R.id.et_address_name, "王五");
		click(form, R.id.tv_add_ok);
		assertEquals("请输入收货人手机号", toast());
		type(form, R.id.et_address_phone, "13900000000");
		click(form, R.id.tv_add_ok);
		assertEquals("请输入选择地址", toast());

		click(form, R.id.tv_setting_cache);
		// The wheel positions set on this dialog must add up to 浙江省杭州市西湖区, as the assertion after
		// the confirm checks.
		Dialog area = ShadowDialog.getLatestDialog();
		((WheelView) area.findViewById(R.id.dialog_wheel1)).setCurrentItem(3);
		((WheelView) area.findViewById(R.id.dialog_wheel3)).setCurrentItem(2);
		area.findViewById(R.id.tv_dialog_confirm).performClick();
		assertEquals("浙江省杭州市西湖区", ((TextView) form.findViewById(R.id.tv_setting_cache)).getText().toString());
		click(form, R.id.tv_add_ok);
		assertEquals("请输入详细地址", toast());
		type(form, R.id.et_address_context, "文一路2号");
		click(form, R.id.tv_add_ok);

		// A complete form saves and closes; the default mark was never tapped, so the new row
		// keeps defaultFlag "0".
		assertTrue(form.isFinishing());
		JSONObject saved = store.find("memberAddr", "memberCenterId", "1").get(0);
		assertEquals("王五|13900000000|浙江省|杭州市|西湖区|文一路2号|0", String.join("|", saved.getString("shren"), saved.getString("shdh"),
				saved.getString("province"), saved.getString("city"), saved.getString("country"), saved.getString("shdz"), saved.getString("defaultFlag")));
		// The list is read again without reopening it, so it must have reloaded itself after the
		// form closed.
		assertTrue(texts(list.findViewById(R.id.rv_base_list)).startsWith("王五\n13900000000\n浙江省杭州市西湖区文一路2号\n"));
	}

	/**
	 * 张三 is the default, so it is row 0, and the row at index 1 holds 李四, the one edited.
	 */
	@Test
	public void anEditedAddressKeepsItsIdAndTheNewDefaultReplacesTheOld() {
		String old = address("张三", "1");
		String edited = address("李四", "0");
		loggedIn("1");
		UserAddressListActivity list = open(UserAddressListActivity.class);
		row(list, 1).findViewById(R.id.tv_address_compile).performClick();
		AddUserAddressActivity form = open(AddUserAddressActivity.class, shadowOf(list).getNextStartedActivity());
		assertEquals("李四", ((TextView) form.findViewById(R.id.et_address_name)).getText().toString());
		type(form, R.id.et_address_name, "李四四");
		// Tapping this row makes the address being edited the default.
		click(form, R.id.rl_add_user_address);
		// the mark shows the new flag alone
		ImageView mark = form.findViewById(R.id.iv_address_moren);
		assertNull(mark.getDrawable());
		assertEquals(R.drawable.pitch_on, shadowOf(mark.getBackground()).getCreatedFromResId());
		click(form, R.id.tv_add_ok);
		assertTrue(form.isFinishing());
		// Still two rows: an edit updates the row with the same id rather than adding one, and
		// making it the default clears the old default's flag.
		assertEquals(2, store.rows("memberAddr").size());
		assertEquals("李四四", store.row("memberAddr", edited).getString("shren"));
		assertEquals("1", store.row("memberAddr", edited).getString("defaultFlag"));
		assertEquals("0", store.row("memberAddr", old).getString("defaultFlag"));
	}
}
