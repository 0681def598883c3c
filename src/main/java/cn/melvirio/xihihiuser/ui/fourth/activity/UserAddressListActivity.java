/*
 * Shows the user's address list by placing a UserAddressListFragment in this screen's layout. The
 * isReturn flag comes from the launching Intent. The flag picks the title (choosing an address, or
 * managing addresses) and is handed to the fragment.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.fourth.fragment.UserAddressListFragment;

/**
 * 我的地址列表
 * 
 */
public class UserAddressListActivity extends BaseActivity {

	private boolean isReturn;
	private UserAddressListFragment fragment;
	
	@Override
    public void initIntent(Intent intent) {
		isReturn = intent.getBooleanExtra("isReturn", false);
	}
	
	@Override
	public BaseTitlebar initTitlebar() {
		// The title depends on isReturn, so initIntent must have run before the title bar is
		// built.
		return new DefaultTitlebar.Builder(this)
				.setBackImage(R.drawable.back_black)
				.setTitle( isReturn ? "选择地址" : "地址管理")
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_user_address);
	}

	@Override
	public void initData() {
		// The replace needs the R.id.ll_user_address container from the layout that initContent
		// sets.
		fragment = new UserAddressListFragment(isReturn);
		mFragmentManager.beginTransaction().replace(R.id.ll_user_address,
				fragment).commit();
	}
}
