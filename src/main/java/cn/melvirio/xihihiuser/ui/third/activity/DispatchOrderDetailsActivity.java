/*
 * Shows one dispatched car-wash order: its status, a countdown, before and after photos, contact
 * and price details, and a map marker at the order's coordinates. initIntent reads the order id
 * and a serialized DispatchOrderList, and initData asks the presenter for the order by that id.
 * setDispatchOrderBean then lays the screen out by status code, restarting the once-a-second
 * countdown for statuses "0" and "1". onClick maps each button to an action by the same status
 * code, so every action needs orderBean to be set first. Paying goes from getPayType to the
 * password dialog to onCallback, which passes the type saved in pay to payMakeOrder; a finished
 * cancel or payment posts DispatchOrderEvent(1) on the bus and closes the screen.
 */
package cn.melvirio.xihihiuser.ui.third.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.aframework.activity.AfActivity;
import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.ImageAdapter;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.base.BMapLocationViewActivity;
import cn.melvirio.xihihiuser.bean.DispatchOrderBean;
import cn.melvirio.xihihiuser.bean.DispatchOrderList;
import cn.melvirio.xihihiuser.bean.PayOrder;
import cn.melvirio.xihihiuser.dialog.InputPayPwdDialog;
import cn.melvirio.xihihiuser.dialog.PayTypeDialog;
import cn.melvirio.xihihiuser.event.DispatchOrderEvent;
import cn.melvirio.xihihiuser.presenter.DispatchOrderDetailsPresenter;
import cn.melvirio.xihihiuser.utils.DateUtils;
import cn.melvirio.xihihiuser.view.DispatchOrderDetailsView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.yinglan.scrolllayout.ScrollLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import zm.bus.event.BusProvider;
import zm.imageloader.LoadingBitmapListener;

/**
 * 派单订单的详情
 */
