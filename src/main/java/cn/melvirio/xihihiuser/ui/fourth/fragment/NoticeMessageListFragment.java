/*
 * Pages through the member's notice messages: it names the endpoint, builds the request parameters
 * for the current page and parses each response, while the base recycler fragment does the loading
 * and holds dataList.
 */
package cn.melvirio.xihihiuser.ui.fourth.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.xihihiuser.adapter.NoticeMessageListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.NoticeMessageList;
import cn.melvirio.xihihiuser.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 消息
 */
public class NoticeMessageListFragment extends BaseRecyclerFragment<NoticeMessageList> {
    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<NoticeMessageList, BaseViewHolder> initAdapter() {
        return new NoticeMessageListAdapter(0, dataList);
    }

    @Override
    public String setUrl() {
        return "https://admin.carwash.example/rest/listXhhSysArticleMember";
    }

    @Override
    public Map<String, String> setParams() {
        // memberId is the logged-in user's id; pageNo follows the base class's pageindex, with a
        // fixed page size of 10.
        Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
        params.put("pageNo", "" + pageindex);
        params.put("pageSize", "10");
        return params;
    }

    @Override
    public List<NoticeMessageList> filterResponse(String response) {
        // Returned as null when API.filterJson rejects the response.
        List<NoticeMessageList> list = null;
        if (API.filterJson(response)) {
            list = API.parseJson(response, NoticeMessageList.class);
        }
        return list;
    }
}
