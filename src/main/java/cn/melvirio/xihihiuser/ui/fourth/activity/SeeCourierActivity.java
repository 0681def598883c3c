/*
 * Shows shipment tracking for an order. Header data comes from Intent extras, and the tracking
 * steps come from a courier-query web service. initIntent stores the goods image path, order
 * status code, courier name, company code, tracking number and phone. initView fills the header
 * from these values. initData sends the company code and tracking number to the service and lists
 * the returned entries with CourierMsgListAdapter. A status other than "200" shows the response's
 * message instead.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.CourierMsgListAdapter;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.CourierMsgList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 查看物流
 */
public class SeeCourierActivity extends BaseActivity {

    /**
     * Query endpoint. It takes the courier company code as "type" and the tracking number as
     * "postid".
     */
    private static final String URL_KUAI_DI = "https://www.kuaidi100.com/query";

    private String goods_image;
    private int order_status;
    private String courier_name;
    private String courier_type;
    private String courier_postid;
    private String courier_phone;

    @Override
    public void initIntent(Intent intent) {
        goods_image = intent.getStringExtra("goods_image");
        // Defaults to 0 when the extra is missing, which shows the awaiting-payment label.
        order_status = intent.getIntExtra("order_status", 0);
        courier_name = intent.getStringExtra("courier_name");
        courier_type = intent.getStringExtra("courier_type");
        courier_postid = intent.getStringExtra("courier_postid");
        courier_phone = intent.getStringExtra("courier_phone");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("查看物流")
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_see_courier);
    }

    private ImageView iv_goods_img;
    private TextView tv_order_status;
    private TextView tv_courier_name;
    private TextView tv_courier_phone;
    private RecyclerView rv_courier;

    @Override
    public void initView() {
        super.initView();

        iv_goods_img = (ImageView) findViewById(R.id.iv_goods_img);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_courier_name = (TextView) findViewById(R.id.tv_courier_name);
        tv_courier_phone = (TextView) findViewById(R.id.tv_courier_phone);
        rv_courier = (RecyclerView) findViewById(R.id.rv_courier);

        rv_courier.setLayoutManager(new LinearLayoutManager(mActivity));

        // goods_image is a path, joined here to a fixed image host.
        MyApplication.imageLoader.loadImage("https://admin.shop.example" + goods_image, iv_goods_img);

        // Codes 0 to 8 map to status labels; for example, 2 is awaiting receipt and 7 is refund
        // succeeded. Any other code clears the text.
        switch (order_status) {
            case 0:
                tv_order_status.setText("待付款");
                break;
            case 1:
                tv_order_status.setText("待发货");
                break;
            case 2:
                tv_order_status.setText("待收货");
                break;
            case 3:
                tv_order_status.setText("待评价");
                break;
            case 4:
                tv_order_status.setText("已完成");
                break;
            case 5:
                tv_order_status.setText("已取消");
                break;
            case 6:
                tv_order_status.setText("待审核");
                break;
            case 7:
                tv_order_status.setText("退款成功");
                break;
            case 8:
                tv_order_status.setText("退款失败");
                break;
            default:
                tv_order_status.setText(null);
                break;
        }

        // A missing extra shows as the text "null", because string concatenation converts null
        // that way.
        tv_courier_name.setText(courier_name + "：" + courier_postid);
        tv_courier_phone.setText("客服电话：" + courier_phone);
    }

    @Override
    public void initData() {
        showLoading("正在查询物流信息...");
        Map<String, String> params = new HashMap<>();
        params.put("type", courier_type);
        params.put("postid", courier_postid);
        showLoading("正在查询物流信息...");
        // onResponse is overridden, so the raw body is parsed here, and onDatasResponse receives
        // only the list taken from "data".
        ZmVolley.request(new ZmStringRequest(URL_KUAI_DI, params, new VolleyDatasListener<CourierMsgList>(this, "查询物流信息", CourierMsgList.class) {

            @Override
            public void onDatasResponse(List<CourierMsgList> datas) {
                // Each successful query sets a fresh adapter over the returned entries.
                rv_courier.setAdapter(new CourierMsgListAdapter(0, datas));
            }

            @Override
            public void onResponse(String response) {
                AtyUtils.i("查询物流信息", response);
                // The spinner is dismissed before parsing, so it closes on both the success and
                // the message branch.
                dismissLoading();
                JSONObject obj = JSON.parseObject(response);
                // The status is compared as text with "200". On any other value the list stays
                // empty and the server's message is shown.
                if (TextUtils.equals(obj.getString("status"), "200")) {
                    JSONArray data = obj.getJSONArray("data");
                    onDatasResponse(JSON.parseArray(data.toString(), CourierMsgList.class));
                } else {
                    AtyUtils.showShort(mActivity, obj.getString("message"), false);
                }
            }
        }, new VolleyErrorListener(this, "查询物流信息", "查询物流信息失败，请稍后再试！")), REQUEST_TAG);
    }
}
