/*
 * Lists the coupons for one shop by passing the "id" extra to a WashShopCouponListFragment placed
 * in fl_fragment.
 */
package cn.melvirio.xihihiuser.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.first.fragment.WashShopCouponListFragment;

public class WashShopCouPonActivity extends BaseActivity {

    WashShopCouponListFragment fragment;
    private String id;
    private RecyclerView rv_coupon_shop;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("领取优惠券")
                .create();
    }

    @Override
    public void initIntent(Intent intent) {
        // id is null if the extra is missing; the details screen passes the shop id it was opened
        // with.
        id = intent.getStringExtra("id");
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        fragment = new WashShopCouponListFragment(id);
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
    }
}
