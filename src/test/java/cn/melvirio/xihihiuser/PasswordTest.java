/*
 * Walks the settings screens that set or change secrets and the phone number. Each form is filled
 * with type, confirmed with click, and judged by its toast and by member 1's row in the store. SMS
 * codes are read back with store.lastSmsCode for the number in the form, and wrong derives one
 * that cannot match. Success paths wait with waitUntil, since the form finishes only once its
 * request returns; validation refusals are checked straight after the click. Member 1 starts with
 * login password 123456 and an empty pay password.
 */
package cn.melvirio.xihihiuser;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihiuser.ui.fourth.activity.ForgetPayPwdActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.ModifyPayPwdActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.SetPayPwdActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.SystemSettingActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UpdateLoginPwdActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UpdatePayPwdActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UpdatePhoneActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J69, J87-J90: set the pay password, change the login and the pay password, reset a forgotten
 * pay password by SMS, change the phone number in two SMS steps.
 */
public class PasswordTest extends AppTest {

	/** Clicks the settings row and opens the screen it starts. */
	private <A extends Activity> A fromSettings(int row, Class<A> screen) {
		// A fresh settings screen is opened on every call, so the row reacts to the current saved
		// state, such as whether a pay password exists.
		SystemSettingActivity settings = open(SystemSettingActivity.class);
		click(settings, row);
		return openNext(settings, screen);
	}

	/** Fills the three fields of a password change form and confirms it. */
	private void change(Activity form, String old, String new1, String new2) {
		// The login and pay password forms share these field ids, so one helper fills both.
		type(form, R.id.et_pwd_original, old);
		type(form, R.id.et_pwd_new, new1);
		type(form, R.id.et_pwd_anewnew, new2);
		click(form, R.id.tv_arrirm);
	}

	/** Asks for a code for the phone in the form's phone field and types it in. */
	private void smsCode(Activity form) {
		click(form, R.id.tv_login_code);
		// The code is looked up for the number now in the phone field, so that field must be
		// filled before this is called.
		type(form, R.id.et_login_code, store.lastSmsCode(text(form, R.id.et_login_phone)));
	}

	private String wrong(String code) {
		// Always a six-digit code that differs from the given one: 111111, or 222222 when the real
		// code is 111111.
		return "111111".equals(code) ? "222222" : "111111";
	}

	@Test
	public void aPayPasswordSetInSettingsIsThenOfferedForChange() {
		loggedIn("1");
		open(MainActivity.class);
		SetPayPwdActivity set = fromSettings(R.id.tv_update_paymentcode, SetPayPwdActivity.class);
		type(set, R.id.et_pay_pwd, "246810");
		type(set, R.id.et_pay_pwd2, "246810");
		click(set, R.id.tv_pay_ok);

		// Waiting for the finish first means the request has returned before the store is read.
		waitUntil(set::isFinishing);
		assertEquals("246810", store.member("1").getString("payPassword"));
		// The saved profile catches up asynchronously; only once payPassword is non-empty does the
		// same row lead to the change screen.
		waitUntil(() -> !"".equals(SpUtils.getData(RuntimeEnvironment.getApplication(), "payPassword", "")));
		// The same row as above now opens ModifyPayPwdActivity instead of SetPayPwdActivity.
		fromSettings(R.id.tv_update_paymentcode, ModifyPayPwdActivity.class);
	}

	@Test
	public void setPayPasswordChecksBothEntries() {
		loggedIn("1");
		SetPayPwdActivity set = open(SetPayPwdActivity.class);
		click(set, R.id.tv_pay_ok);
		// Fields are checked in order, and each empty or mismatched one stops the save with its
		// own toast.
		assertEquals("请输入支付密码", toast());
		type(set, R.id.et_pay_pwd, "246810");
		click(set, R.id.tv_pay_ok);
		assertEquals("请再次输入支付密码", toast());
		type(set, R.id.et_pay_pwd2, "246811");
		click(set, R.id.tv_pay_ok);
		assertEquals("两次输入的密码不同", toast());
		// None of the refused tries saved anything, so the pay password stays empty.
		assertEquals("", store.member("1").getString("payPassword"));
	}

