/*
 * Shows a two-pane category browser: a vertical list of top-level categories, a three-column grid
 * of the selected category's children, and a search bar that opens SearchActivity. The presenter
 * is attached, then asked for categories in initData. Its callback, setGoodsCategoryList, builds
 * both adapters from the same list and uses the static index to choose which category's children
 * fill the grid. A row click stores its position in index and goes through updateCategoryEvent,
 * the handler an Otto bus event of type 1 also reaches, so both paths highlight the row and swap
 * the grid contents.
 */
package cn.melvirio.xihihiuser.ui.second.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.GoodsCategoryChildListAdapter;
import cn.melvirio.xihihiuser.adapter.GoodsCategoryListAdapter;
import cn.melvirio.xihihiuser.base.BaseFragment;
import cn.melvirio.xihihiuser.bean.GoodsCategoryList;
import cn.melvirio.xihihiuser.event.CategoryEvent;
import cn.melvirio.xihihiuser.presenter.GoodsCategoryPresenter;
import cn.melvirio.xihihiuser.ui.second.activity.SearchActivity;
import cn.melvirio.xihihiuser.view.SecondView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.otto.Subscribe;

import java.util.List;

public class GoodsCategoryFragment extends BaseFragment<GoodsCategoryPresenter>
        implements SecondView, BaseQuickAdapter.OnItemClickListener {
    /**
     * Static, so the selected position outlives this fragment instance and is shared by every
     * instance. It defaults to 0, the first category, and must stay below dataList's size or
     * get(index) throws.
     */
    public static int index;
    /**
     * Passed to the first-column adapter only when that adapter is first built; later selections
     * pass an empty string instead.
     */
    public static String id;
   private List<GoodsCategoryList> dataList;
   private RecyclerView rv_category1;
   private RecyclerView rv_category2;
   private TextView tv_search;
   private GoodsCategoryListAdapter adapter1;
   private GoodsCategoryChildListAdapter adapter2;

    @Override
    public View initFragment(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(mActivity, R.layout.fragment_goods_category, null);
    }

    @Override
    public void initView(View view) {
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchActivity.class));
            }
        });
        rv_category1 = (RecyclerView)view.findViewById(R.id.rv_category1);
        rv_category1.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_category2 = (RecyclerView)view.findViewById(R.id.rv_category2);
        rv_category2.setLayoutManager(new GridLayoutManager(mActivity,3));
    }

    @Override
    public GoodsCategoryPresenter initPresenter() {
        return new GoodsCategoryPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @Override
    public void initData() {
        mPresenter.getGoodsCategoryList();
    }

    @Override
    public void setGoodsCategoryList(List<GoodsCategoryList> datas) {
        this.dataList = datas;
        // A null or empty response leaves both lists without adapters, which is why the event
        // handler checks each adapter for null.
        if(dataList != null && dataList.size() > 0) {
            adapter1 = new GoodsCategoryListAdapter(R.layout.item_goods_category_list2,dataList,index, id);
            adapter1.setOnItemClickListener(this);
            rv_category1.setAdapter(adapter1);
            // The grid shows the children of the currently selected category; for example, index 2
            // binds dataList.get(2).child.
            adapter2 = new GoodsCategoryChildListAdapter(R.layout.item_goods_category_child_list,dataList.get(index).child);
            rv_category2.setAdapter(adapter2);
        }
    }

    /**
     * No-op: the count this view callback delivers is not used here.
     */
    @Override
    public void setCartCount(int size) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Written through this, but the field is static, so every instance sees the new position.
        this.index = position;
        //直接按分类事件刷新列表
        updateCategoryEvent(new CategoryEvent(1));
    }

    @Subscribe
    public void updateCategoryEvent(CategoryEvent event) {
        // Only type 1 refreshes the lists; other event types are ignored.
        if(event.type == 1) {
            if(adapter1 != null) {
                adapter1.setIndex(index,"");
            }
            if (adapter2 != null) {
                // Swaps the grid's data in place instead of building a new adapter.
                adapter2.setNewData(dataList.get(index).child);
            }
        }
    }

    @Override
    public void onSuccessResponse(String info) {

    }

    @Override
    public void onFailedResponse(String msg) {

    }
}
