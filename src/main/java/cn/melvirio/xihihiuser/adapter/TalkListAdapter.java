/*
 * Shows each evaluation's text, with its images in a four-column grid drawn by ImageAdapter.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.UserTalkList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TalkListAdapter extends BaseQuickAdapter<UserTalkList.EvaluateListBean, BaseViewHolder> {


    public TalkListAdapter(int layoutResId, @Nullable List<UserTalkList.EvaluateListBean> data) {
        super(R.layout.item_talk_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserTalkList.EvaluateListBean item) {
        helper.setText(R.id.tv_talk_context,item.evaluateInfo);
        RecyclerView rv_talk_img = helper.getView(R.id.rv_talk_img);
        // A new layout manager and adapter are set on every bind, replacing whatever the recycled
        // row held before.
        rv_talk_img.setLayoutManager(new GridLayoutManager(mContext, 4));
        List<String> evaluateImgs = item.evaluateImgs;
        // ImageAdapter gets a new list holding the same strings, not item.evaluateImgs itself; an
        // empty source gives an empty grid.
        List<String> list = new ArrayList<>();
        for (int i = 0;i < evaluateImgs.size();i++){
            list.add(evaluateImgs.get(i));
        }
        ImageAdapter adapter = new ImageAdapter(0, list);
        rv_talk_img.setAdapter(adapter);
    }
}
