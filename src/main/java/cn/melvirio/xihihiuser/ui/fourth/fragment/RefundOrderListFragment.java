/*
 * Supplies the endpoint, page parameters and parsing for UserOrderList rows shown through
 * RefundOrderListAdapter; the base recycler fragment performs the requests and keeps dataList.
 */
package cn.melvirio.xihihiuser.ui.fourth.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.xihihiuser.adapter.RefundOrderListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.UserOrderList;
import cn.melvirio.xihihiuser.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 退款或售后中的订单
 */
public class RefundOrderListFragment extends BaseRecyclerFragment<UserOrderList> {

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<UserOrderList, BaseViewHolder> initAdapter() {
        return new RefundOrderListAdapter(0, dataList);
    }

    @Override
    public String setUrl() {
        return "https://admin.carwash.example/rest/refundOrderList";
    }

    @Override
    public Map<String, String> setParams() {
        // memberId is the logged-in user's id; pageNo comes from the base class's pageindex, with
        // ten rows per page.
        Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
        params.put("pageNo", "" + pageindex);
        params.put("pageSize", "10");
        return params;
    }

    @Override
    public List<UserOrderList> filterResponse(String response) {
        // A rejected response leaves this null; otherwise the parsed list is returned as it is.
        List<UserOrderList> list = null;
        if (API.filterJson(response)) {
            list = API.parseJson(response, UserOrderList.class);
        }
        return list;
    }

}
