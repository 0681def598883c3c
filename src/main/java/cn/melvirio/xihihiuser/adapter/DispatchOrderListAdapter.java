/*
 * Renders a booked service order: order number, total price, service name, car description, plate
 * and service image. It then sets the status label and the texts and visibility of a grey and a
 * red button from bookOrderStatus, or from complainStatus when the status is "7". Taps on the grey
 * and red buttons go to two separate listeners with the row's order. A tap on the row body opens
 * the order details screen for every status except "7".
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.DispatchOrderList;
import cn.melvirio.xihihiuser.ui.third.activity.DispatchOrderDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DispatchOrderListAdapter extends BaseQuickAdapter<DispatchOrderList, BaseViewHolder> {

    /**
     * Both button listeners are read at tap time, so each must be set through its setter before
     * its button is tapped.
     */
    private DispatchOnClickListGray gray;
    private DispatchOnClickListRed red;

    public DispatchOrderListAdapter(int layoutResId, @Nullable List<DispatchOrderList> data) {
        super(R.layout.item_dispatch_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DispatchOrderList item) {
        helper.setText(R.id.tv_dispatch_order, item.outTradeNo);
        helper.setText(R.id.tv_dispatch_price, "¥" + item.totalPay);
        helper.setText(R.id.tv_dispatch_servicr, item.appointServiceName);
        // Brand, type and colour are joined with single spaces, so a missing part still leaves its
        // separating space.
        helper.setText(R.id.tv_dispatch_car, item.memberCarBrandName + " " + item.memberCarTypeName + " " + item.memberCarColor);
        helper.setText(R.id.tv_dispatch_license, item.memberCarCard);
        MyApplication.imageLoader.loadImage("https://media.example" + item.appointServiceImg, (ImageView) helper.getView(R.id.iv_dispatch_car), R.drawable.wu);
        // Each case sets only what differs from the row as shown again here (a recycled row may
        // come with its buttons hidden).
        helper.getView(R.id.rl_dispatch_gray).setVisibility(View.VISIBLE);
        helper.getView(R.id.re_dispatch_list).setVisibility(View.VISIBLE);
        // A status with no case sets no status label or button text. The row then keeps the texts
        // of the order it last showed, with both button areas visible.
        switch (item.bookOrderStatus) {
            case "0":
                helper.setText(R.id.tv_dispatch_stade, "待付款");
                helper.setText(R.id.tv_dispatch_gray, "取消订单");
                helper.setText(R.id.tv_dispatch_red, "立即付款");
                break;
            case "1":
                helper.setText(R.id.tv_dispatch_stade, "待接单");
                // Statuses "1" and "2" hide the grey button and keep only the red one, labelled
                // for cancelling.
                helper.getView(R.id.rl_dispatch_gray).setVisibility(View.GONE);
                helper.setText(R.id.tv_dispatch_red, "取消订单");
                break;
            case "2":
                helper.setText(R.id.tv_dispatch_stade, "已接单");
                helper.getView(R.id.rl_dispatch_gray).setVisibility(View.GONE);
                helper.setText(R.id.tv_dispatch_red, "取消订单");
                break;
            case "3":
                //  服务中
                helper.setText(R.id.tv_dispatch_stade, "服务中");
                helper.setText(R.id.tv_dispatch_gray, "服务投诉");
                // Status "3" hides re_dispatch_list but keeps the grey complaint button. The red
                // button text is not set here and keeps its earlier value.
                helper.getView(R.id.re_dispatch_list).setVisibility(View.GONE);
                break;
            case "4":
                helper.setText(R.id.tv_dispatch_stade, "服务完成");
                helper.setText(R.id.tv_dispatch_gray, "服务投诉");
                helper.setText(R.id.tv_dispatch_red, "立即评价");
                // This is the only case that makes tv_dispatch_red visible. No case in this method
                // hides it.
                helper.getView(R.id.tv_dispatch_red).setVisibility(View.VISIBLE);
                break;
            case "5":
                helper.setText(R.id.tv_dispatch_stade, "订单已完成");
                helper.getView(R.id.rl_dispatch_gray).setVisibility(View.GONE);
                helper.setText(R.id.tv_dispatch_red, "订单删除");
                break;
            case "6":
                helper.setText(R.id.tv_dispatch_stade, "订单已取消");
                helper.getView(R.id.rl_dispatch_gray).setVisibility(View.GONE);
                helper.setText(R.id.tv_dispatch_red, "订单删除");
                break;
            case "7":
                //  投诉
                switch (item.complainStatus) {
                    case "0":
                        helper.setText(R.id.tv_dispatch_stade, "审核通过");
                        helper.setText(R.id.tv_dispatch_gray, "取消投诉");
                        helper.setText(R.id.tv_dispatch_red, "投诉详情");
                        break;
                    case "1":
                        helper.setText(R.id.tv_dispatch_stade, "师傅申诉");
                        helper.setText(R.id.tv_dispatch_gray, "取消投诉");
                        helper.setText(R.id.tv_dispatch_red, "投诉详情");
                        break;
                    case "2":
                        helper.setText(R.id.tv_dispatch_stade, "处理完成");
                        helper.getView(R.id.rl_dispatch_gray).setVisibility(View.GONE);
                        helper.setText(R.id.tv_dispatch_red, "投诉详情");
                        break;
                    case "3":
                        helper.setText(R.id.tv_dispatch_stade, "取消投诉");
                        helper.getView(R.id.rl_dispatch_gray).setVisibility(View.GONE);
                        helper.setText(R.id.tv_dispatch_red, "投诉详情");
                        break;
                    case "4":
                        helper.setText(R.id.tv_dispatch_stade, "待审核");
                        helper.getView(R.id.rl_dispatch_gray).setVisibility(View.GONE);
                        helper.setText(R.id.tv_dispatch_red, "投诉详情");
                        break;
                }
                break;
        }

        helper.getView(R.id.tv_dispatch_gray).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cases that hide rl_dispatch_gray keep this button out of reach, so this listener
                // fires only for rows where it is shown.
                gray.OnClick(item);

            }
        });
        helper.getView(R.id.tv_dispatch_red).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red.onClick(item);
            }
        });
        helper.getView(R.id.ll_dispatch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Complaint rows ("7") ignore body taps and leave only the two buttons active.
                if (!item.bookOrderStatus.equals("7")) {
                    // The id goes out as a string extra "id" and the whole order as "orderlisr".
                    // putExtra accepts the order only because DispatchOrderList matches one of its
                    // Serializable or Parcelable overloads.
                    mContext.startActivity(new Intent(mContext, DispatchOrderDetailsActivity.class).putExtra("id", item.id + "").putExtra("orderlisr", item));
                }
            }
        });

    }

    /**
     * Registers the red-button listener. A later call replaces the earlier one and also applies to
     * rows already bound, since the field is read at tap time.
     */
    public void setDispachOnClickListRed(DispatchOnClickListRed red) {
        this.red = red;
    }

    public void setDispatchOnClickListGray(DispatchOnClickListGray gray) {
        this.gray = gray;
    }

    /**
     * Receives the order of the row whose red button was tapped. What that button stands for
     * depends on the status the row was bound with.
     */
    public interface DispatchOnClickListRed {
        void onClick(DispatchOrderList dispatchOrderList);
    }

    public interface DispatchOnClickListGray {
        void OnClick(DispatchOrderList dispatchOrderList);
    }
}
