/*
 * Pages through the signed-in member's shop-order review list ten rows at a time, using
 * UserWashCarShopTalkListAdapter to draw each UserWashCarBean row. The base class drives loading
 * through these overrides, and the list reloads whenever a WhasCarShopEvent is posted.
 */
package cn.melvirio.xihihiuser.ui.fourth.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.xihihiuser.adapter.UserWashCarShopTalkListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.UserWashCarBean;
import cn.melvirio.xihihiuser.event.WhasCarShopEvent;
import cn.melvirio.xihihiuser.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class UserWashCarShopTalkListFragment extends BaseRecyclerFragment<UserWashCarBean> {

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }


    @Override
    public BaseQuickAdapter<UserWashCarBean, BaseViewHolder> initAdapter() {
        return new UserWashCarShopTalkListAdapter(0, dataList);
    }

    @Override
    public String setUrl() {
        return "https://admin.shop.example/rest/evaluateListXhhShopOrder";
    }

    @Override
    public Map<String, String> setParams() {
        // This request keys the user id as memberCenterId, unlike the order lists that send
        // memberId.
        Map<String, String> params = API.getUserTokenMap("memberCenterId", API.getUserId());
        params.put("pageNo", pageindex + "");
        params.put("pageSize", 10 + "");
        return params;
    }

    @Override
    public List<UserWashCarBean> filterResponse(String response) {
        // A response rejected by API.filterJson yields null instead of a list; otherwise it is
        // parsed into UserWashCarBean items.
        return API.filterJson(response) ? API.parseJson(response, UserWashCarBean.class) : null;
    }

    /**
     * Any WhasCarShopEvent on the Otto bus triggers a reload.
     */
    @Subscribe
    public void setWhasCarShopEvent(WhasCarShopEvent event) {
        refresh();

    }
}
