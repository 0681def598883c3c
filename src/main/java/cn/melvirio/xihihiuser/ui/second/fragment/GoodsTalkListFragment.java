/*
 * Loads the evaluations for one goods item page by page into a vertical list. Each page request
 * sends the goods id with the user token map, the base class's current page number and a fixed
 * page size of 10. A response is parsed into GoodsTalkList items only when API.filterJson accepts
 * it.
 */
package cn.melvirio.xihihiuser.ui.second.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.adapter.GoodsTalkListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.GoodsTalkList;
import cn.melvirio.xihihiuser.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class GoodsTalkListFragment extends BaseRecyclerFragment<GoodsTalkList> {


    /**
     * Set only by the one-argument constructor and sent as the id parameter of every page request.
     */
    private String goods_id;

    public GoodsTalkListFragment() {

    }

    public GoodsTalkListFragment(String goods_id){
        this.goods_id=goods_id;
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {

        return new LinearLayoutManager(mActivity);
    }

    //此处来设置 recyclerview的适配器
    @Override
    public BaseQuickAdapter<GoodsTalkList, BaseViewHolder> initAdapter() {
        // The 0 is passed straight to GoodsTalkListAdapter as its layout argument; dataList is the
        // list owned by BaseRecyclerFragment.
        return new GoodsTalkListAdapter(0, dataList);
    }

    @Override
    public String setUrl() {
        return  "https://api.shop.example/rest/getGoodsEvaluateList";
    }
    @Override
    public Map<String, String> setParams() {
        Map<String, String> params = API.getUserTokenMap("id",goods_id);
        // pageindex belongs to BaseRecyclerFragment, so each call carries the page currently being
        // requested.
        params.put("pageNo", String.valueOf(pageindex));
        params.put("pageSize", "10");
        AtyUtils.i("测试", "是" + params.keySet());
        return params;
    }

    @Override
    public List<GoodsTalkList> filterResponse(String result) {
        // Returns null when API.filterJson rejects the body.
        return API.filterJson(result) ? API.parseJson(result, GoodsTalkList.class) : null;
    }
}
