/*
 * Binds image addresses into item_img cells. Tapping a cell opens ShowBigImageListActivity at that
 * cell's position, with the whole list to page through.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.wximageselector.ShowBigImageListActivity;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The viewer needs an ArrayList extra, so callers must pass an ArrayList as data for the cast
     * in the constructor to hold.
     */
    ArrayList<String> images;

    public ImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(R.layout.item_img, data);
        images = (ArrayList<String>) data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        MyApplication.imageLoader.loadImage(item, (ImageView) helper.getView(R.id.iv_img), R.drawable.wu);
        // The position read at bind time becomes the viewer's starting page, for example 2 for the
        // third cell.
        final int position = helper.getLayoutPosition();
        helper.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ShowBigImageListActivity.class)
                        .putExtra("page", position)
                        .putStringArrayListExtra("images", images));
            }
        });
    }
}
