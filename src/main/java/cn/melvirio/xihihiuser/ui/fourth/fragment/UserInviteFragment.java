/*
 * Shows the member's invite list as a plain paged list. setParams asks for page pageindex of 10
 * rows for the current user, and filterResponse returns the parsed InviteListBean items, or null
 * when API.filterJson rejects the reply.
 */
package cn.melvirio.xihihiuser.ui.fourth.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.xihihiuser.adapter.InviteAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.InviteListBean;
import cn.melvirio.xihihiuser.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class UserInviteFragment extends BaseRecyclerFragment<InviteListBean> {
    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<InviteListBean, BaseViewHolder> initAdapter() {
        return new InviteAdapter(0,dataList);
    }

    @Override
    public String setUrl() {
        return "https://admin.carwash.example/rest/myInviteList";
    }

    @Override
    public Map<String, String> setParams() {
        // memberCenterId comes from API.getUserId. pageNo is pageindex turned into text, so a
        // pageindex of 3 sends "3" with a fixed pageSize of 10.
        Map<String, String> parans = API.getUserTokenMap("memberCenterId", API.getUserId());
        parans.put("pageNo", ""+pageindex);
        parans.put("pageSize", "10");
        return parans;
    }

    @Override
    public List<InviteListBean> filterResponse(String response) {
        if (API.filterJson(response)) {
            List<InviteListBean> inviteList = API.parseJson(response, InviteListBean.class);
            return inviteList;
        }
        return null;
    }
}
