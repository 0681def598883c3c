/*
 * Abstract base for goods grids: it lays items out two per row, separates cells with a white gap
 * of padding_big, binds them with GoodsListAdapter and parses each response body into a GoodsList
 * list. SearchGoodsListFragment extends it and supplies the request address and parameters.
 */
package cn.melvirio.xihihiuser.ui.second.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.GoodsListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.GoodsList;
import cn.melvirio.xihihiuser.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.GridItemDecoration2;

import java.util.List;

public abstract class GoodsListFragment extends BaseRecyclerFragment<GoodsList>
    implements BaseQuickAdapter.OnItemClickListener {

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new GridLayoutManager(mActivity, 2);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        // Takes the adapter field, so the decoration is tied to the same adapter the grid uses.
        GridItemDecoration2 decor = new GridItemDecoration2(mActivity, adapter, true);
        decor.setDecorationHeightRes(R.dimen.padding_big);
        decor.setDecorationColorRes(R.color.colorWhite);
        return decor;
    }

    @Override
    public BaseQuickAdapter<GoodsList, BaseViewHolder> initAdapter() {
        return new GoodsListAdapter(R.layout.item_goods_list, dataList);
    }

    @Override
    public List<GoodsList> filterResponse(String result) {
        // A body that API.filterJson rejects yields null rather than an empty list, and
        // BaseRecyclerFragment decides how to treat that.
        return API.filterJson(result) ? API.parseJson(result, GoodsList.class) : null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GoodsList list = dataList.get(position);
    }
}
