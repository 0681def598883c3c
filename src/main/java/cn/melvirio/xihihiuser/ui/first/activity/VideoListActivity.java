/*
 * Shows the video list by placing a new VideoListFragment under a titlebar; the activity passes
 * the fragment no arguments.
 */
package cn.melvirio.xihihiuser.ui.first.activity;

import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.first.fragment.VideoListFragment;

public class VideoListActivity extends BaseActivity {

   private VideoListFragment fragment;
    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("精彩视频")
                .create();
    }


    @Override
    public void initContent(Bundle savedInstanceState) {


    }
    @Override
    public void initData() {
        // 切换Fragment

        fragment = new VideoListFragment();

        // replace removes any fragment already in fl_fragment, so the container holds only this
        // list.
        mFragmentManager
                .beginTransaction()
                .replace(R.id.fl_fragment,fragment).commit();


    }


}
