/*
 * Shows every comment for one product by reading the "id" extra and placing a
 * GoodsTalkListFragment built with that id into the fl_fragment container.
 */
package cn.melvirio.xihihiuser.ui.second.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.second.fragment.GoodsTalkListFragment;

public class GoodsTalkListActivity extends BaseActivity {

    private String id;

    private GoodsTalkListFragment fragment;

    @Override
    public void initIntent(Intent intent) {
        id = intent.getStringExtra("id");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).setTitle("全部评价").create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        fragment = new GoodsTalkListFragment(id);
        // Replacing instead of adding leaves a single comment fragment in the container even if
        // initData runs again.
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
    }
}
