/*
 * Binds service-order rows: order number, names, price, status label, image and two action buttons
 * whose text and visibility depend on the order status. Tapping the goods area opens the order
 * detail screen; taps on the red and gray buttons are passed with the row's item to listeners
 * registered through the two setters, so both must be set before the list can be tapped.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.BusinessOrderList;
import cn.melvirio.xihihiuser.ui.third.activity.BusinessOrderDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BusinessOrderListAdapter extends BaseQuickAdapter<BusinessOrderList, BaseViewHolder> {
    /**
     * Receives taps on the red button, whose action varies with the status.
     */
    private BusinessOnClickListRed red;
    /**
     * Receives taps on the gray button, visible only for status "0" or unknown statuses.
     */
    private BusinessOnClickListgray gray;

    public BusinessOrderListAdapter(int layoutResId, @Nullable List<BusinessOrderList> data) {
        // The layout is fixed to item_business_order_list whatever layoutResId is passed.
        super(R.layout.item_business_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessOrderList item) {
        helper.setText(R.id.tv_business_order, item.orderNo);
        helper.setText(R.id.tv_business_storename, item.serviceName);
        helper.setText(R.id.tv_business_servicr, item.serviceName);
        helper.setText(R.id.tv_business_storename, item.shopName);
        // realPrice is shown as given, after a yuan sign.
        helper.setText(R.id.tv_business_price, "¥" + item.realPrice);
        helper.setText(R.id.tv_business_stade, item.shopOrderStatusLabel);
        // Status "0" keeps both buttons: gray cancels, red pays. Status 1 shows "use now" and 2
        // shows "review". Statuses 3–5 show "delete". Statuses 1–5 hide the gray button, which is
        // shown again here first (a recycled row may come with it hidden). Any other status sets no
        // button text.
        helper.getView(R.id.rl_business_gray).setVisibility(View.VISIBLE);
        switch (item.shopOrderStatus) {
            case "0":
                helper.setText(R.id.tv_business_gray, "取消订单");
                helper.setText(R.id.tv_business_red, "立即付款");
                break;
            case "1":
                helper.getView(R.id.rl_business_gray).setVisibility(View.GONE);
                helper.setText(R.id.tv_business_red, "立即使用");
                break;
            case "2":
                helper.getView(R.id.rl_business_gray).setVisibility(View.GONE);
                helper.setText(R.id.tv_business_red, "立即评价");
                break;
            case "3":
                helper.getView(R.id.rl_business_gray).setVisibility(View.GONE);
                helper.setText(R.id.tv_business_red, "删除订单");
                break;
            case "4":
                helper.getView(R.id.rl_business_gray).setVisibility(View.GONE);
                helper.setText(R.id.tv_business_red, "删除订单");
                break;
            case "5":
                helper.getView(R.id.rl_business_gray).setVisibility(View.GONE);
                helper.setText(R.id.tv_business_red, "删除订单");
                break;
        }
        // The image path is appended to a fixed host; R.drawable.wu is passed as the default
        // image.
        MyApplication.imageLoader.loadImage("https://admin.example" + item.serviceImg, (ImageView) helper.getView(R.id.iv_business_car), R.drawable.wu);
        // Listeners are set again on every bind, so a recycled row acts on the item it currently
        // shows.
        helper.getView(R.id.ll_business_commodity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses "0" to "4" open the detail screen with the order id; "5" and any other
                // status do nothing.
                switch (item.shopOrderStatus) {
                    case "0":
                        mContext.startActivity(new Intent(mContext, BusinessOrderDetailsActivity.class).putExtra("id", item.id));
                        break;
                    case "1":
                        mContext.startActivity(new Intent(mContext, BusinessOrderDetailsActivity.class).putExtra("id", item.id));
                        break;
                    case "2":
                        mContext.startActivity(new Intent(mContext, BusinessOrderDetailsActivity.class).putExtra("id", item.id));
                        break;
                    case "3":
                        mContext.startActivity(new Intent(mContext, BusinessOrderDetailsActivity.class).putExtra("id", item.id));
                        break;
                    case "4":
                        mContext.startActivity(new Intent(mContext, BusinessOrderDetailsActivity.class).putExtra("id", item.id));
                        break;
                    case "5":

                        break;
                }
            }
        });
        // The caller chooses the action from item.shopOrderStatus: pay, use, review or delete.
        helper.getView(R.id.rl_business_red).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red.OnClick(item);
            }
        });
        helper.getView(R.id.rl_business_gray).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gray.OnClick(item);
            }
        });
    }

    public void setBusinessOnClickListRed(BusinessOnClickListRed red) {
        this.red = red;
    }

    public void setBusinessOnClickListgray(BusinessOnClickListgray gray) {
        this.gray = gray;
    }

    public interface BusinessOnClickListRed {
        void OnClick(BusinessOrderList item);
    }

    public interface BusinessOnClickListgray {
        void OnClick(BusinessOrderList item);
    }
}
