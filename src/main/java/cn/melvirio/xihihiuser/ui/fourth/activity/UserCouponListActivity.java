/*
 * Shows the user's coupons in three tabs: unused, used and expired. Each tab is a
 * UserCouponListFragment given its tab index and the isReturn flag from the launching Intent.
 * initView finds the tab strip and pager. initData builds the fragments, attaches them through a
 * ZmPagerAdapter and links the tabs to the pager.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.fourth.fragment.UserCouponListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 * 
 */
public class UserCouponListActivity extends BaseActivity {

	private boolean isReturn;// 是否是返回页面
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private List<Fragment> listFragment;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setBackImage(R.drawable.back_black)
				.setTitle("我的优惠券")
				.create();
	}
	
	@Override
	public void initIntent(Intent intent) {
		super.initIntent(intent);
		isReturn = intent.getBooleanExtra("isReturn", false);
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_tab_layout);
	}

	@Override
	public void initView() {
		super.initView();
		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}
	
	@Override
	public void initData() {
		List<String> listTitle = new ArrayList<String>();
		listTitle.add("未使用");
		listTitle.add("已使用");
		listTitle.add("已过期");
		listFragment = new ArrayList<Fragment>();
		for(int i=0; i<listTitle.size(); i++){
			// The index i (0, 1, 2) follows the title order above, so the fragment at position 1
			// is the used-coupons tab.
			listFragment.add(new UserCouponListFragment(i, isReturn));
		}
		// With three pages, a limit of 3 keeps every tab's fragment alive while swiping.
		viewPager.setOffscreenPageLimit(listTitle.size());
		viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, listFragment, listTitle));
		// This is called after setAdapter, so the tabs are built from pages that already exist.
		tabLayout.setupWithViewPager(viewPager);
	}
}
