/*
 * Shows the shop list by placing a WashCarShopListFragment in fl_fragment, built from the boolean
 * "isRecview" extra; initIntent must run before initData so the flag is read before the fragment
 * is made.
 */
package cn.melvirio.xihihiuser.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.first.fragment.WashCarShopListFragment;

/**
 * 洗车店铺列表
 */
public class WashCarShopListActivity extends BaseActivity {

    private WashCarShopListFragment fragment;
    private boolean isRecview;

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        // A missing extra reads as false, the same value the details screen uses for its embedded
        // list.
        isRecview = intent.getBooleanExtra("isRecview", false);
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("洗车店")
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        fragment = new WashCarShopListFragment(isRecview);
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
    }
}
