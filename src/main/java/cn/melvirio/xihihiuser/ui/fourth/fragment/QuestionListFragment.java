/*
 * Pages through frequently asked questions of type 1 on the base recycler fragment, supplying the
 * endpoint, the paging parameters and the response parsing.
 */
package cn.melvirio.xihihiuser.ui.fourth.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.xihihiuser.adapter.QuestionListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.QuestionList;
import cn.melvirio.xihihiuser.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuestionListFragment extends BaseRecyclerFragment<QuestionList> {

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<QuestionList, BaseViewHolder> initAdapter() {
        return new QuestionListAdapter(0, dataList);
    }

    @Override
    public String setUrl() {
        return "https://admin.carwash.example/rest/listXhhSysFaq";
    }

    @Override
    public Map<String, String> setParams() {
        // faqType is fixed at "1"; pageNo tracks the base class's pageindex, and each page asks
        // for 10 items.
        Map<String, String> params = API.getUserTokenMap("faqType", "1");
        params.put("faqType", "1");
        params.put("pageNo", String.valueOf(pageindex));
        params.put("pageSize", "10");
        return params;
    }

    @Override
    public List<QuestionList> filterResponse(String response) {
        // Unlike the other lists here, a rejected response still produces a list instead of null.
        List<QuestionList> list = null;
        if (API.filterJson(response)) {
            list = API.parseJson(response, QuestionList.class);
        } else {
            // placeholder entries when the response is rejected
            list = new ArrayList<>();
            // Builds ten entries whose ids run from "1" to "10" (i + 1), all with the same title.
            for (int i = 0; i < 10; i++) {
                QuestionList questionList = new QuestionList();
                questionList.id = "" + (i + 1);
                questionList.faqTitle = "课程过期怎么办";
                list.add(questionList);
            }
        }
        return list;
    }

}
