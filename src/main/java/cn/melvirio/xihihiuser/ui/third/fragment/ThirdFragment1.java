/*
 * Builds a tab strip of five titled tabs, each backed by a DispatchOrderListFragment created with
 * its tab index, and links the tabs to a ViewPager through a pager adapter.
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

public class ThirdFragment1 extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> listFragment;

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_tab_layout, null);
    }

    @Override
    public void initView(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        List<String> listTitle = new ArrayList<>();
        listTitle.add("全部");
        listTitle.add("待付款");
        listTitle.add("服务中");
        listTitle.add("待评价");
        listTitle.add("投诉");
        listFragment = new ArrayList<>();
        for (int i = 0; i < listTitle.size(); i++) {
            // The index i becomes the list's status, so the title order must match the case order
            // in DispatchOrderListFragment.setParams. For example, index 2, the third title, sends
            // type "3".
            listFragment.add(new DispatchOrderListFragment(i));
        }
        // The limit equals the tab count, so the pager keeps all five lists alive instead of
        // rebuilding them on swipe.
        viewPager.setOffscreenPageLimit(listTitle.size());
        viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, listFragment, listTitle));
        tabLayout.setupWithViewPager(viewPager);
    }
}
