/*
 * Exercises the screens reached from SystemSettingActivity: about us, feedback, the question list,
 * the update check, clearing the cache and logging out. Most tests log in as member 1, tap a
 * settings row and pick up the started screen with openNext. Expected values are read from the
 * store's rows, such as config, faq and androidVersion, so each check compares the screen against
 * the data the server answered with. Confirmation dialogs are answered by clicking the confirm
 * view on the latest dialog.
 */
package cn.melvirio.xihihiuser;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.ui.WebViewActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.AboutUsActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.FeedBackActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.QuesListActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.SystemSettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J91-J95: about us, feedback, questions, the update check, clearing the cache and logging out.
 */
public class SettingsTest extends AppTest {

	@Test
	public void aboutUsShowsTheContactsAndDialsTheServicePhone() {
		loggedIn("1");
		SystemSettingActivity settings = open(SystemSettingActivity.class);
		click(settings, R.id.tv_setting_addgoods);
		AboutUsActivity about = openNext(settings, AboutUsActivity.class);
		// The config row supplies the contact texts the about screen must show.
		JSONObject config = store.config();
		assertEquals(config.getString("weChat"), text(about, R.id.tv_platform_name));
		assertEquals(config.getString("email"), text(about, R.id.tv_platform_email));
		assertEquals(config.getString("copyright"), text(about, R.id.tv_about_copyright));

		click(about, R.id.tv_platform_phone);
		// Tapping the phone only asks first. The dial intent starts once the hint dialog is
		// confirmed.
		ShadowDialog.getLatestDialog().findViewById(R.id.af_widget_hint_confirm).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL with a tel: URI opens the dialer with the service phone filled in, without
		// placing the call.
		assertEquals("tel:" + config.getString("servicePhone"), dial.getDataString());
	}

	@Test
	public void feedbackIsSent() {
		loggedIn("1");
		SystemSettingActivity settings = open(SystemSettingActivity.class);
		click(settings, R.id.tv_setting_feedback);
		FeedBackActivity feedback = openNext(settings, FeedBackActivity.class);
		type(feedback, R.id.et_teed_title, "洗车后有水渍");
		type(feedback, R.id.et_feed_context, "车窗上留有水渍，希望改进。");
		click(feedback, R.id.tv_feed_ok);
		waitUntil(feedback::isFinishing);
		// The feedback is the first row and is tied to the logged-in member 1.
		JSONObject sent = store.rows("feedback").get(0);
		assertEquals("1", sent.getString("userId"));
		assertEquals("洗车后有水渍", sent.getString("title"));
		assertEquals("车窗上留有水渍，希望改进。", sent.getString("content"));
	}

	@Test
	public void feedbackNeedsATitleAndDetails() {
		loggedIn("1");
		FeedBackActivity feedback = open(FeedBackActivity.class);
		// The title is checked before the details, so an empty form gets the title toast first.
		click(feedback, R.id.tv_feed_ok);
		assertEquals("请输入标题", toast());
		type(feedback, R.id.et_teed_title, "洗车后有水渍");
		click(feedback, R.id.tv_feed_ok);
		assertEquals("请输入问题详情", toast());
		// Neither refusal sends anything to the store.
		assertTrue(store.rows("feedback").isEmpty());
	}

	@Test
	public void aQuestionOpensItsAnswer() {
		loggedIn("1");
		SystemSettingActivity settings = open(SystemSettingActivity.class);
		click(settings, R.id.tv_setting_faq);
		QuesListActivity questions = openNext(settings, QuesListActivity.class);
		RecyclerView list = questions.findViewById(R.id.rv_base_list);
		// The list has one row per faq row, so adapter position 1 belongs to the second faq row
		// read below.
		assertEquals(store.rows("faq").size(), list.getAdapter().getItemCount());
		list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_question_faq).performClick();

		WebViewActivity answer = openNext(questions, WebViewActivity.class);
		// The answer page is read through MessageTest.page. It must hold both the title and the
		// answer of that same faq row.
		String html = MessageTest.page(answer.getWindow().getDecorView());
		JSONObject faq = store.rows("faq").get(1);
		assertTrue(html, html.contains(faq.getString("faqTitle")) && html.contains(faq.getString("faqInfo")));
	}

	@Test
	public void theUpdateCheckShowsTheNewVersionAndOpensItsDownload() {
		loggedIn("1");
		SystemSettingActivity settings = open(SystemSettingActivity.class);
		// Tapping the upgrade row runs the update check, which is answered from the first
		// androidVersion row.
		click(settings, R.id.rl_setting_upgrading);
		Dialog upgrade = ShadowDialog.getLatestDialog();
		JSONObject version = store.rows("androidVersion").get(0);
		assertEquals(version.getString("memberAndroidtitle"), ((TextView) upgrade.findViewById(R.id.tv_upgrade_title)).getText());
		upgrade.findViewById(R.id.tv_upgrade_update).performClick();
		Intent browser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The download address is a fixed host followed by the file path held in the version row.
		assertEquals("https://admin.example" + version.getString("memberAndroidfilepath"), browser.getDataString());
		// Taking the update closes the dialog but keeps settings open, unlike the forced case
		// below.
		assertFalse(upgrade.isShowing());
		assertFalse(settings.isFinishing());
	}

	@Test
	public void closingAForcedUpdateLeavesTheSettings() {
		loggedIn("1");
		// Marking the version as forced changes what closing the dialog does: it now leaves
		// settings as well.
		store.rows("androidVersion").get(0).put("memberAndroidisupdate", "1");
		SystemSettingActivity settings = open(SystemSettingActivity.class);
		// The version name label starts the same check as the upgrade row.
		click(settings, R.id.tv_version_name);
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_upgrade_finsh).performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void theCacheIsClearedAndLoggingOutEmptiesTheUserTab() throws IOException {
		loggedIn("1");
		MainActivity main = open(MainActivity.class);
		// The user tab is opened before logging out so its labels can be checked afterwards.
		main.btn_main_tab4.setChecked(true);
		settle();
		// 4096 bytes in the cache directory make the cache size shown non-zero. Only the file's
		// size matters, not its content.
		try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp"))) {
			out.write(new byte[4096]);
		}
		SystemSettingActivity settings = open(SystemSettingActivity.class);
		assertFalse(text(settings, R.id.tv_setting_cache).equals("0.0Byte"));
		click(settings, R.id.tv_setting_cache);
		// After clearing, the label reads "0.0Byte", the text shown for an empty cache.
		assertEquals("0.0Byte", text(settings, R.id.tv_setting_cache));

		click(settings, R.id.tv_system_quit);
		// Logging out needs the confirmation. settle lets the logout and the user tab's refresh
		// finish before the asserts.
		ShadowDialog.getLatestDialog().findViewById(R.id.af_widget_hint_confirm).performClick();
		settle();
		assertTrue(settings.isFinishing());
		assertFalse(API.isLogin());
		assertEquals("立即登录", text(main, R.id.tv_fourth_name));
		// Once logged out, the tab falls back to the log-in prompt and a wallet count of 0.
		assertEquals("0", text(main, R.id.tv_user_wallet_quantity));
	}
}
