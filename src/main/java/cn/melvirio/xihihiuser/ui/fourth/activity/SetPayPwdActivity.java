/*
 * Lets the user set a payment password by typing it twice. The confirm button checks that both
 * fields are filled and equal before the presenter submits the first one. When the presenter
 * reports success through getSetPayPwd, a UserEvent is posted on the bus and the screen closes.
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
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.event.UserEvent;
import cn.melvirio.xihihiuser.presenter.SetPayPwdPresenter;
import cn.melvirio.xihihiuser.view.SetPayPwdView;

import zm.bus.event.BusProvider;

/**
 * 设置支付密码
 */
public class SetPayPwdActivity extends BaseActivity<SetPayPwdPresenter> implements SetPayPwdView, View.OnClickListener {

    private EditText et_pay_pwd;
    private EditText et_pay_pwd2;
    private TextView tv_pay_ok;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("设置支付密码")
                .create();
    }

    @Override
    public SetPayPwdPresenter initPresenter() {
        return new SetPayPwdPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_set_pay_pwd);
    }

    @Override
    public void initData() {

        // The views are looked up here instead of in initView, so onClick can only work once
        // initData has run.
        et_pay_pwd = (EditText) findViewById(R.id.et_pay_pwd);
        et_pay_pwd2 = (EditText) findViewById(R.id.et_pay_pwd2);
        tv_pay_ok = (TextView) findViewById(R.id.tv_pay_ok);

        tv_pay_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_ok:
                String pwd1 = et_pay_pwd.getText().toString();
                String pwd2 = et_pay_pwd2.getText().toString();

                // The checks run in order and stop at the first failure, each with its own toast;
                // "1234" and "1243" pass both emptiness checks and then fail the match.
                if (TextUtils.isEmpty(pwd1)) {
                    AtyUtils.showShort(mActivity, "请输入支付密码", false);
                    return;
                }
                if (TextUtils.isEmpty(pwd2)) {
                    AtyUtils.showShort(mActivity, "请再次输入支付密码", false);
                    return;
                }
                if (!TextUtils.equals(pwd1, pwd2)) {
                    AtyUtils.showShort(mActivity, "两次输入的密码不同", false);
                    return;
                }
                // Only pwd1 is sent, since the check above proved it equals pwd2.
                mPresenter.setSetPayPwd(pwd1);
                break;
        }
    }

    @Override
    public void getSetPayPwd() {
        // Posts UserEvent with code 1 on the shared bus before closing, so registered subscribers
        // hear of the success.
        BusProvider.getInstance().post(new UserEvent(1));
        finish();
    }
}
