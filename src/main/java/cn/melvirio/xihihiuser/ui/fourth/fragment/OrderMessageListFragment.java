/*
 * Pages through the member's order push messages on the base recycler fragment, supplying the
 * endpoint, parameters and parsing, and reloads whenever a MessageEvent arrives.
 */
package cn.melvirio.xihihiuser.ui.fourth.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.xihihiuser.adapter.OrderMessageListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.OrderMessageList;
import cn.melvirio.xihihiuser.event.MessageEvent;
import cn.melvirio.xihihiuser.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

/**
 * 消息
 */
public class OrderMessageListFragment extends BaseRecyclerFragment<OrderMessageList> {
    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<OrderMessageList, BaseViewHolder> initAdapter() {
        return new OrderMessageListAdapter(0, dataList);
    }

    @Override
    public String setUrl() {
        return "https://admin.carwash.example/rest/listXhhSysPushMsg";
    }

    @Override
    public Map<String, String> setParams() {
        // Uses the same paging as the notice list: memberId, pageNo taken from pageindex, and a
        // page size of 10.
        Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
        params.put("pageNo", "" + pageindex);
        params.put("pageSize", "10");
        return params;
    }

    @Override
    public List<OrderMessageList> filterResponse(String response) {
        // Left null when API.filterJson rejects the response, so only an accepted response yields
        // rows.
        List<OrderMessageList> list = null;
        if (API.filterJson(response)) {
            list = API.parseJson(response, OrderMessageList.class);
        }
        return list;
    }

    /**
     * Otto calls this for each MessageEvent it delivers, which reloads the list through refresh()
     * in the base class.
     */
    @Subscribe
    public void setMessageEvent(MessageEvent event) {
        refresh();
    }
}
