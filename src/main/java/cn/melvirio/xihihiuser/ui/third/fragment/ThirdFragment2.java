/*
 * A tab bar over a ViewPager. initView finds both widgets. initData builds five titled pages, each
 * a BusinessOrderListFragment for one status, and binds them through ZmPagerAdapter.
 */
package cn.melvirio.xihihiuser.ui.third.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-shop service orders, one tab per status (the twin of ThirdFragment1).
 */
public class ThirdFragment2 extends BaseFragment {
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private List<Fragment> listFragment;

	@Override
	public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root gets no layout params from a container.
		return inflater.inflate(R.layout.activity_tab_layout, null);
	}

	@Override
	public void initView(View view) {
		tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
	}

	@Override
	public void initData() {
		// Tab index i becomes BusinessOrderListFragment's status i: 0 all, 1 waiting for
		// acceptance, 2 waiting for service, 3 to review, 4 complaint.
		List<String> listTitle = new ArrayList<>();
		listTitle.add("全部");
		listTitle.add("待接单");
		listTitle.add("待服务");
		listTitle.add("待评价");
		listTitle.add("投诉");
		listFragment = new ArrayList<>();
		for (int i = 0; i < listTitle.size(); i++) {
			// The index doubles as the status, so reordering the titles above changes which status
			// each tab loads.
			listFragment.add(new BusinessOrderListFragment(i));
		}
		// The limit equals the tab count, so every page stays alive once it is created and
		// switching tabs does not rebuild a list.
		viewPager.setOffscreenPageLimit(listTitle.size());
		viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, listFragment, listTitle));
		// Must follow setAdapter, because setupWithViewPager takes its tabs and titles from the
		// pager's adapter.
		tabLayout.setupWithViewPager(viewPager);
	}
}
