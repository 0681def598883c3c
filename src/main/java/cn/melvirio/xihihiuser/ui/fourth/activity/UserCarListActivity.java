/*
 * Shows the user's vehicle list by placing a UserCarListFragment in this screen's layout. The
 * isReturn flag comes from the launching Intent. The flag picks the title (choosing a vehicle, or
 * managing vehicles) and is passed to the fragment.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.fourth.fragment.UserCarListFragment;

/**
 * 车辆列表
 *
 */
public class UserCarListActivity extends BaseActivity {

	private boolean isReturn;
	private UserCarListFragment fragment;
	
	@Override
    public void initIntent(Intent intent) {
		isReturn = intent.getBooleanExtra("isReturn", false);
	}
	
	@Override
	public BaseTitlebar initTitlebar() {
		// The title reads isReturn, so initIntent must have run before the title bar is built.
		return new DefaultTitlebar.Builder(this)
				.setBackImage(R.drawable.back_black)
				.setTitle(isReturn ? "选择车辆" : "车辆管理")
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_user_car);
	}

	@Override
	public void initData() {
		// The R.id.ll_user_car container must come from the layout set in initContent.
		fragment = new UserCarListFragment(isReturn);
		mFragmentManager.beginTransaction().replace(R.id.ll_user_car,
				fragment).commit();
	}
}
