/*
 * Binds order-notification rows: each row shows the time, text, picture, status title and an
 * indicator that is visible only for unread messages. Tapping a row first routes by memberMsgType,
 * either to the order details screen or to MainActivity with bus events posted. It then always
 * calls getOnClick, which sends a detail request for the message id and posts MessageEvent(1) once
 * the request succeeds. The hosting context is used both to start activities and, cast to
 * IBaseView, as the view the Volley listeners report to.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.MainActivity;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.OrderMessageList;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.event.MessageEvent;
import cn.melvirio.xihihiuser.event.ShopPingEvent;
import cn.melvirio.xihihiuser.event.ThirdEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserOrderDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class OrderMessageListAdapter extends BaseQuickAdapter<OrderMessageList, BaseViewHolder> {



    public OrderMessageListAdapter(int layoutResId, @Nullable List<OrderMessageList> data) {
        super(R.layout.item_order_message_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderMessageList item) {
        helper.setText(R.id.tv_msg_time,item.createDate);
        helper.setText(R.id.tv_order_msg_context,item.info);
        // item.img is appended straight after the host with no separator added, and R.drawable.wu
        // is handed to the loader along with the target view.
        MyApplication.imageLoader.loadImage("https://admin.carwash.example" + item.img,
                (ImageView) helper.getView(R.id.iv_message_img), R.drawable.wu);
        helper.setText(R.id.tv_order_msg_title,item.orderStatusLabel);
        // readFlag "1" hides the indicator and "0" shows it; any other value leaves the visibility
        // from the recycled row's previous binding.
        if (item.readFlag.equals("1")){
            helper.getView(R.id.iv_order_message).setVisibility(View.GONE);
        }else if (item.readFlag.equals("0")){
            helper.getView(R.id.iv_order_message).setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.ll_order_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type "0" opens the details for orderId. Types "1" and "2" each set Constant.car
                // to their own number, start MainActivity and post ThirdEvent with that number;
                // both also post ShopPingEvent(2). Any other type navigates nowhere, but
                // getOnClick still runs.
                switch (item.memberMsgType){
                    case "0":
                        mContext.startActivity(new Intent(mContext,UserOrderDetailsActivity.class).putExtra("id",item.orderId));
                        break;
                    case "1":
                        Constant.car = 1;
                        mContext.startActivity(new Intent(mContext,MainActivity.class));
                        BusProvider.getInstance().post(new ThirdEvent(1));
                        BusProvider.getInstance().post(new ShopPingEvent(2));
                        break;
                    case "2":
                        Constant.car = 2;
                        mContext.startActivity(new Intent(mContext,MainActivity.class));
                        BusProvider.getInstance().post(new ThirdEvent(2));
                        BusProvider.getInstance().post(new ShopPingEvent(2));
                        break;
                }
                getOnClick(item.id);
            }
        });

    }

    /**
     * 获取详情
     */
    private void getOnClick(String id) {
        // mContext must implement IBaseView, or this cast throws ClassCastException.
        IBaseView mView = (IBaseView) mContext;
        String url = "https://admin.carwash.example/rest/listMsgDetail";
        // Starts from the token map built around the message id, and adds type "1" before the
        // request is built.
        Map<String, String> map = API.getUserTokenMap("id", id);
        map.put("type", "1");
        ZmStringRequest request = new ZmStringRequest(url, map, new VolleySuccessListener(mView) {
            @Override
            public void onSuccessResponse(String response) {
                // Subscribers hear about the message only on success; on failure the request goes
                // to VolleyErrorListener alone.
                BusProvider.getInstance().post(new MessageEvent(1));
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
            }
        }, new VolleyErrorListener(mView));
        ZmVolley.request(request);
    }
}
