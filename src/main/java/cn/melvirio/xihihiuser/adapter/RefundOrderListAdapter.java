/*
 * Binds refund orders: each row shows logisticsNo, a status label mapped from goodsOrderStatus,
 * and the order's goods in a nested list drawn by UserOrdersListAdapter. A details link opens
 * RefundOrderDetailsActivity with orderId.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.UserOrderList;
import cn.melvirio.xihihiuser.ui.fourth.activity.RefundOrderDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RefundOrderListAdapter extends BaseQuickAdapter<UserOrderList, BaseViewHolder> {


    public RefundOrderListAdapter(int layoutResId, @Nullable List<UserOrderList> data) {
        super(R.layout.item_refund_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserOrderList item) {
        // 6：待审核；7：退款成功；8：退款失败；
        helper.setText(R.id.tv_refund_order, item.logisticsNo);
        // Any code other than the three listed leaves the status text from the row's previous
        // binding.
        switch (item.goodsOrderStatus) {
            case "6":
                helper.setText(R.id.tv_refund_stuta, "待审核");
                break;
            case "7":
                helper.setText(R.id.tv_refund_stuta, "退款成功");
                break;
            case "8":
                helper.setText(R.id.tv_refund_stuta, "退款失败");
                break;
        }
        RecyclerView rv_refund = helper.getView(R.id.rv_refund);
        // A fresh LinearLayoutManager and adapter are created on every bind, so a recycled row
        // always shows the current item's goodsList rather than the old one.
        rv_refund.setLayoutManager(new LinearLayoutManager(mContext));
        UserOrdersListAdapter userOrdersListAdapter = new UserOrdersListAdapter(0, item.goodsList);
        rv_refund.setAdapter(userOrdersListAdapter);


        // 详情
        helper.getView(R.id.tv_refund_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, RefundOrderDetailsActivity.class).putExtra("id", item.orderId));
            }
        });



    }

}
