/*
 * Drives the user tab and the account screens it leads to, each test logging in a member of the
 * store, opening a screen, tapping views and then checking both the texts shown and the store rows
 * afterwards. Two private helpers keep common steps short: userTab opens the main screen on its
 * fourth tab, and wheel answers the wheel dialog shown last. Blocks passed to beforeAnswers repeat
 * a tap on a screen whose answers have not come yet and check that it starts nothing.
 * PayTask.answerPaid is static state shared by every test and is put back in a finally block.
 */
package cn.melvirio.xihihiuser;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.xihihiuser.event.LoginEvent;
import cn.melvirio.xihihiuser.ui.second.activity.AddOrderSuccessActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.DispatchBusinessActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.RechargeBalanceActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserInfoActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserInviteActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserLevelActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserWalletActivity;
import xihihi.backend.Fail;
import zm.bus.event.BusProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J53-J57, J76, J84-J86: the user tab's account summary, the profile, recharge, the wallet, the
 * credit level, the order shortcuts, the customer manager, joining as washer or merchant, invites.
 */
public class UserTest extends AppTest {

	/**
	 * Opens a fresh MainActivity and checks its fourth tab, then settles so the switch has taken
	 * effect before the caller reads or taps its views.
	 */
	private MainActivity userTab() {
		MainActivity main = open(MainActivity.class);
		main.btn_main_tab4.setChecked(true);
		settle();
		return main;
	}

	/** Picks the row of the wheel in the shown wheel dialog and confirms it. */
	private void wheel(int wheel, int row) {
		// Reads whichever dialog was shown last, so call this right after the tap that opens the
		// wheel; the row is set straight on the WheelView and only the confirm button hands it to
		// the screen.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(wheel)).setCurrentItem(row);
		dialog.findViewById(R.id.af_widget_wheel_confirm).performClick();
		settle();
	}

	@Test
	public void theUserTabShowsTheAccountOnceLoggedIn() {
		// The member is credited before anyone logs in, so the first checks prove the tab hides
		// the 88.5 balance and shows zeros until a login.
		store.credit("1", 88.5, "退款");
		MainActivity main = userTab();
		assertEquals("立即登录", text(main, R.id.tv_fourth_name));
		assertEquals("0", text(main, R.id.tv_user_wallet_quantity));
		assertEquals("0", text(main, R.id.tv_user_coupon_quantity));

		// The open tab learns of the login through the LoginEvent posted on the bus; 88.5 then
		// shows with two decimals as 88.50.
		loggedIn("1");
		BusProvider.getInstance().post(new LoginEvent(1));
		settle();
		JSONObject u = store.userInfo("1");
		assertEquals(u.getString("nickName"), text(main, R.id.tv_fourth_name));
		assertEquals("会员等级普通会员", text(main, R.id.tv_fourth_user));
		assertEquals("88.50", text(main, R.id.tv_user_wallet_quantity));
		assertEquals(u.getString("couponNum"), text(main, R.id.tv_user_coupon_quantity));
		assertEquals(u.getString("favoriteNum"), text(main, R.id.tv_user_collect_quantity));
		assertEquals(u.getString("cartNum"), text(main, R.id.tv_user_shopping_quantity));
	}

	@Test
	public void theProfileSavesNameSexBirthdayAndThePickedAvatar() {
		loggedIn("1");
		// Kept to show at the end that saving stored a new avatar.
		String oldAvatar = store.member("1").getString("headImg");
		UserInfoActivity profile = open(UserInfoActivity.class);
		assertEquals(store.member("1").getString("nickName"), text(profile, R.id.et_user_name));

		// The camera permission is granted before the tap so the camera choice has what it needs;
		// the result of the screen it starts is then faked.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		click(profile, R.id.iv_user_avatar);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_select_xiangji).performClick();
		// The photo comes back in the data extra, the way a camera thumbnail does, and assertSame
		// proves the avatar shows this very Bitmap.
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", photo));
		ImageView avatar = profile.findViewById(R.id.iv_user_avatar);
		assertSame(photo, ((BitmapDrawable) avatar.getDrawable()).getBitmap());

		type(profile, R.id.et_user_name, "洗车达人");
		click(profile, R.id.tv_user_sex);
		// Row 1 of the sex wheel is what gets stored as sex "2" below.
		wheel(R.id.af_widget_wheel_1, 1);
		click(profile, R.id.tv_user_age);
		// Row 0 of the year wheel is 1950, so row 40 picks 1990; the label reads the current year
		// minus 1990 followed by 岁, and the same number is saved as age.
		wheel(R.id.af_widget_wheel_1, 1990 - 1950);
		int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
		assertEquals(age + "岁", text(profile, R.id.tv_user_age));
		click(profile, R.id.tv_download);

		// Saving finishes the screen, so once isFinishing is true the member row has been written.
		waitUntil(profile::isFinishing);
		JSONObject m = store.member("1");
		assertEquals("洗车达人", m.getString("nickName"));
		assertEquals("2", m.getString("sex"));
		assertEquals(age, m.getIntValue("age"));
		assertTrue(m.getString("birthday").startsWith("1990-"));
		assertNotEquals(oldAvatar, m.getString("headImg"));
	}

