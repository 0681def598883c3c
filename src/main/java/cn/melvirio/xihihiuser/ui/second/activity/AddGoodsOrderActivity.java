/*
 * Confirm-order screen with a back-arrow titlebar and its own layout. initData is empty, so
 * nothing is loaded or bound after the layout is set.
 */
package cn.melvirio.xihihiuser.ui.second.activity;

import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;

public class AddGoodsOrderActivity extends BaseActivity {

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("确认订单")
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_add_goods_order);
    }

    @Override
    public void initData() {

    }

}
