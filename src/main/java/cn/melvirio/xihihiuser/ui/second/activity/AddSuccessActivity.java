/*
 * Shows a fixed success layout whose title depends on the "type" extra; initData loads nothing.
 */
package cn.melvirio.xihihiuser.ui.second.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;

public class AddSuccessActivity extends BaseActivity{

    @Override
    public BaseTitlebar initTitlebar() {
        // Type 1 gives the payment title, 2 the review title, and any other value, including 0
        // when the extra is missing, the recharge title.
        return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).
                setTitle(type==1 ? "支付成功" : type==2 ? "评价完成" : "充值完成").create();
    }

    private int type;

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        type = intent.getIntExtra("type", 0);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_add_success);
    }

    public void initData() {

    }

}
