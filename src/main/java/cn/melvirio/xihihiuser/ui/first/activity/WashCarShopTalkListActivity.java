/*
 * Shows every review of one shop by placing a WashCarShopTalkListFragment, built from the "star"
 * and "id" extras, in fl_fragment once initIntent has read them.
 */
package cn.melvirio.xihihiuser.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.first.fragment.WashCarShopTalkListFragment;

public class WashCarShopTalkListActivity extends BaseActivity {

    private int star;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("全部评价")
                .create();
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        // star is 0 when the extra is missing; the details screen sends 4 along with the shop's
        // id.
        star = intent.getIntExtra("star", 0);
        id = intent.getStringExtra("id");
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

    }

    private WashCarShopTalkListFragment fragment;
    private String id;

    @Override
    public void initData() {
        fragment = new WashCarShopTalkListFragment(star, id);
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
    }
}
