/*
 * Same three-field check as the login password screen, but for the pay password, with the mismatch
 * test folded into one else-if chain. A valid tap calls UpdatePayPwdPresenter.setUpdatePayPwd with
 * the original and new values. When the presenter calls back setUpDatePayPwd, the screen posts
 * UserEvent(1) on the shared bus and finishes.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.event.UserEvent;
import cn.melvirio.xihihiuser.presenter.UpdatePayPwdPresenter;
import cn.melvirio.xihihiuser.view.UpdatePayPwdView;

import zm.bus.event.BusProvider;

public class UpdatePayPwdActivity extends BaseActivity<UpdatePayPwdPresenter>
		implements UpdatePayPwdView, View.OnClickListener {
	private EditText et_pwd_original;
	private EditText et_pwd_new;
	private EditText et_pwd_anewnew;
	private TextView tv_arrirm;

	@Override
	public UpdatePayPwdPresenter initPresenter() {
		return new UpdatePayPwdPresenter();
	}

	@Override
	public void onAttachView() {
		super.onAttachView();
		mPresenter.onAttach(this);
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setBackImage(R.drawable.back_black).setTitle("支付密码修改")
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_update_pay_pwd);
	}

	@Override
	public void initData() {

		et_pwd_original = (EditText) findViewById(R.id.et_pwd_original);
		et_pwd_new = (EditText) findViewById(R.id.et_pwd_new);
		et_pwd_anewnew = (EditText) findViewById(R.id.et_pwd_anewnew);
		tv_arrirm = (TextView) findViewById(R.id.tv_arrirm);
		tv_arrirm.setOnClickListener(this);
	}

	/**
	 * 返回数据
	 */
	@Override
	public void setUpDatePayPwd() {
		// Posted through the BusProvider singleton, so any subscriber registered on that bus sees
		// it, whichever screen opened this one.
		BusProvider.getInstance().post(new UserEvent(1));
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_arrirm:
			String original = et_pwd_original.getText().toString();
			String newpwd = et_pwd_new.getText().toString();
			String anewnew = et_pwd_anewnew.getText().toString();

			// Each empty field stops the chain with its own toast. The checks go in order:
			// original, new, repeat.
			if (TextUtils.isEmpty(original)) {
				Toast.makeText(mActivity, "请输入原支付密码", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(newpwd)) {
				Toast.makeText(mActivity, "请输入新支付密码", Toast.LENGTH_SHORT)
						.show();
			} else if (TextUtils.isEmpty(anewnew)) {
				Toast.makeText(mActivity, "请再输入一遍新支付密码",
						Toast.LENGTH_SHORT).show();
			} else if (!TextUtils.equals(newpwd, anewnew)) {
				Toast.makeText(mActivity, "两次输入的新支付密码不同请重新输入",
						Toast.LENGTH_SHORT).show();
				// On a mismatch both new entries are cleared so they are typed again, while the
				// original stays filled.
				et_pwd_new.setText("");
				et_pwd_anewnew.setText("");
			} else {
				// Reached only when all three fields are non-empty and the two new entries are
				// identical.
				mPresenter.setUpdatePayPwd(original, newpwd);
			}
			break;
		default:
			break;
		}

	}
}