	@Test
	public void theProfileAsksForNameSexAndAge() {
		// A fresh member has no sex or age, so each save stops at the first missing field: name,
		// then sex, then age.
		String id = store.addMember("13900000040", "abc123");
		loggedIn(id);
		UserInfoActivity profile = open(UserInfoActivity.class);
		// every save sends the avatar first, so its upload message follows these
		type(profile, R.id.et_user_name, "");
		click(profile, R.id.tv_download);
		assertTrue(ShadowToast.showedToast("请输入昵称"));
		type(profile, R.id.et_user_name, "新用户");
		click(profile, R.id.tv_download);
		assertTrue(ShadowToast.showedToast("请选择性别"));
		click(profile, R.id.tv_user_sex);
		wheel(R.id.af_widget_wheel_1, 0);
		click(profile, R.id.tv_download);
		assertTrue(ShadowToast.showedToast("请选择年龄"));
		// Sex was picked but the missing age stopped the save, so the stored sex is still empty.
		assertEquals("", store.member(id).getString("sex"));
	}

	@Test
	public void aRechargeByAlipayStaysUnpaidAndCreditsNothing() {
		loggedIn("1");
		RechargeBalanceActivity recharge = open(RechargeBalanceActivity.class);
		RecyclerView amounts = recharge.findViewById(R.id.rv_recharge_balance);
		// One amount row per recharge row in the store; position 1 is the 200 yuan offer with a 30
		// yuan coupon, stored as rechargeMoney 200.00.
		assertEquals(store.rows("recharge").size(), amounts.getAdapter().getItemCount());
		assertTrue(texts(amounts).contains("200元\n送30元优惠券"));
		amounts.findViewHolderForAdapterPosition(1).itemView.performClick();
		click(recharge, R.id.btn_pay_ali);
		click(recharge, R.id.tv_recharge_ok);

		// With the pay task answering unpaid, the order stays at payStatus 0, the balance stays
		// 0.00, no wallet row is written and the screen stays open.
		waitUntil(() -> "支付失败".equals(toast()));
		JSONObject order = store.rows("memberRecharge").get(0);
		assertEquals("200.00", order.getString("rechargeMoney"));
		assertEquals("0", order.getString("payStatus"));
		assertEquals("0.00", store.member("1").getString("balance"));
		assertTrue(store.rows("wallet").isEmpty());
		assertFalse(recharge.isFinishing());
	}

	@Test
	public void aRechargeByWeChatIsCancelledByItsStandIn() {
		loggedIn("1");
		RechargeBalanceActivity recharge = open(RechargeBalanceActivity.class);
		RecyclerView amounts = recharge.findViewById(R.id.rv_recharge_balance);
		amounts.findViewHolderForAdapterPosition(0).itemView.performClick();
		click(recharge, R.id.btn_pay_wx);
		click(recharge, R.id.tv_recharge_ok);
		waitUntil(() -> "支付取消".equals(toast()));
		// rechargeType 1 marks the order as a WeChat one; nothing is credited.
		assertEquals("1", store.rows("memberRecharge").get(0).getString("rechargeType"));
		assertEquals("0.00", store.member("1").getString("balance"));
	}

