/*
 * Shows a subcategory as an image with its name and, on tap, opens the search results screen for
 * it, passing the name under "key" and the id under "classId". Unlike the other adapters here, it
 * inflates the layout id given to its constructor, which must contain ll_category, iv_category_img
 * and tv_category_name.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.GoodsCategoryList;
import cn.melvirio.xihihiuser.ui.second.activity.SearchResultActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsCategoryChildListAdapter extends BaseQuickAdapter<GoodsCategoryList.ChildsBean, BaseViewHolder> {
    public GoodsCategoryChildListAdapter(int layoutResId, @Nullable List<GoodsCategoryList.ChildsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsCategoryList.ChildsBean item) {
        LinearLayout ll_category=helper.getView(R.id.ll_category);
        ImageView iv_category_img = helper.getView(R.id.iv_category_img);
        TextView tv_category_name = helper.getView(R.id.tv_category_name);
        // The relative image path is appended directly to the media host prefix.
        MyApplication.imageLoader.loadImage("https://media.example" + item.image, iv_category_img, R.drawable.wu);
        tv_category_name.setText(item.name);
        ll_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's item, so after recycling a tap searches for
                // whichever subcategory was bound to the row most recently.
                mContext.startActivity(new Intent(mContext, SearchResultActivity.class).putExtra("key", item.name).putExtra("classId", item.id));
            }
        });
    }
}
