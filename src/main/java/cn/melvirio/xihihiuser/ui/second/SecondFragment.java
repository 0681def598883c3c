/*
 * Shows a paged goods list with a category grid and search links in the list header, and a
 * shopping-cart button with a count badge below the list. The parent GoodsListFragment takes the
 * URL, paging parameters and SecondPresenter from this class. It calls the three init*View hooks
 * to build the top, header and end views. Results come back through setGoodsCategoryList and
 * setCartCount. Loading the first page also requests the categories and the cart count, and an
 * Otto SecondEvent asks for the cart count again.
 */
package cn.melvirio.xihihiuser.ui.second;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.presenter.PullToRefreshPresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.GoodsCategoryListAdapter;
import cn.melvirio.xihihiuser.bean.GoodsCategoryList;
import cn.melvirio.xihihiuser.bean.GoodsList;
import cn.melvirio.xihihiuser.event.SecondEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.presenter.SecondPresenter;
import cn.melvirio.xihihiuser.ui.second.activity.GoodsCategoryActivity;
import cn.melvirio.xihihiuser.ui.second.activity.SearchActivity;
import cn.melvirio.xihihiuser.ui.second.activity.SearchResultActivity;
import cn.melvirio.xihihiuser.ui.second.activity.ShoppingCartActivity;
import cn.melvirio.xihihiuser.ui.second.fragment.GoodsListFragment;
import cn.melvirio.xihihiuser.view.SecondView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

public class SecondFragment extends GoodsListFragment implements SecondView, View.OnClickListener {

    /**
     * Created on the first category result and kept afterwards, so a rebuilt header can reattach
     * it and later results only swap its data.
     */
    private GoodsCategoryListAdapter categoryAdapter;

    private View headerView;
    private RecyclerView rv_category;
    private TextView tv_search, tv_more_search;
    private View topView, endView;
    private ImageView iv_shopping_cart;
    /**
     * Static, so it holds the badge from the end view inflated most recently by any instance, and
     * every cart count is written there.
     */
    private static TextView tv_cart_count;

    @Override
    public String setUrl() {
        return "https://admin.shop.example/rest/goodsLikeList";
    }

    @Override
    public Map<String, String> setParams() {
        // pageNo follows the parent's pageindex, so each page request asks for the next block of
        // 10 items.
        Map<String, String> map = API.getUserTokenMap("pageNo", String.valueOf(pageindex));
        map.put("pageSize", "10");
        AtyUtils.i("测试", "是" + map.keySet().toString());
        return map;
    }

    @Override
    public PullToRefreshPresenter initPresenter() {
        return new SecondPresenter();
    }

    @Override
    public void initTopView() {
        // Removing the previous view first keeps repeated calls from stacking duplicate top bars
        // in topLayout.
        if (topView != null) {
            topLayout.removeView(topView);
            topView = null;
        }
        topView = View.inflate(mActivity, R.layout.fragment_second_top, null);
        AtyUtils.setPaddingTop(mActivity, topView.findViewById(R.id.mTopView));
        topLayout.addView(topView);
    }

    @Override
    public void initHeaderView(BaseQuickAdapter<GoodsList, BaseViewHolder> mAdapter) {
        if (headerView != null) {
            // Detaching the old header stops a second call from adding a second header row to the
            // goods adapter.
            mAdapter.removeHeaderView(headerView);
            headerView = null;
        }
        headerView = View.inflate(mActivity, R.layout.fragment_second_header, null);
        rv_category = (RecyclerView) headerView.findViewById(R.id.rv_category);
        // Five categories per row.
        rv_category.setLayoutManager(new GridLayoutManager(mActivity, 5));
        // A header made again gets the category adapter there is already.
        if (categoryAdapter != null) {
            rv_category.setAdapter(categoryAdapter);
        }
        tv_search = (TextView) headerView.findViewById(R.id.tv_search);
        tv_more_search = (TextView) headerView.findViewById(R.id.tv_more_search);
        tv_search.setOnClickListener(this);
        tv_more_search.setOnClickListener(this);
        mAdapter.addHeaderView(headerView);
    }

    @Override
    public void initEndView() {
        // Same rule as the top view: at most one end view sits in endLayout.
        if (endView != null) {
            endLayout.removeView(endView);
            endView = null;
        }
        endView = View.inflate(mActivity, R.layout.fragment_second_end, null);
        iv_shopping_cart = (ImageView) endView.findViewById(R.id.iv_shopping_cart);
        tv_cart_count = (TextView) endView.findViewById(R.id.tv_cart_count);
        iv_shopping_cart.setOnClickListener(this);
        // Starts the badge hidden until getCartCount reports back.
        setUnreadLabel(tv_cart_count, 0);
        endLayout.addView(endView);
    }

    @Override
    public void setGoodsCategoryList(final List<GoodsCategoryList> datas) {
        // rv_category comes from initHeaderView, so the header must be built before the first
        // category result arrives.
        if (categoryAdapter == null) {
            categoryAdapter = new GoodsCategoryListAdapter(R.layout.item_goods_category_list1, datas, -1, "");
            categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter's own rows: a reload hands it a new list.
                    GoodsCategoryList item = (GoodsCategoryList) adapter.getItem(position);
                    // The entry with id "0" opens the full category screen. Any other entry opens
                    // search results, passing its name as the search key and its id as the class
                    // filter.
                    if (TextUtils.equals(item.id, "0")) {
                        startActivity(new Intent(mActivity, GoodsCategoryActivity.class));
                    } else {
                        startActivity(new Intent(mActivity, SearchResultActivity.class)
                                .putExtra("key", item.name)
                                .putExtra("classId", item.id));
                    }
                }
            });
            rv_category.setAdapter(categoryAdapter);
        } else {
            // Later loads replace the rows and keep the adapter and its click listener.
            categoryAdapter.setNewData(datas);
        }
    }

    @Override
    public void setCartCount(int count) {
        setUnreadLabel(tv_cart_count, count);
    }

    @Override
    public void initData() {
        // Categories and cart count are fetched only for page 1, on the first load or a refresh,
        // and not when more pages load.
        if (pageindex == 1) {
            ((SecondPresenter) mPresenter).getGoodsCategoryList();
            ((SecondPresenter) mPresenter).getCartCount();
        }
        // The parent's goods request runs after the extra requests are queued.
        super.initData();
    }

    /**
     * 设置未读消息条数
     */
    public static void setUnreadLabel(TextView mTextView, int count) {
        // A null view does nothing. Otherwise the badge is reset to the small, hidden and empty
        // state first, so a count of 0 or below stays hidden.
        if (mTextView != null) {
            mTextView.setText(null);
            mTextView.setBackgroundResource(R.drawable.ease_unread_dot1);
            mTextView.setVisibility(View.INVISIBLE);
            if (count > 0) {
                String unreadCount = String.valueOf(count);
                // Two-digit and larger counts switch to the wider background. For example, 7 shows
                // "7", 42 shows "42" on the wider dot, and 150 shows "99+".
                if (count > 9) {
                    mTextView.setBackgroundResource(R.drawable.ease_unread_dot2);
                    if (count > 99) {
                        unreadCount = "99+";
                    }
                }
                mTextView.setText(unreadCount);
                mTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shopping_cart:
                startActivity(new Intent(mActivity, ShoppingCartActivity.class));
                break;
            case R.id.tv_search:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
        }
    }

    /**
     * Any SecondEvent posted on the bus reloads the cart badge through the presenter.
     */
    @Subscribe
    public void setSecondEvent(SecondEvent event) {
        ((SecondPresenter) mPresenter).getCartCount();
    }

}
