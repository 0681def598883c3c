/*
 * Shows the car type screen, with a back button and the title "车辆类型" in the title bar, and
 * CarTypeListFragment placed in R.id.fl_fragment.
 */
package cn.melvirio.xihihiuser.ui.first.activity;

import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.first.fragment.CarTypeListFragment;

public class CarTypeListActivity extends BaseActivity {
    private CarTypeListFragment fragment;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black).setTitle("车辆类型").create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        fragment = new CarTypeListFragment();
        // replace swaps out whatever fragment the container already holds, so a repeated call
        // leaves only one list.
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();

    }

}
