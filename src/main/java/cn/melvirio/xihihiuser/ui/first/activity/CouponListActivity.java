/*
 * Shows a coupon list fragment in the fl_fragment container and passes it the isReturn flag from
 * the launching intent. The flag is the only state the activity holds, and it reaches the fragment
 * only through its constructor.
 */
package cn.melvirio.xihihiuser.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.first.fragment.CouponListFragment;

public class CouponListActivity extends BaseActivity {

   private boolean isReturn;
    private CouponListFragment fragment;
    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("万券齐发")
                .create();
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
       // The flag defaults to false when the launching intent has no such extra.
       isReturn = intent.getBooleanExtra("isReturn",false);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {


    }
    @Override
    public void initData() {
        // 切换Fragment
        fragment = new CouponListFragment(isReturn);

        mFragmentManager
                .beginTransaction()
                .replace(R.id.fl_fragment,fragment).commit();


    }


}
