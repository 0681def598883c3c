/*
 * Hosts a ShoppingCartFragment under a title bar with a back arrow and the title "购物车"; the cart
 * content itself is handled by that fragment.
 */
package cn.melvirio.xihihiuser.ui.second.activity;

import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.second.fragment.ShoppingCartFragment;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity {

	private ShoppingCartFragment fragment;
	
	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).setTitle("购物车").create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
	}

	@Override
	public void initData() {
		fragment = new ShoppingCartFragment();
		// replace puts the new fragment into fl_fragment in place of any fragment already shown
		// there.
		mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
	}

}
