/*
 * Shows a video entry with its play count, name and cover image, and forwards taps on the cover to
 * an OnClickListFirst listener with that entry. The cover loads through the framework's shared
 * AfApplication image loader rather than MyApplication's.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.GreatVideoListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FrstListAdapter extends BaseQuickAdapter<GreatVideoListBean, BaseViewHolder> {
    private OnClickListFirst onClickListFirst;

    public FrstListAdapter(int layoutResId, @Nullable List<GreatVideoListBean> data) {
        super(R.layout.item_frst_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GreatVideoListBean item) {
        // Appending "" turns videoPlayNum into text, so a count of 120 shows as "120".
        helper.setText(R.id.tv_first_play, item.videoPlayNum + "");
        helper.setText(R.id.tv_first_title, item.videoName);
        AfApplication.imageLoader.loadImage("https://media.example" + item.videoImg, (ImageView) helper.getView(R.id.iv_order_goods), R.drawable.wu);
        helper.getView(R.id.iv_order_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time and must be set through setOnClickListFirst
                // before a cover is tapped.
                onClickListFirst.OnClick(item);
            }
        });
    }

    public void setOnClickListFirst(OnClickListFirst onClickListFirst) {
        this.onClickListFirst = onClickListFirst;
    }

    /**
     * Receives the entry whose cover was tapped.
     */
    public interface OnClickListFirst {
        void OnClick(GreatVideoListBean greatVideoListBean);
    }
}
