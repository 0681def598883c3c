/*
 * Changes the bound phone number in two steps, using this same class twice and picking the step by
 * the integer extra "type". Type 0, also the default when the extra is missing, shows the stored
 * number read-only and, on verify success, calls updatePhone1. Its success starts this class again
 * with type 1 for the new number. Type 1 calls updatePhone2, saves the new number under
 * "user_phone" and returns it as "phone" with RESULT_OK, which the type 0 instance passes on to
 * its own caller.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.VerifyCodeActivity;
import cn.melvirio.xihihiuser.bean.VerifyCode;
import cn.melvirio.xihihiuser.presenter.UpdatePhonePresenter;
import cn.melvirio.xihihiuser.view.UpdatePhoneView;

public class UpdatePhoneActivity extends
		VerifyCodeActivity<UpdatePhonePresenter> implements UpdatePhoneView {

	private EditText et_phone_phone;
	private int type;
	private EditText et_login_code;
	private TextView tv_login_ok;

	@Override
	public void initIntent(Intent intent) {
		// initData and the callbacks branch on this value. Any value other than 0 or 1 leaves the
		// hint, text and button label unchanged.
		type = intent.getIntExtra("type", 0);
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setBackImage(R.drawable.back_black).setTitle("手机修改").create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_update_phone);

	}

	@Override
	public void initView() {
		super.initView();
		tv_login_ok = (TextView) findViewById(R.id.tv_login_ok);
		et_phone_phone = (EditText) findViewById(R.id.et_login_phone);
		et_login_code = (EditText) findViewById(R.id.et_login_code);

		// The button only triggers confirmVerifyCode; the phone update calls are made in
		// confirmVerifyCodeSuccess.
		tv_login_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmVerifyCode();
			}
		});
	}

	@Override
	public UpdatePhonePresenter initPresenter() {
		return new UpdatePhonePresenter();
	}

	@Override
	public void onAttachView() {
		mPresenter.onAttach(this);
	}

	@Override
	public void initData() {

		if (type == 0) {
			phone = (String) SpUtils.getData(mActivity, "user_phone", "");
			et_phone_phone.setHint("请输入手机号");
			et_phone_phone.setText(phone);
			// A null key listener stops typing in the box, so in step one the stored number is
			// shown but cannot be edited.
			et_phone_phone.setKeyListener(null);
			tv_login_ok.setText("下一步");
		} else if (type == 1) {
			tv_login_ok.setText("确定");
			et_phone_phone.setHint("请输入新手机号");
		}

	}

	@Override
	public String initVerifyCodeType() {
		// 用户修改手机号
		return String.valueOf(3);
	}

	@Override
	public void setVerifyCode(VerifyCode verifyCode) {

	}

	@Override
	protected void confirmVerifyCodeSuccess() {
		if (type == 0) {
			// Both steps send the same phone and code fields; only the presenter method differs by
			// type.
			mPresenter.updatePhone1(AtyUtils.getText(et_login_phone),
					AtyUtils.getText(et_login_code));
		} else if (type == 1) {
			mPresenter.updatePhone2(AtyUtils.getText(et_login_phone),
					AtyUtils.getText(et_login_code));
		}
	}

	@Override
	public void updatePhoneSuccess(String phone) {
		if (type == 0) {

			// Request code 2 lets onActivityResult pick out the result of the second step.
			startActivityForResult(new Intent(mActivity,
					UpdatePhoneActivity.class).putExtra("type", 1), 2);
		} else if (type == 1) {
			SpUtils.putData(mActivity, "user_phone", phone);
			setResult(Activity.RESULT_OK, new Intent().putExtra("phone", phone));
			finish();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result that carries data is forwarded. Backing out of step two leaves this
		// first screen open.
		if (resultCode == Activity.RESULT_OK && null != data) {
			switch (requestCode) {
			case 2:
				setResult(Activity.RESULT_OK, data);
				finish();
				break;

			default:
				break;
			}
		}
	}

}
