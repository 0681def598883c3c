/*
 * Lists the member's balance records in pages of ten, keyed by memberCenterId. The base class
 * drives loading through these overrides, and this fragment has no event subscription, so it
 * reloads only through the base class.
 */
package cn.melvirio.xihihiuser.ui.fourth.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.xihihiuser.adapter.WalletAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.WalletListBean;
import cn.melvirio.xihihiuser.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class WalletFragment extends BaseRecyclerFragment<WalletListBean> {


    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<WalletListBean, BaseViewHolder> initAdapter() {
        return new WalletAdapter(0, dataList);
    }

    @Override
    public String setUrl() {
        return "https://admin.shop.example/rest/listXhhMemberCenterBalances";
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> params = API.getUserTokenMap("memberCenterId", API.getUserId());
        // String.valueOf gives the same text as the string concatenation used in the other lists.
        params.put("pageNo", String.valueOf(pageindex));
        params.put("pageSize", "10");
        return params;
    }

    @Override
    public List<WalletListBean> filterResponse(String response) {
        // A response rejected by API.filterJson yields null; otherwise the body is parsed into
        // WalletListBean rows.
        return API.filterJson(response) ? API.parseJson(response, WalletListBean.class) : null;
    }

}
