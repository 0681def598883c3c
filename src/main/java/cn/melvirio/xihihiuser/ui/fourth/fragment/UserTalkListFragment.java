/*
 * Pages through the signed-in member's order review list ten rows at a time. The base class drives
 * loading through these overrides, and the list reloads whenever a UserTalkEvent is posted. The
 * type given to the constructor goes only to the adapter.
 */
package cn.melvirio.xihihiuser.ui.fourth.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.xihihiuser.adapter.UserTalkListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.UserTalkList;
import cn.melvirio.xihihiuser.event.UserTalkEvent;
import cn.melvirio.xihihiuser.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class UserTalkListFragment extends BaseRecyclerFragment<UserTalkList> {

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    /**
     * Set only by the int constructor and not stored in arguments, so an instance built through
     * the no-arg constructor passes 0 to the adapter.
     */
    private int type;

    public UserTalkListFragment() {

    }

    public UserTalkListFragment(int type) {
        this.type = type;
    }

    @Override
    public BaseQuickAdapter<UserTalkList, BaseViewHolder> initAdapter() {
        return new UserTalkListAdapter(0, dataList, type);
    }

    @Override
    public String setUrl() {
        return "https://admin.shop.example/rest/evaluateGoodsOrderList";
    }

    @Override
    public Map<String, String> setParams() {
        // Keyed by memberId; pageindex comes from the base class and the page size is fixed at 10.
        Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
        params.put("pageNo", pageindex + "");
        params.put("pageSize", 10 + "");
        return params;
    }

    @Override
    public List<UserTalkList> filterResponse(String response) {
        // A response rejected by API.filterJson yields null; otherwise it is parsed into
        // UserTalkList items.
        return API.filterJson(response) ? API.parseJson(response, UserTalkList.class):null;
    }

    /**
     * Any UserTalkEvent on the Otto bus reloads the list from the current paging state.
     */
    @Subscribe
    public void setUserTalkEvent(UserTalkEvent event) {
        refresh();
    }
}