public class DispatchOrderDetailsActivity extends BMapLocationViewActivity<DispatchOrderDetailsPresenter>
        implements DispatchOrderDetailsView, View.OnClickListener, PayTypeDialog.OnGetPayTypeListener,
        OnCallbackListener {

    /**
     * Receives the marker view from returnPictureView once its image is set. With a remote image
     * that happens after the load finishes; with no image it happens before returnPictureView
     * returns.
     */
    private interface ResultListener {
        void onReturnResult(View view);
    }

    /**
     * Order id from the launching intent, passed to every presenter call and to the complaint and
     * review screens.
     */
    private String id;
    /**
     * List entry from the intent; only its deadline fields zuiwanfukuandate and
     * zuiwanquxiaoOrderdate are read, by the two countdowns and the paid-order cancel.
     */
    private DispatchOrderList orderlisr;


    private ScrollLayout mScrollLayout;//上下布局
    //头部上面部分
    private TextView tv_dispatch_state;//订单状态

    private TextView tv_dispatch_context;//详细内容
    private TextView tv_dispatch_arranged;//前面有多少个等待安排
    private TextView tv_dispatch_time;//剩余时间
    private TextView tv_dispatch_grat, tv_dispatch_red, tv_dispatch_dialogue;//操作按钮 会话
    //头部下面部分
    private View vw_dispatch_xian;//分割线
    private TextView tv_dispatch_call;//拨打电话
    //师傅联系方式部分
    private LinearLayout ll_dispatch_master;

    private RecyclerView dispatch_front;//洗车前的图片
    private RecyclerView dispatch_queen;//洗车后的图片

    private LinearLayout ll_dispatch_carwash;
    private LinearLayout ll_dispatch_message;

    private TextView tv_dispatch_name;//姓名
    private RelativeLayout rl_dispatch_pay;
    private TextView tv_dispatch_phone;//电话号码
    private TextView tv_dispatch_servicetime;//服务时间
    private TextView tv_dispatch_sitl;//地址

    private ImageView iv_dispatch_serviceimg;//服务图片
    private TextView tv_dispatch_service_type;//服务类型
    private TextView tv_dispatch_car_info;//车辆信息
    private TextView tv_dispatch_number;//车牌号码
    private TextView tv_dispatch_service_price;//服务价格
    private TextView tv_dispatch_coupon_price;//优惠券
    private TextView tv_dispatch_price;//实付金额

    private TextView tv_dispatch_order;//订单编号
    private TextView tv_dispatch_copy;//复制
    private TextView tv_dispatch_placetime;//下单时间
    private TextView tv_dispatch_payment;//付款方式

    /**
     * Last order given to setDispatchOrderBean, null until then, which onClick checks before any
     * button acts; its id, not the intent id, goes to payMakeOrder.
     */
    DispatchOrderBean orderBean;
    /** The running countdown of the unpaid or waiting order, stopped on a reload and at destroy. */
    private Timer timer;
    /**
     * Pay type chosen in getPayType, held until the password comes back in onCallback.
     */
    int pay;
    /**
     * Built on first need and reused for later payments, with this activity as its callback
     * listener.
     */
    InputPayPwdDialog inputPayPwdDialog;
    private LinearLayout ll_dipatch;

    private ClipboardManager mClipboardManager;
    /**
     * Clip last built by the copy button.
     */
    private ClipData mClipData;

    @Override
    public BaseTitlebar initTitlebar() {
        // Title bar with a back image and a fixed title.
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("订单详情")
                .create();
    }

    @Override
    public void initIntent(Intent intent) {
        // The base class handles the intent first; then the string extra "id" and the serializable
        // extra "orderlisr" are read, either being null when the extra is absent.
        super.initIntent(intent);
        id = intent.getStringExtra("id");
        orderlisr = (DispatchOrderList) intent.getSerializableExtra("orderlisr");
    }

    @Override
    public DispatchOrderDetailsPresenter initPresenter() {
        return new DispatchOrderDetailsPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        // Hands this activity to the presenter as its view after the base attach step.
        mPresenter.onAttach(this);
    }


    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_dispatch_order_details);
    }


    @Override
    public void initView() {
        super.initView();

        // Clipboard service kept for the copy button.
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // The base class sets up the Baidu map on this MapView; the order marker is added to it
        // later through mBaiduMap.
        initMap((MapView) findViewById(R.id.mMapView));
        //上下布局
        mScrollLayout = (ScrollLayout) findViewById(R.id.mScrollLayout);
        //头部上面部分
        tv_dispatch_state = (TextView) findViewById(R.id.tv_dispatch_state);
        tv_dispatch_context = (TextView) findViewById(R.id.tv_dispatch_context);
        tv_dispatch_arranged = (TextView) findViewById(R.id.tv_dispatch_arranged);
        tv_dispatch_time = (TextView) findViewById(R.id.tv_dispatch_time);
        tv_dispatch_grat = (TextView) findViewById(R.id.tv_dispatch_grat);
        tv_dispatch_red = (TextView) findViewById(R.id.tv_dispatch_red);
        tv_dispatch_dialogue = (TextView) findViewById(R.id.tv_dispatch_dialogue);
        //头部下面部分
        vw_dispatch_xian = findViewById(R.id.vw_dispatch_xian);
        tv_dispatch_call = (TextView) findViewById(R.id.tv_dispatch_call);

        //师傅联系方式
        ll_dispatch_master = (LinearLayout) findViewById(R.id.ll_dispatch_master);

        ll_dispatch_carwash = (LinearLayout) findViewById(R.id.ll_dispatch_carwash);
        ll_dispatch_message = (LinearLayout) findViewById(R.id.ll_dispatch_message);

        tv_dispatch_name = (TextView) findViewById(R.id.tv_dispatch_name);
        rl_dispatch_pay = (RelativeLayout) findViewById(R.id.rl_dispatch_pay);
        tv_dispatch_phone = (TextView) findViewById(R.id.tv_dispatch_phone);

        tv_dispatch_servicetime = (TextView) findViewById(R.id.tv_dispatch_servicetime);
        tv_dispatch_sitl = (TextView) findViewById(R.id.tv_dispatch_sitl);
        iv_dispatch_serviceimg = (ImageView) findViewById(R.id.iv_dispatch_serviceimg);
        tv_dispatch_service_type = (TextView) findViewById(R.id.tv_dispatch_service_type);
        tv_dispatch_car_info = (TextView) findViewById(R.id.tv_dispatch_car_info);
        tv_dispatch_number = (TextView) findViewById(R.id.tv_dispatch_number);
        tv_dispatch_service_price = (TextView) findViewById(R.id.tv_dispatch_service_price);
        tv_dispatch_coupon_price = (TextView) findViewById(R.id.tv_dispatch_coupon_price);
        tv_dispatch_price = (TextView) findViewById(R.id.tv_dispatch_price);

        tv_dispatch_order = (TextView) findViewById(R.id.tv_dispatch_order);
        tv_dispatch_copy = (TextView) findViewById(R.id.tv_dispatch_copy);
        tv_dispatch_placetime = (TextView) findViewById(R.id.tv_dispatch_placetime);
        tv_dispatch_payment = (TextView) findViewById(R.id.tv_dispatch_payment);

        dispatch_front = (RecyclerView) findViewById(R.id.dispatch_front);
        ll_dipatch = (LinearLayout) findViewById(R.id.ll_dipatch);
        // Both photo strips scroll sideways in normal, non-reversed order.
        dispatch_front.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        dispatch_queen = (RecyclerView) findViewById(R.id.dispatch_queen);
        dispatch_queen.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));

        // Only these five views get this activity as click handler; onClick switches on their ids.
        tv_dispatch_copy.setOnClickListener(this);
        tv_dispatch_grat.setOnClickListener(this);
        tv_dispatch_red.setOnClickListener(this);
        tv_dispatch_dialogue.setOnClickListener(this);
        tv_dispatch_call.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Requests the order by the intent id; the screen stays unfilled and its buttons inert
        // until setDispatchOrderBean receives an order.
        mPresenter.getDispatchOrderBean(id);
    }

    @Override
    protected void onDestroy() {
        // A Timer thread keeps running after the activity is gone unless canceled, and each tick
        // would keep posting view updates to a destroyed screen; cancel also drops the scheduled
        // task.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Left empty, so this screen adds no map listeners.
     */
    @Override
    public void initMapListener(BaiduMap mBaiduMap) {

    }

    /**
     * Left empty, so location fixes neither move the map nor touch the marker here.
     */
    @Override
    public void onLocationSuccess(BDLocation location, MyLocationData locData) {

    }


    @Override
    public void setDispatchOrderBean(final DispatchOrderBean bean) {
        // A null order is ignored and leaves the screen as it was.
        if (bean != null) {
            orderBean = bean;
            // A reload cancels the old countdown first, so at most one timer ticks at a time;
            // statuses "0" and "1" then start a new one.
            if (timer != null) {
                timer.cancel();
            }

            mScrollLayout.setMinOffset(0);
            // Integer math multiplies first and then divides, so a 1000-pixel screen gives 2000 /
            // 3 = 666, two thirds of the height, truncated.
            mScrollLayout.setMaxOffset(AtyUtils.getScreenHeight(mActivity) * 2 / 3);
            // 200 dp passed through AtyUtils.dip2px gives the pixel exit offset.
            mScrollLayout.setExitOffset(AtyUtils.dip2px(mActivity, 200));
            mScrollLayout.setAllowHorizontalScroll(true);
            mScrollLayout.setIsSupportExit(true);
            //向下移动，直到exitOffset的值
            mScrollLayout.setToExit();
            // Status codes "0" to "6" each set their own texts, buttons and sections; any other
            // code matches no case, and only the shared fields below are filled.
            switch (bean.status) {
                case "0"://待付款
                    tv_dispatch_state.setText("待付款");
                    tv_dispatch_grat.setText("取消订单");
                    tv_dispatch_red.setText("立即支付");

                    // Unpaid: the contact block and pay row are hidden, and the presenter's
                    // setDispatch is called before the countdown to the latest pay time starts.
                    ll_dispatch_master.setVisibility(View.GONE);
                    rl_dispatch_pay.setVisibility(View.GONE);
                    mPresenter.setDispatch();

                    (timer = new Timer()).schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The TimerTask runs on the Timer's own thread, so the view updates
                            // are posted to the UI thread; the first tick comes one second after
                            // scheduling, then one every second.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each tick recomputes the gap between now and
                                    // zuiwanfukuandate; a result with a minus sign hides the
                                    // countdown view, and any other result is shown as given.
                                    String currentData = DateUtils.getCurrentData();
                                    String timeby = DateUtils.getCurentHourgap(orderlisr.zuiwanfukuandate,
                                            currentData);
                                    if (timeby.contains("-")) {
                                        tv_dispatch_time.setVisibility(View.GONE);
                                    } else {
                                        tv_dispatch_time.setText(timeby);
                                    }
                                }
                            });
                        }
                    }, 1000, 1000);
                    break;
                case "1"://待接单
                    tv_dispatch_state.setText("待接单");
                    tv_dispatch_arranged.setVisibility(View.VISIBLE);
                    // Html.fromHtml turns this markup into styled text, two grey runs around a red
                    // count, the count being the literal written in the markup.
                    String html = "<html>\n" +
                            "<body>\n" +
                            "<P>\n" +
                            "<font color=\"#666666\">您前面还有</font><font color=\"#db241c\">5</font><font color=\"#666666\">待安排</font>" +
                            "</html>";
                    tv_dispatch_arranged.setText(Html.fromHtml(html));
                    tv_dispatch_context.setText("已付款，正在安排接单，请稍等一会");
                    tv_dispatch_grat.setVisibility(View.GONE);
                    tv_dispatch_red.setText("取消订单");

                    ll_dispatch_master.setVisibility(View.GONE);
                    (timer = new Timer()).schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Same countdown as the unpaid case, measured instead to
                            // zuiwanquxiaoOrderdate.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String currentData = DateUtils.getCurrentData();
                                    String timeby = DateUtils.getCurentHourgap(orderlisr.zuiwanquxiaoOrderdate,
                                            currentData);
                                    if (timeby.contains("-")) {
                                        tv_dispatch_time.setVisibility(View.GONE);
                                    } else {
                                        tv_dispatch_time.setText(timeby);
                                    }
                                }
                            });
                        }
                    }, 1000, 1000);
                    break;
                // Accepted: only the texts and the left button change; section visibility is left
                // as it was.
                case "2":
                    tv_dispatch_state.setText("已接单");
                    tv_dispatch_context.setText("师傅已接单，正在赶来的途中，请耐心等候");
                    tv_dispatch_grat.setVisibility(View.GONE);
                    tv_dispatch_red.setText("取消订单");
                    break;
                case "3"://服务中

                    tv_dispatch_state.setText("服务中");
                    ll_dispatch_message.setVisibility(View.VISIBLE);
                    // Non-empty end photos pick between the finished and still-working layouts of
                    // status "3"; only the finished one shows the complaint button and both photo
                    // strips.
                    if (!TextUtils.isEmpty(orderBean.serviceEndImgs)) {
                        tv_dispatch_time.setVisibility(View.GONE);
                        tv_dispatch_red.setVisibility(View.GONE);
                        tv_dispatch_grat.setText("服务投诉");
                        ll_dispatch_carwash.setVisibility(View.VISIBLE);

                        List<String> xiqian = new ArrayList<>();
                        // split takes a regex, so the pipe is escaped to split on the literal
                        // character: "/a.jpg|/b.jpg" gives two paths, each prefixed with the image
                        // host; String.split drops trailing empty pieces.
                        String[] qian = orderBean.serviceStartImgs.split("\\|");
                        for (int i = 0; i < qian.length; i++) {
                            xiqian.add("https://admin.carwash.example" + qian[i]);
                        }
                        ImageAdapter imageAdapter = new ImageAdapter(0, xiqian);
                        dispatch_front.setAdapter(imageAdapter);

                        List<String> xihou = new ArrayList<>();
                        String[] hou = orderBean.serviceEndImgs.split("\\|");
                        for (int i = 0; i < hou.length; i++) {
                            xihou.add("https://admin.carwash.example" + hou[i]);
                        }
                        ImageAdapter adapter = new ImageAdapter(0, xihou);
                        dispatch_queen.setAdapter(adapter);
                        tv_dispatch_context.setText("师傅服务已完成，请检查车辆是否已经到达要求");
                    } else {
                        // Still working: ll_dipatch is hidden and only the before photos get an
                        // adapter.
                        ll_dipatch.setVisibility(View.GONE);
                        tv_dispatch_context.setText("师傅已到达，正在服务，请耐心等候服务内容");
                        List<String> xiqian = new ArrayList<>();
                        String[] qian = orderBean.serviceStartImgs.split("\\|");
                        for (int i = 0; i < qian.length; i++) {
                            xiqian.add("https://admin.carwash.example" + qian[i]);
                        }
                        ImageAdapter imageAdapter = new ImageAdapter(0, xiqian);
                        dispatch_front.setAdapter(imageAdapter);
                    }
                    break;
                case "4"://服务完成待评价
                    tv_dispatch_state.setText("服务完成，待评价");
                    ll_dispatch_message.setVisibility(View.VISIBLE);
                    ll_dispatch_carwash.setVisibility(View.VISIBLE);
                    List<String> xiqian = new ArrayList<>();
                    // Here each photo string is checked first, so an empty one leaves its strip
                    // without a new adapter.
                    if (!TextUtils.isEmpty(orderBean.serviceStartImgs)) {
                        String[] qian = orderBean.serviceStartImgs.split("\\|");
                        for (int i = 0; i < qian.length; i++) {
                            xiqian.add("https://admin.carwash.example" + qian[i]);
                        }
                        ImageAdapter imageAdapter = new ImageAdapter(0, xiqian);
                        dispatch_front.setAdapter(imageAdapter);
                    }
                    if (!TextUtils.isEmpty(orderBean.serviceEndImgs)) {
                        List<String> xihou = new ArrayList<>();
                        String[] hou = orderBean.serviceEndImgs.split("\\|");
                        for (int i = 0; i < hou.length; i++) {
                            xihou.add("https://admin.carwash.example" + hou[i]);
                        }
                        ImageAdapter adapter = new ImageAdapter(0, xihou);
                        dispatch_queen.setAdapter(adapter);

                    }
                    // Awaiting review: the countdown is hidden, and the two buttons become
                    // complaint and review.
                    tv_dispatch_time.setVisibility(View.GONE);
                    tv_dispatch_grat.setText("服务投诉");
                    tv_dispatch_red.setText("服务评价");
                    tv_dispatch_context.setText("师傅服务已完成，请检查车辆是否已经到达要求");
                    break;
                case "5":
                    tv_dispatch_state.setText("订单已完成");
                    // Completed: ll_dipatch is hidden, and both photo strips are filled from the
                    // two photo strings.
                    ll_dipatch.setVisibility(View.GONE);
                    tv_dispatch_context.setText("感谢使用本平台进行洗车服务，欢迎再次使用！");
                    ll_dispatch_message.setVisibility(View.VISIBLE);
                    ll_dispatch_carwash.setVisibility(View.VISIBLE);
                    List<String> xiqians = new ArrayList<>();
                    String[] qians = orderBean.serviceStartImgs.split("\\|");
                    for (int i = 0; i < qians.length; i++) {
                        xiqians.add("https://admin.carwash.example" + qians[i]);
                    }
                    ImageAdapter imageAdapters = new ImageAdapter(0, xiqians);
                    dispatch_front.setAdapter(imageAdapters);

                    List<String> xihous = new ArrayList<>();
                    String[] hous = orderBean.serviceEndImgs.split("\\|");
                    for (int i = 0; i < hous.length; i++) {
                        xihous.add("https://admin.carwash.example" + hous[i]);
                    }
                    ImageAdapter adapters = new ImageAdapter(0, xihous);
                    dispatch_queen.setAdapter(adapters);
                    break;
                case "6"://订单已取消
                    tv_dispatch_state.setText("订单已取消");
                    // Cancelled: ll_dipatch, the conversation button, the divider and the pay row
                    // are all hidden.
                    ll_dipatch.setVisibility(View.GONE);
                    tv_dispatch_context.setText("您的订单已取消，如需服务重新下单");
                    tv_dispatch_dialogue.setVisibility(View.GONE);
                    vw_dispatch_xian.setVisibility(View.GONE);
                    rl_dispatch_pay.setVisibility(View.GONE);
                    break;
            }

            // Shared fields, filled for every status after its own branch has run.
            tv_dispatch_name.setText(orderBean.name);
            tv_dispatch_phone.setText(orderBean.phone);
            tv_dispatch_servicetime.setText(orderBean.xicheDate);
            tv_dispatch_sitl.setText(orderBean.adress);
            // The service image URL is the image host plus fuwuimage, with R.drawable.wu passed as
            // the fallback image.
            MyApplication.imageLoader.loadImage(
                    "https://admin.carwash.example" + orderBean.fuwuimage, iv_dispatch_serviceimg, R.drawable.wu
            );
            tv_dispatch_service_type.setText(orderBean.fuwuname);
            tv_dispatch_car_info.setText(orderBean.car);
            tv_dispatch_number.setText(orderBean.chepaihao);
            // Coupon and paid amounts get a "-¥" prefix before the raw value, so a coupons value
            // of "5" shows "-¥5".
            tv_dispatch_coupon_price.setText("-¥" + orderBean.coupons);
            tv_dispatch_price.setText("-¥" + orderBean.truePay);

            tv_dispatch_order.setText(orderBean.orderNo);
            tv_dispatch_placetime.setText(orderBean.orderDate);
            if (!TextUtils.isEmpty(orderBean.payType)) {
                // Balance payment shows vipPrice, Alipay and WeChat show price; any other
                // non-empty code matches nothing and leaves both the method and service price as
                // they were.
                switch (orderBean.payType) {
                    case "0"://余额支付
                        tv_dispatch_payment.setText("余额支付");
                        tv_dispatch_service_price.setText("-¥" + orderBean.vipPrice);
                        break;
                    case "1"://支付宝支付
                        tv_dispatch_payment.setText("支付宝");
                        tv_dispatch_service_price.setText("-¥" + orderBean.price);
                        break;
                    case "2"://微信支付
                        tv_dispatch_payment.setText("微信");
                        tv_dispatch_service_price.setText("-¥" + orderBean.price);
                        break;
                }
            } else {
                // Empty or null payType marks the order unpaid and leaves the service price unset.
                tv_dispatch_payment.setText("未支付");
            }


            /***
             * 在订单坐标处绘制标记
             */
            toLatLngMap(Double.valueOf(orderBean.lag), Double.valueOf(orderBean.lng));
            // A one-element array lets the anonymous listener store the descriptor, since a
            // captured local must be effectively final.
            final BitmapDescriptor[] pic = {null};
            // An empty URL takes returnPictureView's local-drawable path, which calls back at
            // once, so the marker is added before this method returns.
            returnPictureView("", new ResultListener() {
                @Override
                public void onReturnResult(View view) {
                    // fromView renders the inflated marker view into a bitmap icon.
                    pic[0] = BitmapDescriptorFactory.fromView(view);
                    // The coordinates are parsed again from the strings; Double.valueOf throws on
                    // a null or non-numeric lag or lng.
                    putDataToMarkerOptions(pic[0], Double.valueOf(orderBean.lag), Double.valueOf(orderBean.lng));
                }
            });
        }
    }


    private void putDataToMarkerOptions(BitmapDescriptor pic, double latitude, double longitude) {
        // The marker is drawn with zIndex -2, so overlays with a higher z sit above it; it can be
        // dragged and grows in when added.
        LatLng point = new LatLng(latitude, longitude);
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions overlayOptions = new MarkerOptions()
                .position(point)
                .icon(pic)
                .zIndex(-2)
                .draggable(true)//是否可拖动
                .animateType(MarkerOptions.MarkerAnimateType.grow);//动画类型
        // addOverlay returns an Overlay, cast to Marker because the options passed are
        // MarkerOptions.
        Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
    }

    /**
     * 生成地图标记用的视图
     */
    private void returnPictureView(String imagUrl, final ResultListener resultListener) {
        // Inflated without a parent, as it only feeds BitmapDescriptorFactory.fromView and is
        // never attached to the screen.
        final View markerView = LayoutInflater.from(mActivity).inflate(R.layout.avator_view, null);
        final ImageView friend_touxiang = (ImageView) markerView.findViewById(R.id.friend_touxiang);
        // A non-empty URL loads remotely with the default avatar as placeholder, so the callback
        // waits for the load.
        if (!TextUtils.isEmpty(imagUrl)) {
            MyApplication.imageLoader.loadImage("https://admin.carwash.example" + imagUrl,
                    friend_touxiang, R.drawable.default_avatar, new LoadingBitmapListener() {
                @Override
                public void loadingBitmapSuccess(Bitmap bitmap) {
                    // resultListener runs only for a non-null bitmap; a null one goes to
                    // loadingBitmapFailed, which is empty, so no callback and no marker follow.
                    if (null != bitmap) {
                        friend_touxiang.setImageBitmap(bitmap);
                        resultListener.onReturnResult(markerView);
                    } else {
                        loadingBitmapFailed();
                    }
                }

                @Override
                public void loadingBitmapFailed() {
                }
            });
        } else {
            // No URL: the local location drawable is decoded and the callback runs before this
            // method returns.
            Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.loction);
            friend_touxiang.setImageBitmap(bmp);
            resultListener.onReturnResult(markerView);
        }
    }

    @Override
    public void setQuiteMyOrderNoPay() {
        // Posts DispatchOrderEvent(1) for bus subscribers before closing, like the other two
        // cancel callbacks and paySuccess.
        BusProvider.getInstance().post(new DispatchOrderEvent(1));
        finish();
    }


    @Override
    public void setQuiteMyOrderhasPay() {
        // Same event and close as the unpaid cancel.
        BusProvider.getInstance().post(new DispatchOrderEvent(1));
        finish();
    }

    @Override
    public void setQuiteMyOrderhasJiedan() {
        // Same event and close, after an accepted order is cancelled.
        BusProvider.getInstance().post(new DispatchOrderEvent(1));
        finish();
    }


    @Override
    public void setTime(String yushu) {
        // yushu is put into the state text as the number of minutes after which an unpaid order is
        // cancelled, shown as given.
        tv_dispatch_context.setText("付款后，师傅才能接单哦。超过" + yushu + "分钟未付款，订单将自动取消");
    }

    @Override
    public void onClick(View v) {
        // Every button acts on the loaded order; before it has come, a tap does nothing.
        if (orderBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_dispatch_call://直接打电话
                // The dialog shows huanxin as its message; confirming dials only when huanxin is
                // non-empty, and cancel does nothing.
                new DefaultHintDialog(mActivity).showHintDialog2(
                        "是否拨打师傅电话", orderBean.huanxin, new DefaultHintDialogListener() {
                            @Override
                            public void clickConfirmButton() {//拨打电话
                                if (!TextUtils.isEmpty(orderBean.huanxin)) {
                                    AtyUtils.callPhone((AfActivity) mActivity, orderBean.huanxin);
                                }
                            }

                            @Override
                            public void clickCancelButton() {

                            }
                        }
                );
                break;
            case R.id.tv_dispatch_copy://复制
                // Puts the order number on the clipboard as plain text under a fixed label, then
                // confirms with a short toast.
                mClipData = ClipData.newPlainText("Simple test", orderBean.orderNo);
                mClipboardManager.setPrimaryClip(mClipData);
                Toast.makeText(getApplicationContext(), "文本已经复制成功！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_dispatch_grat://取消订单或投诉
                // Maps status to the left button's action: "0" cancels an unpaid order, and "3"
                // (shown with the end photos), "4" or "5" open a complaint. Any other status leaves
                // grat at -1 and the click does nothing.
                int grat = -1;
                switch (orderBean.status) {
                    case "0"://待付款
                        grat = 0;
                        break;
                    case "3"://服务中
                    case "4"://待评价
                        grat = 1;
                        break;
                    case "5"://已完成
                        grat = 2;
                        break;
                }
                switch (grat) {
                    case 0://取消订单
                        // Cancels the unpaid order through the presenter only after the user
                        // confirms.
                        new DefaultHintDialog(mActivity).showHintDialog2(
                                "是否取消订单", new DefaultHintDialogListener() {
                                    @Override
                                    public void clickConfirmButton() {
                                        mPresenter.getQuiteMyOrderNoPay(id);
                                    }

                                    @Override
                                    public void clickCancelButton() {

                                    }
                                }
                        );
                        break;
                    case 1://投诉
                        // Cases 1 and 2 both open ComplaintOrderActivity with the intent id.
                        startActivity(new Intent(mActivity, ComplaintOrderActivity.class).putExtra("id", id));
                        break;
                    case 2:
                        startActivity(new Intent(mActivity, ComplaintOrderActivity.class).putExtra("id", id));
                        break;
                }
                break;
            case R.id.tv_dispatch_red://支付、取消订单或评价
                // Right button: "0" pays, "1" cancels a paid order, "2" cancels an accepted order
                // after a 5-yuan deduction warning, "4" and "6" open review; "3", "5" and unknown
                // codes leave red at -1 and do nothing.
                int red = -1;
                switch (orderBean.status) {
                    case "0":
                        red = 0;
                        break;
                    case "1":
                        red = 1;
                        break;
                    case "2":
                        red = 2;
                        break;
                    case "4":
                        red = 3;
                        break;
                    case "6":
                        red = 4;
                        break;
                }
                switch (red) {
                    case 0://立即支付
                        // Opens the pay-type dialog held by the base class; this activity
                        // implements PayTypeDialog.OnGetPayTypeListener, whose getPayType carries
                        // the payment on.
                        dialogPay.showPayTypeDialog(true, 0, 0);
                        break;
                    case 1://直接取消订单
                        String currentData = DateUtils.getCurrentData();
                        DateUtils.getCurentHourgap(orderlisr.zuiwanquxiaoOrderdate, currentData);
                        new DefaultHintDialog(mActivity).showHintDialog2(
                                "是否取消订单", new DefaultHintDialogListener() {
                                    @Override
                                    public void clickConfirmButton() {
                                        // Paid-order cancel goes through the presenter only after
                                        // confirmation.
                                        mPresenter.getQuiteMyOrderhasPay(id);
                                    }

                                    @Override
                                    public void clickCancelButton() {

                                    }
                                }
                        );
                        break;
                    case 2://取消订单 扣款5元
                        new DefaultHintDialog(mActivity).showHintDialog2(
                                "此时取消订单，将扣除5元是否继续", new DefaultHintDialogListener() {
                                    @Override
                                    public void clickConfirmButton() {
                                        // Accepted-order cancel goes through the presenter once
                                        // the user agrees to the deduction.
                                        mPresenter.getQuiteMyOrderhasJiedan(id);
                                    }

                                    @Override
                                    public void clickCancelButton() {

                                    }
                                }
                        );
                        break;
                    case 3://服务评价
                        // AddOrderTalkActivity gets type 2 and the intent id.
                        startActivity(new Intent(mActivity, AddOrderTalkActivity.class)
                                .putExtra("type", 2).putExtra("id", id));
                        break;
                    case 4://服务评价
                        startActivity(new Intent(mActivity, AddOrderTalkActivity.class)
                                .putExtra("type", 2).putExtra("id", id));
                        break;
                }
                break;
            case R.id.tv_dispatch_dialogue://会话
                // Shows only a coming-soon toast.
                if (orderBean != null) {
                    AtyUtils.showShort(mActivity, "敬请期待....", false);
                }
                break;

        }
    }

    /**
     * 选择支付方式后输入支付密码
     */
    @Override
    public void getPayType(int payType, String paypwd, PayOrder order) {
        // The pay answer comes back here with its order; the base class completes that payment.
        if (order != null) {
            super.getPayType(payType, paypwd, order);
            return;
        }
        // Without an order, the chosen type is saved for onCallback and the password dialog is
        // shown, created once and then reused.
        this.pay = payType;
        if (null == inputPayPwdDialog) {
            inputPayPwdDialog = new InputPayPwdDialog(mActivity, this);
        }
        inputPayPwdDialog.showInputPaPwd("0");
    }

    @Override
    public void onDismiss(boolean isConfirm) {

    }

    /**
     * Left empty; the order is paid from onCallback through payMakeOrder.
     */
    @Override
    public void addPayOrder(int payType, String paypwd) {
    }

    @Override
    public void paySuccess() {
        // A successful payment posts the same event as a cancel and closes the screen.
        BusProvider.getInstance().post(new DispatchOrderEvent(1));
        finish();
    }

    @Override
    public void payFailed() {

    }

    @Override
    public void payFinish() {

    }

    /**
     * 输入支付密码的回调
     */
    @Override
    public void onCallback(int type, Object... obj) {
        // Only type 0, the password result, is handled: obj[0] is cast to the password string, so
        // pay must already hold the type from getPayType and orderBean must be loaded; other types
        // are ignored.
        switch (type) {
            case 0://输入支付密码
                String paw = (String) obj[0];
                payMakeOrder(pay, "0", orderBean.id, paw);
                break;
        }
    }
}
