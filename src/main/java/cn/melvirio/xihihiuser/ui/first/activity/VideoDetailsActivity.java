/*
 * Shows a video details screen whose related-videos area is a GuanVideoFragment built with the
 * video id from the launching intent. The id is read in initIntent and handed to the fragment in
 * initData.
 */
package cn.melvirio.xihihiuser.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.first.fragment.GuanVideoFragment;

public class VideoDetailsActivity extends BaseActivity {
    private String id;
    private GuanVideoFragment fragment;

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        // Null when the launching intent carries no id, and it is passed on as null.
        id = intent.getStringExtra("id");

    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("视频详情")
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

        setContent(R.layout.activity_video_details);

    }
    @Override
    public void initView() {
        super.initView();
    }
    @Override
    public void initData() {
        // 切换Fragment

         fragment= new GuanVideoFragment(id);

        // Goes into ll_video_xiangguan, which comes from the activity_video_details layout set in
        // initContent.
        mFragmentManager
                .beginTransaction()
                .replace(R.id.ll_video_xiangguan,fragment).commit();


    }


}