	@Test
	public void theWalletListsTheBalanceRows() {
		loggedIn("1");
		// the wallet row waits for the profile
		beforeAnswers(() -> {
			MainActivity early = userTab();
			click(early, R.id.ll_user_wallet);
			assertNull(shadowOf(early).getNextStartedActivity());
		});
		store.credit("1", 100, "退款");
		store.member("1").put("payPassword", "123456");
		// Credit 100, then pay 30 with the pay password set just above, leaving 70.00; the wallet
		// lists the newest row first, so the -30.00 payment comes before the +100.00 refund.
		store.payByBalance("1", 30, "123456", "到店洗车");
		MainActivity main = userTab();
		click(main, R.id.ll_user_wallet);
		UserWalletActivity wallet = openNext(main, UserWalletActivity.class);
		assertEquals("70.00", text(wallet, R.id.tv_wallet_sumo));
		String rows = texts(wallet.findViewById(R.id.rl_fragment));
		assertTrue(rows, rows.indexOf("到店洗车") < rows.indexOf("退款") && rows.contains("-30.00") && rows.contains("+100.00"));
		click(wallet, R.id.iv_wallet_recharge);
		// The recharge icon in the wallet leads to the recharge screen.
		openNext(wallet, RechargeBalanceActivity.class);
	}

	@Test
	public void theCreditLevelShowsPointsThresholdsAndWhatIsStillNeeded() {
		loggedIn("1");
		// 260 points: two stars, 240 short of the next threshold at 500, on a bar that runs from 0
		// to 1000.
		store.member("1").put("levelPoint", 260);
		UserLevelActivity level = open(UserLevelActivity.class);
		assertEquals("260", text(level, R.id.tv_level_fen));
		assertEquals("信用等级：二星", text(level, R.id.tv_level_dengji));
		assertEquals("0", text(level, R.id.tv_level_1));
		assertEquals("1000", text(level, R.id.tv_level_6));
		assertEquals("信用升级：到下一等级还需要240信用值", text(level, R.id.tv_user_level));
		ProgressBar bar = level.findViewById(R.id.pb_level);
		assertEquals(260, bar.getProgress());
		assertEquals(1000, bar.getMax());

		// the level answer alone decides the bar and the full level, whenever the profile answers
		store.member("1").put("levelPoint", 1200);
		// The member-centre request now fails, yet the screen still reports the full level; 1200
		// points pass the 1000 maximum and the bar reads 1000 because a ProgressBar keeps its
		// progress within its max.
		server.rest("getXhhMemberCenter", (q, s) -> {
			throw new Fail("稍后再试");
		});
		level = open(UserLevelActivity.class);
		assertEquals("当前已达到满级", text(level, R.id.tv_user_level));
		bar = level.findViewById(R.id.pb_level);
		assertEquals(1000, bar.getProgress());
		leftBeforeAnswers(UserLevelActivity.class, level.getIntent());
	}

	@Test
	public void rechargeAsksForAnAmountAndAMethodAndAPaidOneShowsTheGiftCoupons() {
		loggedIn("1");
		RechargeBalanceActivity recharge = open(RechargeBalanceActivity.class);
		// Checks run in order: no amount picked, then no payment method.
		click(recharge, R.id.tv_recharge_ok);
		assertEquals("请选择支付金额", toast());
		RecyclerView amounts = recharge.findViewById(R.id.rv_recharge_balance);
		amounts.findViewHolderForAdapterPosition(1).itemView.performClick();
		click(recharge, R.id.tv_recharge_ok);
		assertEquals("选择支付方式", toast());

		// The finally puts the shared flag back to false even when the wait fails, so later tests
		// get unpaid answers again.
		PayTask.answerPaid = true;
		try {
			click(recharge, R.id.btn_pay_ali);
			click(recharge, R.id.tv_recharge_ok);
			waitUntil(recharge::isFinishing);
		} finally {
			PayTask.answerPaid = false;
		}
		// nothing tells the server the money arrived, so it credits nothing
		assertEquals("0.00", store.member("1").getString("balance"));
		Intent success = shadowOf(recharge).getNextStartedActivity();
		// The success screen gets the chosen recharge row's couponIds in its order_id extra, and
		// its dialog lists that row's 2 gift coupons.
		assertEquals(store.rows("recharge").get(1).getString("couponIds"), success.getStringExtra("order_id"));
		open(AddOrderSuccessActivity.class, success);
		RecyclerView gifts = ShadowDialog.getLatestDialog().findViewById(R.id.rv_pay_coupon);
		assertEquals(2, gifts.getAdapter().getItemCount());
	}

