/*
 * Drives the login, register, password-reset and session-ending screens under Robolectric, and
 * checks both what the screens show and what ends up in the backend store and the app's login
 * state. The helpers chain screens the way the system would. logIn fills and submits the login
 * form. smsForm follows a link to the register screen and types in the code the store recorded as
 * sent. finishForm hands that screen's result back so the login screen can finish. Answers that
 * arrive later are awaited with waitUntil or settle before any assertion reads state.
 */
package cn.melvirio.xihihiuser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.ui.LoginActivity;
import cn.melvirio.xihihiuser.ui.RegisterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J01-J03, J05, J06: log in, register, reset the password, the forced logout, leaving the app.
 */
public class SessionTest extends AppTest {

	/**
	 * Returns the screen without waiting, so each caller decides whether to wait for it to finish
	 * or to read a refusal toast.
	 */
	private LoginActivity logIn(String phone, String password) {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.et_login_phone, phone);
		type(login, R.id.et_login_pwd, password);
		click(login, R.id.tv_login_ok);
		return login;
	}

	/** Opens the screen LoginActivity starts for the link, gets a code sent and fills it in. */
	private RegisterActivity smsForm(LoginActivity login, int link, String phone) {
		click(login, link);
		// The link starts the form for a result. Opening the form with that same intent keeps
		// whatever the link put in it, which is what lets one screen class serve both registering
		// and resetting.
		Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
		RegisterActivity form = open(RegisterActivity.class, next);
		type(form, R.id.et_login_phone, phone);
		// Tapping the code button first is required: lastSmsCode can only return a code the store
		// recorded after this request.
		click(form, R.id.tv_login_code);
		type(form, R.id.et_login_code, store.lastSmsCode(phone));
		return form;
	}

	/** Hands the form's result back to the login screen, as the system does. */
	private void finishForm(LoginActivity login, RegisterActivity form) {
		// The form finishes by itself once the server accepts. Reading its result before that
		// would find no result code.
		waitUntil(form::isFinishing);
		// Robolectric does not pass results between activities by itself. receiveResult matches
		// this RegisterActivity intent against the one started for result, to find the request
		// code the login screen used.
		shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class),
				shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		settle();
	}

	@Test
	public void logInStoresTheMemberAndTheUserTabShowsIt() {
		MainActivity main = open(MainActivity.class);
		main.btn_main_tab4.setChecked(true);
		settle();
		TextView name = main.findViewById(R.id.tv_fourth_name);
		// Before login, the user tab shows the log-in prompt instead of a name.
		assertEquals("立即登录", name.getText().toString());

		LoginActivity login = logIn("13800000000", "123456");
		waitUntil(login::isFinishing);
		assertEquals("登录成功", toast());
		assertEquals("1", API.getUserId());
		assertTrue(API.isLogin());
		// The tab refreshes on its own after login, so the test waits for member 1's nickname from
		// the store instead of reading the label at once.
		waitUntil(() -> name.getText().toString().equals(store.member("1").getString("nickName")));
	}

	@Test
	public void logInChecksTheFormAndShowsTheServersRefusal() {
		LoginActivity login = open(LoginActivity.class);
		// The form is checked in order: empty phone, malformed phone, empty password. Each toast
		// names the first rule that fails, so each step corrects just that field.
		click(login, R.id.tv_login_ok);
		assertEquals("输入你的手机号", toast());
		type(login, R.id.et_login_phone, "12345");
		click(login, R.id.tv_login_ok);
		assertEquals("请输入正确的手机号", toast());
		type(login, R.id.et_login_phone, "13800000000");
		click(login, R.id.tv_login_ok);
		assertEquals("输入您的密码", toast());

		// A well-formed but wrong password reaches the server. Its refusal keeps the screen open
		// and the app logged out.
		type(login, R.id.et_login_pwd, "654321");
		click(login, R.id.tv_login_ok);
		assertEquals("手机号或密码错误", toast());
		assertFalse(login.isFinishing());
		assertFalse(API.isLogin());
	}

	@Test
	public void logInWithoutTheServerSaysItFailed() {
		// With the server stopped the request fails. The screen must stay open and the progress
		// dialog must be closed again.
		server.stop();
		LoginActivity login = logIn("13800000000", "123456");
		waitUntil(() -> "登录失败，请稍后再试！".equals(toast()));
		assertFalse(login.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void registerWithTheSmsCodeLogsTheNewMemberIn() {
		LoginActivity login = open(LoginActivity.class);
		RegisterActivity form = smsForm(login, R.id.tv_login_register, "13900000001");
		type(form, R.id.et_login_pwd, "abc123");
		type(form, R.id.et_login_pwd2, "abc123");
		// Member 1's invite code is entered so that registering also records one invite row under
		// member 1, which the last assertion checks.
		type(form, R.id.et_login_invite, store.member("1").getString("inviteCode"));
		click(form, R.id.tv_login_ok);
		finishForm(login, form);

		waitUntil(login::isFinishing);
		String id = store.memberByPhone("13900000001").getString("id");
		assertEquals(id, API.getUserId());
		assertEquals(1, store.find("invite", "memberCenterId", "1").size());
	}

	@Test
	public void registerRefusesUnlikePasswordsAWrongCodeAndMissingFields() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.tv_login_register);
		RegisterActivity form = open(RegisterActivity.class, shadowOf(login).getNextStartedActivityForResult().intent);
		// The code button refuses while the phone is empty. After that, submit checks the code
		// before the password.
		click(form, R.id.tv_login_code);
		assertEquals("请输入手机号", toast());
		type(form, R.id.et_login_phone, "13900000002");
		click(form, R.id.tv_login_ok);
		assertEquals("请输入验证码", toast());

		// With a phone now typed, this second tap actually gets a code sent.
		click(form, R.id.tv_login_code);
		type(form, R.id.et_login_code, store.lastSmsCode("13900000002"));
		click(form, R.id.tv_login_ok);
		assertEquals("请输入密码", toast());
		type(form, R.id.et_login_pwd, "abc123");
		type(form, R.id.et_login_pwd2, "abc124");
		click(form, R.id.tv_login_ok);
		assertEquals("两次输入的密码不一致", toast());

		type(form, R.id.et_login_pwd2, "abc123");
		String code = store.lastSmsCode("13900000002");
		// Chooses a code sure to differ from the one sent: if the sent code is 111111 the test
		// types 222222, otherwise it types 111111.
		type(form, R.id.et_login_code, code.equals("111111") ? "222222" : "111111");
		click(form, R.id.tv_login_ok);
		assertEquals("验证码错误", toast());
		assertFalse(form.isFinishing());
		assertNull(store.memberByPhone("13900000002"));
	}

	@Test
	public void aResetPasswordReplacesTheOldOne() {
		// addMember returns the new id. After the reset, the app must be logged in as that same
		// member.
		String id = store.addMember("13900000003", "old123");
		LoginActivity login = open(LoginActivity.class);
		RegisterActivity form = smsForm(login, R.id.tv_login_find_pwd, "13900000003");
		type(form, R.id.et_login_pwd, "new456");
		type(form, R.id.et_login_pwd2, "new456");
		click(form, R.id.tv_login_ok);
		finishForm(login, form);

		waitUntil(login::isFinishing);
		assertEquals(id, API.getUserId());
		// Clearing the stored data logs the app out, so the next login really asks the server with
		// the old password.
		SpUtils.clearData(RuntimeEnvironment.getApplication());
		assertFalse(logIn("13900000003", "old123").isFinishing());
		assertEquals("手机号或密码错误", toast());
	}

	@Test
	public void chatUsedElsewhereShowsTheNoticeAndForgetsTheMember() {
		loggedIn("1");
		open(MainActivity.class);
		// This disconnect reason is what triggers the notice. settle lets the app's handler run
		// and show the dialog.
		EMClient.getInstance().reportDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
		settle();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		assertTrue(texts(notice.getWindow().getDecorView()).contains("您的账户在别处登录，请修改密码后重新登录！"));
		assertFalse(API.isLogin());
		// After the forced logout the user id reads as an empty string, not null.
		assertEquals("", API.getUserId());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		Activity main = open(MainActivity.class);
		// The same down event is sent twice with no time passing in between, so the second press
		// falls inside the two-second window.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次返回键退出程序", toast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}
}
