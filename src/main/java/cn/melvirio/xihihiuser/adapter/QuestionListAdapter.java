/*
 * Lists FAQ titles and opens WebViewActivity for the tapped question, passing type 0 and the
 * question id as extras.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.QuestionList;
import cn.melvirio.xihihiuser.ui.WebViewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QuestionListAdapter extends BaseQuickAdapter<QuestionList, BaseViewHolder> {

    public QuestionListAdapter(int layoutResId, @Nullable List<QuestionList> data) {
        super(R.layout.item_question_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuestionList item) {
        helper.setText(R.id.tv_question_faq, item.faqTitle);
        // Only the title text view is clickable, not the whole row, and the click reads the item
        // captured when the row was bound.
        helper.getView(R.id.tv_question_faq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra(
                        "type", 0).putExtra("id", item.id));
            }
        });
    }
}
