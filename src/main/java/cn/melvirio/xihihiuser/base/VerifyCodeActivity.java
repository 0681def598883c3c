/*
 * A base screen for checking a phone number with an SMS code. The send button validates the phone
 * and stores it in phone. It then asks the presenter for a code and disables itself for a
 * 60-second countdown. phone keeps the number the code was sent to, which may differ from the
 * field's text by the time confirmVerifyCode checks it again. The timer is cancelled in onDestroy,
 * so it cannot touch the button after the screen is gone.
 */
package cn.melvirio.xihihiuser.base;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.VerifyCode;
import cn.melvirio.xihihiuser.presenter.VerifyCodePresenter;
import cn.melvirio.xihihiuser.view.VerifyCodeView;

/**
 * Base of the screens that check a phone by an SMS code (register, find password, change phone,
 * forget pay password). It binds et_login_phone, et_login_code and the send button tv_login_code:
 * a tap checks the phone, asks the presenter for a code of initVerifyCodeType and counts 60 s down
 * on the button. confirmVerifyCode checks the phone and the code before confirmVerifyCodeSuccess.
 */
public abstract class VerifyCodeActivity<P extends VerifyCodePresenter> extends BaseActivity<P>
		implements VerifyCodeView {

	private static final int COUNT_DOWN_SECONDS = 60;

	protected EditText et_login_phone, et_login_code;
	protected TextView tv_login_code;
	/** The phone the last code was asked for. */
	protected String phone;

	private CountDownTimer countDownTimer;

	/**
	 * The code type sent to the presenter: "1" register, "2" find password, "3" change phone.
	 */
	protected abstract String initVerifyCodeType();

	/**
	 * Runs when the phone and the code are filled in correctly.
	 */
	protected abstract void confirmVerifyCodeSuccess();

	@Override
	public void initView() {
		super.initView();
		et_login_phone = (EditText) findViewById(R.id.et_login_phone);
		et_login_code = (EditText) findViewById(R.id.et_login_code);
		// Subclass layouts must contain all three ids. The click listener is set straight away, so
		// a missing tv_login_code fails here.
		tv_login_code = (TextView) findViewById(R.id.tv_login_code);
		tv_login_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendVerifyCode();
			}
		});
	}

	private void sendVerifyCode() {
		String text = AtyUtils.getText(et_login_phone);
		// An invalid phone only shows a toast. No request is made and the button stays enabled.
		if (checkPhone(text)) {
			phone = text;
			// The countdown starts without waiting for the reply, so even a request that fails
			// locks the button for 60 s.
			mPresenter.getVerifyCode(initVerifyCodeType(), phone);
			startCountDown();
		}
	}

	private boolean checkPhone(String text) {
		// An empty number and a malformed one get different toasts. AtyUtils.isMobile decides what
		// counts as valid.
		if (text.isEmpty()) {
			AtyUtils.showShort(mActivity, "请输入手机号", false);
			return false;
		}
		if (!AtyUtils.isMobile(text)) {
			AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
			return false;
		}
		return true;
	}

	private void startCountDown() {
		tv_login_code.setEnabled(false);
		// COUNT_DOWN_SECONDS * 1000L is computed as a long, and onTick fires once per second.
		countDownTimer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up. With 59,400 ms left, (59400 + 999) / 1000 = 60, so the first tick
				// shows 60, not 59.
				tv_login_code.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
			}

			@Override
			public void onFinish() {
				// The button is re-enabled only here, once the full countdown has run out.
				tv_login_code.setEnabled(true);
				tv_login_code.setText("重新获取");
			}
		}.start();
	}

	/**
	 * Checks the phone and the code, then confirmVerifyCodeSuccess.
	 */
	protected void confirmVerifyCode() {
		if (!checkPhone(AtyUtils.getText(et_login_phone))) {
			return;
		}
		// Only checks that a code was entered; its value is not checked here.
		if (AtyUtils.isTextEmpty(et_login_code)) {
			AtyUtils.showShort(mActivity, "请输入验证码", false);
			return;
		}
		confirmVerifyCodeSuccess();
	}

	@Override
	public void setVerifyCode(VerifyCode verifyCode) {
		// The returned VerifyCode is not read; the user only gets a toast.
		AtyUtils.showShort(mActivity, "验证码已发送", false);
	}

	@Override
	protected void onDestroy() {
		// Null if no code was ever requested on this screen.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