	@Test
	public void theLoginPasswordChangeTakesTheNewOne() {
		loggedIn("1");
		UpdateLoginPwdActivity form = fromSettings(R.id.tv_update_passwprd, UpdateLoginPwdActivity.class);
		change(form, "123456", "abc789", "abc789");
		// This form's success shows only a toast, so the test waits on that text.
		waitUntil(() -> "密码修改成功".equals(toast()));
		assertEquals("abc789", store.member("1").getString("password"));
	}

	@Test
	public void theLoginPasswordChangeChecksTheFormAndTheOldPassword() {
		loggedIn("1");
		UpdateLoginPwdActivity form = open(UpdateLoginPwdActivity.class);
		change(form, "", "", "");
		assertEquals("请输入原密码", toast());
		change(form, "123456", "", "");
		assertEquals("请输入新密码", toast());
		change(form, "123456", "abc789", "");
		assertEquals("请再输入一遍新密码", toast());
		change(form, "123456", "abc789", "abc788");
		assertEquals("两次输入的新密码不同请重新输入", toast());
		// With the form otherwise valid, 654321 is refused against the stored 123456.
		change(form, "654321", "abc789", "abc789");
		assertEquals("原密码错误", toast());
		assertEquals("123456", store.member("1").getString("password"));
	}

	@Test
	public void thePayPasswordChangeTakesTheNewOne() {
		loggedIn("1");
		// The pay password is put straight on the store row before the form checks against it.
		store.member("1").put("payPassword", "135790");
		ModifyPayPwdActivity choice = open(ModifyPayPwdActivity.class);
		click(choice, R.id.tv_modify_update);
		UpdatePayPwdActivity form = openNext(choice, UpdatePayPwdActivity.class);
		change(form, "135790", "864200", "864200");
		waitUntil(form::isFinishing);
		assertEquals("支付密码修改成功", toast());
		assertEquals("864200", store.member("1").getString("payPassword"));
	}

	@Test
	public void thePayPasswordChangeChecksTheFormAndTheOldPayPassword() {
		loggedIn("1");
		store.member("1").put("payPassword", "135790");
		UpdatePayPwdActivity form = open(UpdatePayPwdActivity.class);
		change(form, "", "", "");
		assertEquals("请输入原支付密码", toast());
		change(form, "135790", "", "");
		assertEquals("请输入新支付密码", toast());
		change(form, "135790", "864200", "");
		assertEquals("请再输入一遍新支付密码", toast());
		change(form, "135790", "864200", "864201");
		assertEquals("两次输入的新支付密码不同请重新输入", toast());
		change(form, "135791", "864200", "864200");
		assertEquals("原支付密码错误", toast());
		// A refused form stays open.
		assertFalse(form.isFinishing());
		assertEquals("135790", store.member("1").getString("payPassword"));
	}

	@Test
	public void aForgottenPayPasswordIsResetWithTheSmsCode() {
		loggedIn("1");
		ModifyPayPwdActivity choice = open(ModifyPayPwdActivity.class);
		click(choice, R.id.tv_modify_wangji);
		ForgetPayPwdActivity form = openNext(choice, ForgetPayPwdActivity.class);
		// This is member 1's registered number.
		type(form, R.id.et_login_phone, "13800000000");
		smsCode(form);
		type(form, R.id.et_login_pwd, "975310");
		type(form, R.id.et_login_pwd2, "975310");
		click(form, R.id.tv_login_ok);
		waitUntil(form::isFinishing);
		assertEquals("修改密码找回成功", toast());
		assertEquals("975310", store.member("1").getString("payPassword"));
	}

