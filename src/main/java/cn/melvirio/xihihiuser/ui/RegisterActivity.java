/*
 * Shared screen for creating an account and for resetting a password, chosen by the type extra: 1
 * for registration, 2 for recovery. The type sets the title, the button text, whether the
 * invite-code row shows, and the verify-code type passed to the base VerifyCodeActivity. Tapping
 * the button runs the base class's verify-code confirmation, while the password checks and the
 * presenter request live in the confirmVerifyCodeSuccess override. On success, phone and password
 * are returned as the activity result so the caller can log in with them.
 */
package cn.melvirio.xihihiuser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.VerifyCodeActivity;
import cn.melvirio.xihihiuser.bean.VerifyCode;
import cn.melvirio.xihihiuser.presenter.RegisterPresenter;
import cn.melvirio.xihihiuser.view.RegisterView;

/**
 * 注册，找回密码
 */
public class RegisterActivity extends VerifyCodeActivity<RegisterPresenter> implements RegisterView, View.OnClickListener {

    private EditText et_login_pwd, et_login_pwd2, et_login_invite;
    private TextView tv_login_ok;
    private LinearLayout ll_login_invite;

    /**
     * Any value other than 1 or 2 gives an empty title, a hidden invite row, and no request after
     * the password checks pass.
     */
    private int type;// 1 - 注册账号，2 - 找回密码

    @Override
    public void initIntent(Intent intent) {
        // Falls back to registration when no type extra is given.
        type = intent.getIntExtra("type", 1);
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle(type == 1 ? "注册账号" : (type == 2 ? "找回密码" : ""))
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_register);
    }

    @Override
    public void initView() {
        super.initView();
        et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
        et_login_pwd2 = (EditText) findViewById(R.id.et_login_pwd2);
        ll_login_invite = (LinearLayout) findViewById(R.id.ll_login_invite);
        et_login_invite = (EditText) findViewById(R.id.et_login_invite);
        tv_login_ok = (TextView) findViewById(R.id.tv_login_ok);
    }

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @Override
    public void initData() {
        // The invite row is shown only for registration and removed from the layout otherwise,
        // matching the fact that only the register request sends the invite code.
        ll_login_invite.setVisibility(type == 1 ? View.VISIBLE : View.GONE);// 1 - 注册时显示邀请码
        tv_login_ok.setText(type == 1 ? "注册" : "确定");
        tv_login_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_ok:// 确定
                // The button does not check the passwords itself; it first goes through the base
                // class's confirmVerifyCode.
                confirmVerifyCode();
                break;
        }
    }

    @Override
    protected String initVerifyCodeType() {
        // The mode number as a string, e.g. type 2 gives "2".
        return type + "";
    }

    @Override
    public void setVerifyCode(VerifyCode data) {

    }

    @Override
    protected void confirmVerifyCodeSuccess() {
        // Checks stop at the first failure: empty password, empty confirmation, then a mismatch.
        // The first two show the field's own hint text as the message.
        if (AtyUtils.isTextEmpty(et_login_pwd)) {
            AtyUtils.showShort(mActivity, et_login_pwd.getHint(), false);
        } else if (AtyUtils.isTextEmpty(et_login_pwd2)) {
            AtyUtils.showShort(mActivity, et_login_pwd2.getHint(), false);
        } else if (!AtyUtils.isSameText(et_login_pwd, et_login_pwd2)) {
            AtyUtils.showShort(mActivity, "两次输入的密码不一致", false);
        } else if (type == 1) {// 注册账号
            // et_login_phone and et_login_code are inherited from VerifyCodeActivity; only
            // registration also sends the invite code.
            mPresenter.register(AtyUtils.getText(et_login_phone), AtyUtils.getText(et_login_pwd),
                    AtyUtils.getText(et_login_code), AtyUtils.getText(et_login_invite));
        } else if (type == 2) {// 找回密码
            mPresenter.findPwd(AtyUtils.getText(et_login_phone), AtyUtils.getText(et_login_pwd),
                    AtyUtils.getText(et_login_code));
        }
    }

    @Override
    public void registerSuccess(String phone, String pwd) {
        // The phone and pwd keys are read back by LoginActivity.onActivityResult, which logs in
        // with them right away.
        setResult(RESULT_OK, new Intent().putExtra("phone", phone).putExtra("pwd", pwd));
        finish();
    }

    @Override
    public void findPwdSuccess(String phone, String pwd) {
        setResult(RESULT_OK, new Intent().putExtra("phone", phone).putExtra("pwd", pwd));
        finish();
    }
}
