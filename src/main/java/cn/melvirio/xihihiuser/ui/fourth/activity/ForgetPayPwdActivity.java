/*
 * Resets the payment password from a phone number, a verification code and the new password typed
 * twice. It builds on VerifyCodeActivity, which handles codes of type "2". The submit tap checks
 * each field in order and calls ForgetPayPwdPresenter.getForgetPayPwd only when both password
 * fields match. The presenter's success callback, setForgetPayPwd, shows a short message and
 * closes the screen.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.VerifyCodeActivity;
import cn.melvirio.xihihiuser.presenter.ForgetPayPwdPresenter;
import cn.melvirio.xihihiuser.view.ForgetPayPwdView;

public class ForgetPayPwdActivity extends VerifyCodeActivity<ForgetPayPwdPresenter> implements ForgetPayPwdView,View.OnClickListener{
	
	@Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("忘记支付密码")
                .create();
    }
	
	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_forget_pay_pwd);
	}

	@Override
	public ForgetPayPwdPresenter initPresenter() {
		return new ForgetPayPwdPresenter();
	}

	@Override
	public void onAttachView() {
		super.onAttachView();
		mPresenter.onAttach(this);
	}
	
	private EditText et_login_phone;
	private EditText et_login_code;
	private TextView tv_login_code;
	private EditText et_login_pwd;
	private EditText et_login_pwd2;
	private TextView tv_login_ok;
	
	@Override
	public void initView() {
		super.initView();
		et_login_phone = (EditText) findViewById(R.id.et_login_phone);
		et_login_code = (EditText) findViewById(R.id.et_login_code);
		tv_login_code = (TextView) findViewById(R.id.tv_login_code);
		et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
		et_login_pwd2 = (EditText) findViewById(R.id.et_login_pwd2);
		tv_login_ok = (TextView) findViewById(R.id.tv_login_ok);
		
		
		tv_login_ok.setOnClickListener(this);
	}
	
	@Override
	public void initData() {
		
	}

	@Override
	protected String initVerifyCodeType() {
		// Returned to the VerifyCodeActivity base as the kind of code being requested.
		return "2";
	}
	
	@Override
	protected void confirmVerifyCodeSuccess() {
		
	}

	@Override
	public void setForgetPayPwd() {
		AtyUtils.showShort(mActivity, "修改密码找回成功", false);
		// finish follows the toast, so the user lands back on the previous screen.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_ok:
			String phone = et_login_phone.getText().toString();
			String code = et_login_code.getText().toString();
			String pwd = et_login_pwd.getText().toString();
			String pwd2 = et_login_pwd2.getText().toString();
			// Only the first empty field is reported, in the order phone, code, new password,
			// repeat.
			if (TextUtils.isEmpty(phone)) {
				
				AtyUtils.showShort(mActivity, "请输入手机号", false);
			}else if (TextUtils.isEmpty(code)) {
				AtyUtils.showShort(mActivity, "请输入验证码", false);
			}else if (TextUtils.isEmpty(pwd)) {
				AtyUtils.showShort(mActivity, "请输入新支付密码", false);
			}else if (TextUtils.isEmpty(pwd2)) {
				AtyUtils.showShort(mActivity, "请再次输入支付密码", false);
			}else if (pwd.equals(pwd2)) {
				mPresenter.getForgetPayPwd(phone, code, pwd);
			}else {
				AtyUtils.showShort(mActivity, "两次输入的支付密码不同", false);
			}
			break;

		default:
			break;
		}
	}

}
