/*
 * Binds videos into item_video_list rows that show the play count, description and cover image.
 * Tapping a row opens VideoDetailsActivity for that video's id.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.GuanVideoBean;
import cn.melvirio.xihihiuser.ui.first.activity.VideoDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GuanVideoListAdapter extends BaseQuickAdapter<GuanVideoBean, BaseViewHolder> {

    public GuanVideoListAdapter(int layoutResId, @Nullable List<GuanVideoBean> data) {
        super(R.layout.item_video_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GuanVideoBean item) {
        // Appending "" turns the count into text. Passing a bare int to setText would be treated
        // as a string resource id.
        helper.setText(R.id.tv_first_play, item.videoPlayNum + "");
        helper.setText(R.id.tv_first_title, item.videoDes);
        // Loads the cover through AfApplication's image loader, after appending the image path to
        // the server host prefix.
        AfApplication.imageLoader.loadImage("https://admin.app.example" + item.videoImg, (ImageView) helper.getView(R.id.iv_order_goods), R.drawable.wu);
        // The click goes on the ll_video_list container, and the listener is set again on each
        // bind for the current item.
        helper.getView(R.id.ll_video_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, VideoDetailsActivity.class).putExtra("id", item.id));
            }
        });

    }
}
