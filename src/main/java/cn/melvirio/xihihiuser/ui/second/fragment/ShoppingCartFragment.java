/*
 * Shopping cart screen: pages the member's cart items into a list, with a top bar whose edit
 * toggle swaps the bottom bar between a delete panel and a checkout panel. Selection lives in each
 * item's isSelected flag. The adapter reports changes through OnShoppingCartListener,
 * onShoppingCart keeps the select-all button in step, and refreshPrice recounts the selected
 * quantity into both bottom labels. Because datas and the two labels are static, the static
 * editGoodsCount can change an item's quantity on the server and then call refreshPrice without a
 * fragment reference. Checkout and deletion both send the selected cart ids joined with commas.
 */
package cn.melvirio.xihihiuser.ui.second.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.PullToRefreshPresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.ShoppingCartListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.ShoppingCartList;
import cn.melvirio.xihihiuser.event.SecondEvent;
import cn.melvirio.xihihiuser.event.UserEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.presenter.SecondPresenter;
import cn.melvirio.xihihiuser.ui.second.activity.AddOrderGoodsActivity;
import cn.melvirio.xihihiuser.view.OnShoppingCartListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class ShoppingCartFragment extends BaseRecyclerFragment<ShoppingCartList>
        implements View.OnClickListener, OnShoppingCartListener {

    private View topView, bottomView;

    private RadioButton rb_all_select_goods;
    /**
     * Static so that refreshPrice and editGoodsCount, which run without an instance, can reach
     * them; they hold the views of whichever instance last ran initBottomView.
     */
    private static TextView tv_all_money,tv_to_delete;
    private RelativeLayout rl_delete_goods;
    private RelativeLayout rl_to_pay_money;
    private TextView tv_title_right_text;

    /**
     * Mirrors the select-all button and is changed only through setSelectedAll.
     */
    private boolean isSelectedAll;
    private ShoppingCartListAdapter shoppingCartListAdapter; //适配器
    /**
     * Static alias of dataList, assigned in initAdapter and read by the static refreshPrice.
     */
    private static List<ShoppingCartList> datas;      //集合数据

    /**
     * Starts at 1, so the first tap makes it even and enters edit mode; odd values mean normal
     * mode. For example, 1 becomes 2 (edit), then 3 (done).
     */
    private int temp = 1;           //点编辑的次数
    /**
     * Kept in step by onShoppingCartAccounts and the select-all branch; checkout and deletion read
     * the items' isSelected flags, not this list.
     */
    List<ShoppingCartList> shoppingGoodsList = new ArrayList<>();//要传递的已经选择的商品

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<ShoppingCartList, BaseViewHolder> initAdapter() {
        // Re-aliased on every call, so the static readers always see the list the adapter was just
        // given.
        datas = dataList;//为data赋值
        // The adapter is reused across calls, so its listener registration stays in place and only
        // the data is swapped.
        if (shoppingCartListAdapter == null) {
            shoppingCartListAdapter = new ShoppingCartListAdapter(R.layout.item_shopping_cart, dataList);
            shoppingCartListAdapter.setOnShoppingCartListener(this);
        } else {
            shoppingCartListAdapter.setNewData(dataList);
        }
        return shoppingCartListAdapter;
    }

    @Override
    public void setRefreshView() {
        rootLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorBgLighterGray));
    }

    @Override
    public PullToRefreshPresenter initPresenter() {
        return new SecondPresenter();
    }
    @Override
    public void initView (View view) {
        super.initView(view);
    }

    @Override
    public void initData() {
        // Clears select-all before the first load; isRefresh false leaves item flags untouched.
        setSelectedAll(false, false);
        super.initData();
    }

    @Override
    public String setUrl() {
        return  "https://api.shop.example/rest/goodsCartList";
    }
    @Override
    public Map<String, String> setParams() {
        Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
        params.put("pageNo", String.valueOf(pageindex));
        params.put("pageSize", "10");
        AtyUtils.i("测试", "是" + params.keySet());
        return params;
    }

    @Override
    public List<ShoppingCartList> filterResponse(String result) {
        return API.filterJson(result) ? API.parseJson(result, ShoppingCartList.class) : null;
    }

    @Override
    public void initTopView() {
        // Removing the earlier top view first stops repeated calls from stacking bars in
        // topLayout.
        if (topView != null) {
            topLayout.removeView(topView);
            topView = null;
        }
        topView = View.inflate(mActivity, R.layout.fragment_shopping_cart_top, null);
        // 设置标题的paddingTop
        AtyUtils.setPaddingTop(mActivity, topView.findViewById(R.id.ll_search));
        tv_title_right_text= (TextView) topView.findViewById(R.id.tv_title_right_text);
        tv_title_right_text.setOnClickListener(this);
        topLayout.addView(topView);
    }

    @Override
    public void initBottomView() {
        super.initBottomView();
        // Same removal as in initTopView, so a rebuilt bottom bar replaces the old one instead of
        // adding a second.
        if (bottomView != null) {
            bottomLayout.removeView(bottomView);
            bottomView = null;
        }
        bottomView = View.inflate(mActivity, R.layout.fragment_shopping_cart_bottom, null);
        // 有商品的布局
        rl_delete_goods = (RelativeLayout) bottomView.findViewById(R.id.rl_delete_goods);
        rl_to_pay_money = (RelativeLayout) bottomView.findViewById(R.id.rl_to_pay_money);
        rb_all_select_goods = (RadioButton) bottomView.findViewById(R.id.rb_all_select_goods);
        tv_all_money = (TextView) bottomView.findViewById(R.id.tv_all_money);
        tv_to_delete = (TextView) bottomView.findViewById(R.id.tv_to_delete);
        //设置点击事件给全选框
        rb_all_select_goods.setOnClickListener(this);
        //删除事件设置
        tv_to_delete.setOnClickListener(this);
        //结算事件设置
        tv_all_money.setOnClickListener(this);

        bottomLayout.addView(bottomView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_all_select_goods:
                // 全部选中/全部不选中
                setSelectedAll(!isSelectedAll, true);
                for (int i = 0; i < datas.size(); i++) {
                    ShoppingCartList car = datas.get(i);
                    car.isSelected = isSelectedAll;
                }
                // 刷新列表
                shoppingCartListAdapter.setNewData(datas);
                // The passed-on list becomes either empty or a copy of every cart item, matching
                // the new state.
                if(!isSelectedAll){
                    shoppingGoodsList.clear();
                }else{
                    shoppingGoodsList.clear();
                    shoppingGoodsList.addAll(datas);
                }
                refreshPrice();
                break;
            case R.id.tv_all_money:
                // Checkout needs at least one selected item; the comma-joined ids are sent as
                // cartIds together with type 2.
                if (isSelectedGoods()) {
                    startActivity(new Intent(mActivity, AddOrderGoodsActivity.class).putExtra("type",2) .putExtra("cartIds",getDeleteIds()));
                } else {
                    AtyUtils.showShort(mActivity, "请选择要结算的商品", false);
                }
                break;
            case R.id.tv_title_right_text://点击编辑
                //点击次数+1次
                temp++;
                // 进入编辑状态
                if (temp % 2 == 0) {
                    tv_title_right_text.setText("完成");
                    rl_delete_goods.setVisibility(View.VISIBLE);
                    rl_to_pay_money.setVisibility(View.GONE);
                } else {
                    tv_title_right_text.setText("编辑");
                    rl_delete_goods.setVisibility(View.GONE);
                    rl_to_pay_money.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_to_delete:
                // 删除被选中的商品
                String cartIds = getDeleteIds();
                // getDeleteIds returns an empty string when nothing is selected, which is how an
                // empty selection is detected here.
                if (!TextUtils.isEmpty(cartIds)) {
                    deleteGoods(cartIds);
                } else {
                    AtyUtils.showShort(mActivity, "请选择要删除的商品", false);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onShoppingCart() {
        // Select-all holds only if no item is unselected; an empty cart leaves isAll true.
        boolean isAll = true;
        for (int i = 0; i < datas.size(); i++) {
            ShoppingCartList data = datas.get(i);
            if (!data.isSelected) {
                isAll = false;
                break;
            }
        }
        // isRefresh is false, so only the button follows the items and no item flag is
        // overwritten.
        setSelectedAll(isAll, false);
    }

    @Override
    public void onShoppingCartAccounts(ShoppingCartList shoppingCartList,int temp,boolean isBACK) {
        // Adds on select and removes on deselect; remove matches with equals, so the same item
        // object must be reported both times.
        if(isBACK){
            shoppingGoodsList.add(shoppingCartList);
        }else{
            shoppingGoodsList.remove(shoppingCartList);
        }

    }

    private void setSelectedAll(boolean isSelectedAll, boolean isRefresh) {
        this.isSelectedAll = isSelectedAll;
        // Null until initBottomView has run, so the button and adapter updates are skipped before
        // then.
        if (rb_all_select_goods != null) {
            rb_all_select_goods.setChecked(isSelectedAll);
            shoppingCartListAdapter.notifyDataSetChanged();
        }
        // 刷新列表数据状态
        if (isRefresh) {
            // With isRefresh true, every item takes the new state, which is how the select-all tap
            // spreads to the rows.
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).isSelected = isSelectedAll;
            }
            // 刷新列表
            if(shoppingCartListAdapter != null) {
                shoppingCartListAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Sends a quantity change for one cart item and applies it locally only after the server
     * accepts it: it updates goodsCount, shows the result in tv and recounts the labels. Type 1
     * adds sum, type 2 subtracts it, and any other type leaves the count unchanged; for example,
     * goodsCount 3, type 2, sum 1 gives 2. context must implement IBaseView, or the cast throws.
     */
    public static void editGoodsCount(Context context, final ShoppingCartList t, final int type, final int sum, final TextView tv) {
        final IBaseView mView = (IBaseView) context;
        Map<String, String> params = API.getUserTokenMap("memberId",API.getUserId());
        params.put("cartId", t.cartId + "");
        params.put("goodsCount", sum + "");
        params.put("type", type + "");
        ZmVolley.request(new ZmStringRequest("https://api.shop.example/rest/updateGoodsCart", params, new VolleySuccessListener(mView, "编辑商品数量",3) {

            @Override
            public void onSuccessResponse(String result) {
                int count = t.goodsCount;
                switch (type) {
                    case 1:
                        count += sum;
                        break;
                    case 2:
                        count -= sum;
                        break;
                    default:
                        break;
                }
                t.goodsCount = count;
                tv.setText(String.valueOf(t.goodsCount));
                refreshPrice();
            }
        }, new VolleyErrorListener(mView, "编辑商品数量")), mView.getRequestTag());
    }

        /**
         * 刷新已选商品的件数
         */
    public static void refreshPrice() {
            //计数
            int count = 0;
            // Both labels are reset to zero first, so they read zero when nothing is selected;
            // they are written again only for a positive count.
            tv_to_delete.setText("删除(" + count + ")");
            tv_all_money.setText("结算(" + count + ")");
            // 价格
            double price = 0.;
            for (int i = 0; i < datas.size(); i++) {
                ShoppingCartList car = datas.get(i);
                if (car.isSelected) {
                    double d =TextUtils.isEmpty("" + car.goodsPrice) ? 0d : car.goodsPrice;
                    int goods_num = car.goodsCount;
                    // Counts quantities, not rows: two selected items with counts 2 and 3 show 5.
                    count += goods_num;
                    price += goods_num * d;
                }
            }
            if (count > 0) {
                tv_to_delete.setText("删除(" + count + ")");
                tv_all_money.setText("结算(" + count + ")");
            }

    }

    private boolean isSelectedGoods() {
        boolean isSelected = false;
        // Stops at the first flagged item; an empty cart returns false.
        for (int i = 0; i < datas.size(); i++) {
            ShoppingCartList car = datas.get(i);
            if (car.isSelected) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    private List<ShoppingCartList> getSelectedGoods() {
        List<ShoppingCartList> list = new ArrayList<ShoppingCartList>();
        for (int i = 0; i < datas.size(); i++) {
            ShoppingCartList car = datas.get(i);
            if (car.isSelected) {
                list.add(car);
            }
        }
        return list;
    }

    /**
     * Joins selected cart ids with commas and trims the trailing comma; for example, ids 4 and 7
     * give "4,7". Returns an empty string when nothing is selected.
     */
    private String getSelectedGoodsIds() {
        String guid = "";
        List<ShoppingCartList> list = getSelectedGoods();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
             guid = guid + list.get(i).cartId + ",";
            }
        }
        if (!TextUtils.isEmpty(guid) && guid.endsWith(",")) {
            guid = guid.substring(0, guid.length() - 1);
        }
        return guid;
    }

    /**
     * Same comma joining as getSelectedGoodsIds, built from its own scan of datas; this one feeds
     * both checkout and deletion.
     */
    private String getDeleteIds() {
        String ids = "";
        List<ShoppingCartList> cartList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            ShoppingCartList data = datas.get(i);
            if (data.isSelected) {
                cartList.add(data);
            }
        }
        if (cartList.size() > 0) {
            for (int i = 0; i < cartList.size(); i++) {
                ids += cartList.get(i).cartId + ",";
            }
            if (!TextUtils.isEmpty(ids) && ids.endsWith(",")) {
                ids = ids.substring(0, ids.length() - 1);
            }
        }
        return ids;
    }

    /**
     * Asks for confirmation first; only the confirm button shows the loading state and sends the
     * request.
     */
    private void deleteGoods(final String ids) {
        new DefaultHintDialog(mActivity).showHintDialog2("确定删除所选商品",
                new ConfirmHintDialogListener() {
                    @Override
                    public void clickConfirmButton() {
                        showLoading("正在删除商品...");
                        Map<String, String> params = API.getUserTokenMap("cartIds", ids);
                        ZmVolley.request(new ZmStringRequest("https://api.shop.example/rest/deleteCarts", params, new VolleySuccessListener(
                                ShoppingCartFragment.this, "删除商品",3) {
                            @Override
                            public void onSuccessResponse(String response) {
                                AtyUtils.showShort(ShoppingCartFragment.this.mActivity, "删除商品成功", false);

                                // Posts type 1 SecondEvent and UserEvent to bus subscribers, then
                                // refresh reloads this list from the server.
                                BusProvider.getInstance().post(
                                        new SecondEvent(1)
                                );
                                BusProvider.getInstance().post(
                                        new UserEvent(1)
                                );
                                ShoppingCartFragment.this.refresh();
                            }
                        }, new VolleyErrorListener(ShoppingCartFragment.this, "删除商品",
                                "删除商品失败，请稍后再试！")), REQUEST_TAG);
                    }
                });
    }

}
