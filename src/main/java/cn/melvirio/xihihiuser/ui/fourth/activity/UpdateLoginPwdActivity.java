/*
 * Collects the current password and the new one typed twice, checks them, and passes the original
 * and new password to UpdateLoginPresenter.setUpdateLogin. Views are found and bound in initData
 * rather than in initView. The presenter reports back through getUpdateLogin, which has an empty
 * body, so this screen stays open after a change.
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
import cn.melvirio.xihihiuser.presenter.UpdateLoginPresenter;
import cn.melvirio.xihihiuser.view.UpdateLoginView;

public class UpdateLoginPwdActivity extends BaseActivity<UpdateLoginPresenter>
		implements View.OnClickListener, UpdateLoginView {

	private TextView tv_arrirm;
	private EditText et_pwd_new;
	private EditText et_pwd_anewnew;
	private EditText et_pwd_original;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setBackImage(R.drawable.back_black).setTitle("登录密码修改")
				.create();
	}

	@Override
	public UpdateLoginPresenter initPresenter() {
		return new UpdateLoginPresenter();
	}

	@Override
	public void onAttachView() {
		super.onAttachView();
		mPresenter.onAttach(this);
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_update_login_pwd);
	}

	@Override
	public void initData() {
		et_pwd_original = (EditText) findViewById(R.id.et_pwd_original);
		et_pwd_new = (EditText) findViewById(R.id.et_pwd_new);
		et_pwd_anewnew = (EditText) findViewById(R.id.et_pwd_anewnew);
		tv_arrirm = (TextView) findViewById(R.id.tv_arrirm);
		tv_arrirm.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_arrirm:
			String original = et_pwd_original.getText().toString();
			String newpwd = et_pwd_new.getText().toString();
			String anewnew = et_pwd_anewnew.getText().toString();

			// The checks run in order and stop at the first failure, so one tap shows at most one
			// toast: original empty first, then new empty, then repeat empty.
			if (TextUtils.isEmpty(original)) {
				Toast.makeText(mActivity, "请输入原密码", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(newpwd)) {
				Toast.makeText(mActivity, "请输入新密码", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(anewnew)) {
				Toast.makeText(mActivity, "请再输入一遍新密码", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Only an identical pair reaches the presenter. On a mismatch both new-password
				// boxes are cleared but the original is kept; for example, "abc1" against "abc2"
				// empties both new fields.
				if (TextUtils.equals(newpwd, anewnew)) {
					mPresenter.setUpdateLogin(original, newpwd);
				} else {
					Toast.makeText(mActivity, "两次输入的新密码不同请重新输入",
							Toast.LENGTH_SHORT).show();
					et_pwd_new.setText("");
					et_pwd_anewnew.setText("");
				}

			}
			break;

		default:
			break;
		}

	}

	@Override
	public void getUpdateLogin() {

	}

}