	@Test
	public void theForgottenPayPasswordFormChecksItsFieldsAndTheCode() {
		loggedIn("1");
		ForgetPayPwdActivity form = open(ForgetPayPwdActivity.class);
		click(form, R.id.tv_login_ok);
		assertEquals("请输入手机号", toast());
		type(form, R.id.et_login_phone, "13800000000");
		click(form, R.id.tv_login_ok);
		assertEquals("请输入验证码", toast());
		// Any code gets past the empty check; the code itself is checked only after both passwords
		// match.
		type(form, R.id.et_login_code, "123456");
		click(form, R.id.tv_login_ok);
		assertEquals("请输入新支付密码", toast());
		type(form, R.id.et_login_pwd, "975310");
		click(form, R.id.tv_login_ok);
		assertEquals("请再次输入支付密码", toast());
		type(form, R.id.et_login_pwd2, "975311");
		click(form, R.id.tv_login_ok);
		assertEquals("两次输入的支付密码不同", toast());

		// Asking for a real code first, then overwriting the field with a wrong one, isolates the
		// code check.
		smsCode(form);
		type(form, R.id.et_login_code, wrong(store.lastSmsCode("13800000000")));
		type(form, R.id.et_login_pwd2, "975310");
		click(form, R.id.tv_login_ok);
		assertEquals("验证码错误", toast());
		assertEquals("", store.member("1").getString("payPassword"));
	}

	@Test
	public void thePhoneNumberChangesAfterBothSmsSteps() {
		loggedIn("1");
		// Step one prefills its phone field from the saved user_phone.
		SpUtils.putData(RuntimeEnvironment.getApplication(), "user_phone", "13800000000");
		UpdatePhoneActivity step1 = fromSettings(R.id.tv_update_phone, UpdatePhoneActivity.class);
		assertEquals("13800000000", text(step1, R.id.et_login_phone));
		smsCode(step1);
		click(step1, R.id.tv_login_ok);
		// Step one starts step two for a result; that intent is replayed to open step two.
		Intent next = shadowOf(step1).getNextStartedActivityForResult().intent;
		UpdatePhoneActivity step2 = open(UpdatePhoneActivity.class, next);
		type(step2, R.id.et_login_phone, "13900000030");
		smsCode(step2);
		click(step2, R.id.tv_login_ok);

		waitUntil(step2::isFinishing);
		assertEquals("13900000030", store.member("1").getString("loginPhone"));
		assertEquals("13900000030", SpUtils.getData(RuntimeEnvironment.getApplication(), "user_phone", ""));
		// Delivering step two's result back to step one makes step one finish too.
		shadowOf(step1).receiveResult(next, shadowOf(step2).getResultCode(), shadowOf(step2).getResultIntent());
		assertTrue(step1.isFinishing());
	}

	@Test
	public void thePhoneChangeRefusesAWrongCodeATakenNumberAndASkippedFirstStep() {
		loggedIn("1");
		// Another member owns 13900000031, so moving to that number must be refused.
		store.addMember("13900000031", "abc123");
		SpUtils.putData(RuntimeEnvironment.getApplication(), "user_phone", "13800000000");
		UpdatePhoneActivity step1 = open(UpdatePhoneActivity.class);
		click(step1, R.id.tv_login_ok);
		assertEquals("请输入验证码", toast());
		click(step1, R.id.tv_login_code);
		type(step1, R.id.et_login_code, wrong(store.lastSmsCode("13800000000")));
		click(step1, R.id.tv_login_ok);
		assertEquals("验证码错误", toast());

		UpdatePhoneActivity step2 = open(UpdatePhoneActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UpdatePhoneActivity.class).putExtra("type", 1));
		type(step2, R.id.et_login_phone, "13900000032");
		smsCode(step2);
		click(step2, R.id.tv_login_ok);
		assertEquals("请先验证原手机号", toast());

		smsCode(step1);
		// Verifying the old number now lets step two reach its check for a taken number.
		click(step1, R.id.tv_login_ok);
		type(step2, R.id.et_login_phone, "13900000031");
		smsCode(step2);
		click(step2, R.id.tv_login_ok);
		assertEquals("该手机号已注册", toast());
		// No refused step changed the stored phone.
		assertEquals("13800000000", store.member("1").getString("loginPhone"));
	}
}
