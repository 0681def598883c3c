/*
 * Binds each GreatVideoListBean into a video tile with play count, title and cover image, and
 * opens VideoDetailsActivity for the tapped video by passing its id.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.GreatVideoListBean;
import cn.melvirio.xihihiuser.ui.first.activity.VideoDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 视频
 */
public class VideoListAdapter extends BaseQuickAdapter<GreatVideoListBean, BaseViewHolder> {
    public VideoListAdapter(int layoutResId, @Nullable List<GreatVideoListBean> data) {
        super(R.layout.item_video_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GreatVideoListBean item) {
        // Appending "" turns the count into text, so the CharSequence setText overload is used
        // rather than the one taking a string resource id.
        helper.setText(R.id.tv_first_play,item.videoPlayNum+"");
        helper.setText(R.id.tv_first_title,item.videoName);
        // This cover loads through AfApplication's image loader, from the host plus videoImg.
        AfApplication.imageLoader.loadImage("https://admin.carwash.example"+item.videoImg,(ImageView)helper.getView(R.id.iv_order_goods),R.drawable.wu);
        helper.getView(R.id.ll_video_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, VideoDetailsActivity.class).putExtra("id",item.id));
            }
        });
    }
}
