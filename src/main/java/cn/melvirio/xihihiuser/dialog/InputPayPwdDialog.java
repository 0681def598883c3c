/*
 * Collects a payment password in a grid input and shows the amount to pay in a bottom dialog. A
 * show method displays the dialog and forces focus into the grid. When the grid reports a complete
 * entry, onInputFinish passes the password to the constructor's callback with code 0, clears the
 * grid and closes, so each opening delivers at most one entry. The close icon dismisses without a
 * callback. The forgot-password link starts ForgetPayPwdActivity and leaves the dialog open.
 */
package cn.melvirio.xihihiuser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.widget.gridpassword.GridPasswordView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.ui.fourth.activity.ForgetPayPwdActivity;

public class InputPayPwdDialog extends BaseDialog implements GridPasswordView.OnPasswordChangedListener {

	private GridPasswordView mGridPasswordView;
	private TextView tv_input_pay;

	public InputPayPwdDialog(Context context, OnCallbackListener onCallbackListener) {
		super(context, onCallbackListener);
	}

	@Override
	public Dialog initDialog(Context context) {
		View contentView = View.inflate(context, R.layout.dialog_input_pay_pwd, null);
		mGridPasswordView = (GridPasswordView) contentView.findViewById(R.id.mGridPasswordView);
		// The dialog itself receives the grid's change and completion events, so onInputFinish
		// below is driven by the grid.
		mGridPasswordView.setOnPasswordChangedListener(this);
		contentView.findViewById(R.id.iv_close_dialog).setOnClickListener(this);
		contentView.findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
		tv_input_pay = (TextView) contentView.findViewById(R.id.tv_input_pay);
		return initBottomInputMethodDialog(contentView, context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close_dialog:
				dismissDialog();
				break;
			case R.id.tv_forget_pwd:
				context.startActivity(new Intent(context, ForgetPayPwdActivity.class));
				break;
		}
	}

	@Override
	public void onTextChanged(String psw) {

	}

	public void showInputPaPwd(String price) {
		// The price text is parsed with Double.valueOf, so a null or non-numeric string throws
		// before the dialog appears. The number is printed with Double's own formatting, so "12"
		// shows as ¥12.0.
		tv_input_pay.setText("¥" + Double.valueOf(price));
		showDialog();
		// Focus is forced after showDialog, once the grid belongs to a visible window.
		mGridPasswordView.setForceInputViewGetFocus();
		mGridPasswordView.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 500);
	}

	@Override
	public void onInputFinish(String psw) {
		if (onCallbackListener != null) {
			onCallbackListener.onCallback(0, psw);
		}
		// Clearing before dismissing means the next opening starts with an empty grid.
		mGridPasswordView.clearPassword();
		dismissDialog();
	}

	/**
	 * 显示输入支付密码对话框
	 */
	public void showInputPayPwdDialog() {
		showDialog();
		mGridPasswordView.setForceInputViewGetFocus();
		mGridPasswordView.postDelayed(new Runnable() {
			@Override
			public void run() {

			}
		}, 500);
	}

	/**
	 * Requests focus for the given view, then asks the input method service to show the soft
	 * keyboard for it. SHOW_IMPLICIT marks the request as not directly initiated by the user.
	 */
	public void showInput(GridPasswordView et) {
		et.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
	}
}
