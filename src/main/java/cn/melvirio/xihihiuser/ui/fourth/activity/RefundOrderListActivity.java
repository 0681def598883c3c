/*
 * Shows the refund order list by placing a RefundOrderListFragment in the fl_fragment container
 * under a titled bar. initContent sets no layout of its own, so the container is looked up in
 * whatever layout the base class supplies.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.fourth.fragment.RefundOrderListFragment;

public class RefundOrderListActivity extends BaseActivity {
    private RefundOrderListFragment fragment;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("退款订单")
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        fragment = new RefundOrderListFragment();

        // Replace drops any fragment already in fl_fragment, so a repeated initData still leaves a
        // single list.
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
    }

}
