/*
 * Shows every video from the listXhhSysVideo endpoint in a two-column grid, ten per page. The base
 * recycler fragment drives loading and paging. This class only supplies the layout, adapter,
 * divider, URL, parameters and parser.
 */
package cn.melvirio.xihihiuser.ui.first.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.VideoListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.GreatVideoListBean;
import cn.melvirio.xihihiuser.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.GridItemDecoration2;

import java.util.List;
import java.util.Map;

public class VideoListFragment extends BaseRecyclerFragment<GreatVideoListBean> {
    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new GridLayoutManager(mActivity, 2);
    }

    @Override
    public BaseQuickAdapter<GreatVideoListBean, BaseViewHolder> initAdapter() {
        return new VideoListAdapter(0, dataList);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        // Cell gaps use the padding_big dimension and the colorBgLighterGray colour.
        GridItemDecoration2 decor = new GridItemDecoration2(mActivity, adapter, true);
        decor.setDecorationHeightRes(R.dimen.padding_big);
        decor.setDecorationColorRes(R.color.colorBgLighterGray);
        return decor;
    }

    @Override
    public String setUrl() {
        return "https://admin.carwash.example/rest/listXhhSysVideo";
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> params = API.getUserTokenMap();
        // Only the token map and paging values are sent, so the list is not narrowed by any id.
        params.put("pageNo", pageindex + "");
        params.put("pageSize", 10 + "");
        return params;
    }

    @Override
    public List<GreatVideoListBean> filterResponse(String response) {
        // A response failing API.filterJson becomes null. Any other response is parsed into
        // GreatVideoListBean items.
        return API.filterJson(response) ? API.parseJson(response, GreatVideoListBean.class) : null;

    }
}
