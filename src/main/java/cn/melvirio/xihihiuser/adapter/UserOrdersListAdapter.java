/*
 * Binds one goods line of an order (name, spec values, unit price, count and image) into the same
 * layout that the order list adapter inflates by hand. It registers ll_orders as a child-click
 * view, so taps reach the item-child click listener set on this adapter rather than a handler
 * here.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.UserOrderList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserOrdersListAdapter extends BaseQuickAdapter<UserOrderList.GoodsListBean,BaseViewHolder>{
    public UserOrdersListAdapter(int layoutResId, @Nullable List<UserOrderList.GoodsListBean> data) {
        super(R.layout.item_user_orders_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserOrderList.GoodsListBean item) {
        helper.setText(R.id.tv_user_order_title,item.goodsName);
        helper.setText(R.id.tv_user_order_sitem,item.SpecValues);
        helper.setText(R.id.tv_order_picer,"¥"+item.goodsPrice);
        helper.setText(R.id.tv_order_amount,"x"+item.goodsCount);
        MyApplication.imageLoader.loadImage("https://img.shop.example"+item.goodsMainImg,(ImageView)helper.getView(R.id.iv_order_goods),R.drawable.wu);
        // No action is taken here; whoever sets the adapter's child click listener decides what a
        // tap on ll_orders does.
        helper.addOnClickListener(R.id.ll_orders);
    }
}
