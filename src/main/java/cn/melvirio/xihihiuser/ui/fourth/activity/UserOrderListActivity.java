/*
 * Shows the user's orders in five swipeable tabs, each a UserOrderListFragment built with its tab
 * position, and opens on the tab named in the launching intent. initData depends on the views
 * found in initView and on the index read in initIntent.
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
import cn.melvirio.xihihiuser.base.BasePayActivity;
import cn.melvirio.xihihiuser.ui.fourth.fragment.UserOrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单
 */
public class UserOrderListActivity extends BasePayActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> listFragment;
    /**
     * Tab position to open first, read from the "index" extra; 0, the first tab, when the extra is
     * absent.
     */
    private int index;

    @Override
    public void initIntent(Intent intent) {
        index = intent.getIntExtra("index", 0);
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).setTitle("全部订单").create();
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
        List<String> listTitle = new ArrayList<>();
        listTitle.add("全部");
        listTitle.add("待付款");
        listTitle.add("待发货");
        listTitle.add("待收货");
        listTitle.add("待评价");

        listFragment = new ArrayList<>();
        // Position i is passed to the fragment, so it must stay in step with listTitle: for
        // example, i = 3 pairs the fourth title with new UserOrderListFragment(3).
        for (int i = 0; i < listTitle.size(); i++) {
            listFragment.add(new UserOrderListFragment(i));
        }

        // A limit equal to the tab count, 5, keeps every other page alive, so switching tabs does
        // not rebuild their fragments.
        viewPager.setOffscreenPageLimit(listTitle.size());
        viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, listFragment, listTitle));
        tabLayout.setupWithViewPager(viewPager);
        // Posted rather than called directly so the tab switch runs after the TabLayout has
        // finished linking to the pager; index 2 then selects the third tab.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(index);
            }
        });
    }

    @Override
    public void addPayOrder(int payType, String paypwd) {

    }

    @Override
    public void paySuccess() {

    }

    @Override
    public void payFailed() {

    }

    @Override
    public void payFinish() {

    }
}
