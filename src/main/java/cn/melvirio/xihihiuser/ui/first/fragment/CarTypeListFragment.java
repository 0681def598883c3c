/*
 * Shows a vertical list of CarTypeList items loaded page by page. The base recycler fragment takes
 * the URL, the request parameters and the parser from the overrides here. This class only fills in
 * those hooks and keeps no state of its own.
 */
package cn.melvirio.xihihiuser.ui.first.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.xihihiuser.adapter.CarTypeListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.CarTypeList;
import cn.melvirio.xihihiuser.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class CarTypeListFragment extends BaseRecyclerFragment<CarTypeList> {
    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<CarTypeList, BaseViewHolder> initAdapter() {
        return new CarTypeListAdapter(0, dataList);
    }

    @Override
    public String setUrl() {

        return "https://admin.carwash.example/rest/list";
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> params = API.getUserTokenMap();
        // pageindex is kept by the base fragment. Each request sends it as text and asks for 10
        // rows.
        params.put("pageNo", pageindex + "");
        params.put("pageSize", 10 + "");
        return params;
    }

    @Override
    public List<CarTypeList> filterResponse(String response) {
        // A response that fails API.filterJson yields null instead of a list. Otherwise the body
        // is parsed into CarTypeList items.
        return API.filterJson(response) ? API.parseJson(response, CarTypeList.class) : null;

    }

    @Override
    public boolean setRefreshMode() {
        return false;
    }
}
