/*
 * Chooser screen for the payment password with two labels: one opens UpdatePayPwdActivity, the
 * other ForgetPayPwdActivity.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;

public class ModifyPayPwdActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setBackImage(R.drawable.back_black).setTitle("支付密码修改")
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_modify_pay_pwd);
	}

	private TextView tv_modify_update;
	private TextView tv_modify_wangji;

	@Override
	public void initView() {
		super.initView();
		tv_modify_update = (TextView) findViewById(R.id.tv_modify_update);
		tv_modify_wangji = (TextView) findViewById(R.id.tv_modify_wangji);
	}

	@Override
	public void initData() {
		// Listeners are attached here rather than in initView, so they depend on initView having
		// found both views first.
		tv_modify_update.setOnClickListener(this);
		tv_modify_wangji.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_modify_update:
			startActivity(new Intent(mActivity, UpdatePayPwdActivity.class));
			// finish after starting the next screen removes this chooser from the back stack, so
			// backing out of either password screen skips it.
			finish();
			break;
		case R.id.tv_modify_wangji:
			startActivity(new Intent(mActivity, ForgetPayPwdActivity.class));
			finish();
			break;

		default:
			break;
		}
	}

}