	@Test
	public void theOrderShortcutsOpenTheServiceOrderLists() {
		loggedIn("1");
		MainActivity main = userTab();
		click(main, R.id.ll_user_shop);
		assertTrue(main.btn_main_tab3.isChecked());
		assertTrue(((RadioButton) main.findViewById(R.id.btn_choose_right)).isChecked());
		// Going back to tab 4 by hand lets the next shortcut be tried on the same screen.
		main.btn_main_tab4.setChecked(true);
		settle();
		click(main, R.id.ll_user_due_car);
		assertTrue(main.btn_main_tab3.isChecked());
		assertTrue(((RadioButton) main.findViewById(R.id.btn_choose_left)).isChecked());

		// The last shortcut is tried on a new MainActivity after the old one, left on its right
		// choice, is finished; the new one must still land on the left choice.
		click(main, R.id.ll_user_shop);
		main.finish();
		main = userTab();
		click(main, R.id.tv_user_all_car);
		assertTrue(main.btn_main_tab3.isChecked());
		assertTrue(((RadioButton) main.findViewById(R.id.btn_choose_left)).isChecked());
	}

	@Test
	public void theCustomerManagerSheetDialsTheServicePhone() {
		loggedIn("1");
		// the row waits for the service phone
		beforeAnswers(() -> {
			MainActivity early = userTab();
			// Counting shown dialogs proves the tap before the service phone arrives opens no
			// sheet.
			int shown = ShadowDialog.getShownDialogs().size();
			click(early, R.id.ll_user_seller);
			assertEquals(shown, ShadowDialog.getShownDialogs().size());
		});
		MainActivity main = userTab();
		click(main, R.id.ll_user_seller);
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.tv_consult).performClick();
		// The consult row only toasts; the phone row starts a dial intent, not a call, for the
		// configured servicePhone.
		assertEquals("敬请期待....", toast());
		sheet.findViewById(R.id.tv_call_phone).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + store.config().getString("servicePhone"), dial.getDataString());
	}

	@Test
	public void theJoinPageShowsTheTermsAndOpensTheDownload() {
		loggedIn("1");
		MainActivity main = userTab();
		click(main, R.id.ll_user_merchent);
		DispatchBusinessActivity join = openNext(main, DispatchBusinessActivity.class);
		assertEquals("持有营业执照的洗车门店。", text(join, R.id.tv_dispatch_ask_context).trim());
		assertEquals("门店面积不小于50平方米。", text(join, R.id.tv_dispatch_flow_context).trim());
		click(join, R.id.tv_download);
		Intent browser = shadowOf(join).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// Only the end of the address is compared with the configured shopApkUrlAndroid.
		assertTrue(browser.getDataString().endsWith(store.config().getString("shopApkUrlAndroid")));
		// the download waits for the terms
		beforeAnswers(() -> {
			// A second join screen, opened from the same intent, is tapped before its terms arrive
			// and must start nothing.
			DispatchBusinessActivity early = open(DispatchBusinessActivity.class, join.getIntent());
			click(early, R.id.tv_download);
			assertNull(shadowOf(early).getNextStartedActivity());
		});
	}

	@Test
	public void theInvitePageShowsTheCodeTheInvitedFriendsAndShares() {
		loggedIn("1");
		String code = store.member("1").getString("inviteCode");
		// A second member registers with member 1's invite code, so member 1's invite list shows
		// that phone number.
		store.register("13900000020", store.issueSmsCode("13900000020", "0"), "abc123", code);
		UserInviteActivity invite = open(UserInviteActivity.class);
		assertEquals("邀请码   " + code, text(invite, R.id.tv_invite_code));
		// The invite code image must have been drawn as a bitmap.
		assertTrue(((ImageView) invite.findViewById(R.id.iv_invite_code)).getDrawable() instanceof BitmapDrawable);
		String rows = texts(invite.findViewById(R.id.ll_user_invote));
		assertTrue(rows, rows.contains("成功邀请13900000020"));

		click(invite, R.id.tv_download);
		// Sharing to WeChat ends in the 分享失败 toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
		settle();
		assertEquals("分享失败", toast());
		leftBeforeAnswers(UserInviteActivity.class, invite.getIntent());
	}
}
