/*
 * Binds notice messages into item_notice_message_list rows with an unread marker, title, content
 * and date. Tapping a row opens WebViewActivity with type 1 and the message's id.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.NoticeMessageList;
import cn.melvirio.xihihiuser.ui.WebViewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NoticeMessageListAdapter extends BaseQuickAdapter<NoticeMessageList, BaseViewHolder> {

    public NoticeMessageListAdapter(int layoutResId, @Nullable List<NoticeMessageList> data) {
        super(R.layout.item_notice_message_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final NoticeMessageList item) {
        // Both branches set the marker's visibility, so a recycled row never keeps a marker left
        // from an earlier message.
        if (item.bo) {
            helper.getView(R.id.iv_msg_new).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_msg_new).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_msg_title, item.title);
        helper.setText(R.id.tv_msg_context, item.content);
        helper.setText(R.id.tv_msg_time, item.createDate);
        // The listener is set again on each bind, so it uses the id of the item the row currently
        // shows.
        helper.getView(R.id.ll_notice_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen receives type 1 along with the message id under "id".
                mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("type",1)
                        .putExtra("id", item.id));
            }
        });
    }
}
