/*
 * Grid adapter over image addresses, built on ZmAdapter. Each cell loads its address. A tap either
 * reports the position and address to the OnCallbackListener, when one was given, or opens
 * ShowBigImageListActivity at the tapped page with the whole list. The viewer takes an ArrayList
 * extra, so the list is also kept as one in images.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.wximageselector.ShowBigImageListActivity;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends ZmAdapter<String> {

    /**
     * Optional; when it is null, taps open the image viewer instead.
     */
    private OnCallbackListener listener;
    /**
     * The list handed to the viewer. It is null when the list given was not an ArrayList, and a
     * null list disables the viewer.
     */
    private ArrayList<String> images;

    /**
     * Uses the square item_grid_image_1_1 layout and no listener.
     */
    public GridImageAdapter(Context mContext, List<String> itemList) {
        this(mContext, itemList, R.layout.item_grid_image_1_1);
    }

    public GridImageAdapter(Context mContext, List<String> itemList, int layoutId) {
        // A null listener means taps go to the image viewer.
        this(mContext, itemList, layoutId, null);
    }

    public GridImageAdapter(Context mContext, List<String> itemList, int layoutId, OnCallbackListener listener) {
        super(mContext, itemList, layoutId);
        this.listener = listener;
        try {
            // The cast keeps the caller's own list object as images, not a copy.
            images = (ArrayList<String>) itemList;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setList(List<String> itemList) {
        super.setList(itemList);
        // The viewer takes the new images, as the constructor takes the first ones.
        images = itemList instanceof ArrayList ? (ArrayList<String>) itemList : null;
        notifyDataSetChanged();
    }

    @Override
    public void init(ZmHolder zmHolder, final String t, final int position) {
        final ImageView iv_image = zmHolder.getView(R.id.iv_image);
        MyApplication.imageLoader.loadImage(t, iv_image);
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCallback(position, t);
                } else {
                    // With no list or an empty one, a tap without a listener does nothing.
                    if (images != null && images.size() > 0)
                        mContext.startActivity(new Intent(mContext, ShowBigImageListActivity.class)
                                .putExtra("page", position)
                                .putStringArrayListExtra("images", images));
                }
            }
        });
    }
}
