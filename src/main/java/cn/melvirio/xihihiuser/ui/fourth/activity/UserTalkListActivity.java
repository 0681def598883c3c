/*
 * Shows the user's reviews in three fixed tabs, one list fragment per review source, on the shared
 * tab layout. initData relies on initView having found the TabLayout and ViewPager, then wires
 * titles, fragments and the adapter in that order.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.fourth.fragment.MakeTalkFragment;
import cn.melvirio.xihihiuser.ui.fourth.fragment.UserTalkListFragment;
import cn.melvirio.xihihiuser.ui.fourth.fragment.UserWashCarShopTalkListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价 商品订单 预约洗车
 */
public class UserTalkListActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> listFragment;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("我的评价")
                .create();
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
        // Titles and fragments are paired by list position, so this order must match listFragment
        // below: title 0 goes with UserTalkListFragment, title 1 with MakeTalkFragment, and title
        // 2 with UserWashCarShopTalkListFragment.
        List<String> listTitle = new ArrayList<>();
        listTitle.add("商品订单");
        listTitle.add("预约洗车");
        listTitle.add("到店洗车");

        listFragment = new ArrayList<>();
        listFragment.add(new UserTalkListFragment());
        listFragment.add(new MakeTalkFragment());
        listFragment.add(new UserWashCarShopTalkListFragment());

        // With a limit of 3 every page stays loaded, so none of the three lists is torn down and
        // fetched again when the user switches tabs.
        viewPager.setOffscreenPageLimit(listTitle.size());
        viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, listFragment, listTitle));
        tabLayout.setupWithViewPager(viewPager);
    }
}
