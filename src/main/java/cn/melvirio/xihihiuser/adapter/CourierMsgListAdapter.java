/*
 * Shows courier tracking messages as a timeline in which only the row at layout position 0 gets
 * the theme-coloured dot and text. Every later row uses grey. Each row also shows the message text
 * and its time.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.CourierMsgList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CourierMsgListAdapter extends BaseQuickAdapter<CourierMsgList, BaseViewHolder> {

    public CourierMsgListAdapter(int layoutResId, @Nullable List<CourierMsgList> data) {
        super(R.layout.item_courier_msg_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourierMsgList item) {
        // The dot and the text colour are both set on every bind, so a recycled first row turns
        // grey again when it is reused further down.
        int position = helper.getLayoutPosition();
        helper.setImageResource(R.id.iv_point, position == 0 ? R.drawable.point_theme_16dp : R.drawable.point_gray_16dp);
        helper.setTextColor(R.id.tv_courier_context, ContextCompat.getColor(mContext, position == 0 ? R.color.colorTheme : R.color.colorTextLighterGray));
        helper.setText(R.id.tv_courier_context,item.context);
        helper.setText(R.id.tv_courier_time,item.time);
    }
}
