/*
 * Binds goods categories into rows of one of two kinds, chosen by whether the inflated layout
 * contains the iv_category_img view. Rows without that view are selectable text entries: a row
 * counts as selected when its item id equals the stored id, or, if no id is stored, when its
 * position equals the stored index. A selected row gets a visible flag, the lighter gray
 * background and the dark text colour; other rows are white with light gray text. Rows with the
 * image view show a category picture on a white background instead. setIndex replaces the
 * selection and redraws every row.
 */
package cn.melvirio.xihihiuser.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.GoodsCategoryList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsCategoryListAdapter extends BaseQuickAdapter<GoodsCategoryList, BaseViewHolder> {

    /**
     * Position of the selected row, used only while id is empty.
     */
    private int index;
    /**
     * Id of the selected category; when non-empty it overrides index.
     */
    private String id;

    public GoodsCategoryListAdapter(int layoutResId, @Nullable List<GoodsCategoryList> data, int index, String id) {
        super(layoutResId, data);
        this.index = index;
        this.id = id;
    }

    /**
     * Both values are replaced together, so passing an empty id switches selection back to
     * position matching. notifyDataSetChanged rebinds every row, so the old selection is cleared
     * as the new one is drawn.
     */
    public void setIndex(int index, String id) {
        this.index = index;
        this.id = id;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCategoryList item) {
        int colorText = R.color.colorText;
        int colorBg = R.color.colorBgLighterGray;
        int position = helper.getLayoutPosition();
        LinearLayout ll_category = helper.getView(R.id.ll_category);
        ImageView iv_category_img = helper.getView(R.id.iv_category_img);
        TextView tv_category_name = helper.getView(R.id.tv_category_name);
        View vi_select_flag = helper.getView(R.id.vi_select_flag);
        // A missing image view marks the text-only layout. The selection flag and the name colour
        // are set only in this branch.
        if (iv_category_img == null) {
            if (TextUtils.isEmpty(id)) {// 无id时按位置判断选中
                if (position == index) {
                    vi_select_flag.setVisibility(View.VISIBLE);
                } else {
                    vi_select_flag.setVisibility(View.GONE);
                }
                // Example with id empty and index 2: row 2 gets colorBgLighterGray, colorText and
                // a visible flag, while rows 0, 1 and 3 get white with colorTextLighterGray.
                ll_category.setBackgroundColor(ContextCompat.getColor(mContext, position != index ? R.color.colorWhite : colorBg));
                tv_category_name.setTextColor(ContextCompat.getColor(mContext, position == index ? R.color.colorText : R.color.colorTextLighterGray));
            } else {// 有id时按id判断选中
                // Matching is by id value rather than by position, so the selection stays on the
                // same category even if rows shift.
                if (item.id.equals(id)) {
                    vi_select_flag.setVisibility(View.VISIBLE);
                } else {
                    vi_select_flag.setVisibility(View.GONE);
                }
                ll_category.setBackgroundColor(ContextCompat.getColor(mContext, !item.id.equals(id) ? R.color.colorWhite : colorBg));
                tv_category_name.setTextColor(ContextCompat.getColor(mContext, !item.id.equals(id) ? R.color.colorTextLighterGray : colorText));
            }
        } else {
            ll_category.setBackgroundColor(Color.WHITE);
            // The id "0" uses the bundled quanbu drawable rather than a server image.
            if (TextUtils.equals(item.id, "0")) {
                iv_category_img.setBackgroundResource(R.drawable.quanbu);
            } else {
                // The stored image path is appended to the fixed server host prefix.
                MyApplication.imageLoader.loadImage("https://admin.app.example" + item.image, iv_category_img, R.drawable.wu);
            }
        }
        tv_category_name.setText(item.name);
    }
}
