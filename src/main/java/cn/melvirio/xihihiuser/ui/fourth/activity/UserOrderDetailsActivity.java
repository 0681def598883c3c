/*
 * Shows one order, looked up by the "id" intent extra, and offers a gray and a red action button
 * whose text and effect depend on the order's status string, "0" to "4". initData creates the
 * refund-reason dialog and asks UserOrderDetailsPresenter for refund reasons and for the order.
 * setOrderInfo then fills the screen and keeps a UserOrderList copy in orderList, which the button
 * handlers and the refund and payment steps read. The success callbacks for refund, receipt,
 * deletion and payment each post a UserOrderEvent on the shared bus and close the screen, and
 * setUserOrderEvent reloads the order when such an event arrives.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.base.BasePayActivity;
import cn.melvirio.xihihiuser.bean.OrderInfoBean;
import cn.melvirio.xihihiuser.bean.RefundReasonBean;
import cn.melvirio.xihihiuser.bean.UserOrderList;
import cn.melvirio.xihihiuser.dialog.CauseDialog;
import cn.melvirio.xihihiuser.dialog.InputPayPwdDialog;
import cn.melvirio.xihihiuser.event.UserOrderEvent;
import cn.melvirio.xihihiuser.presenter.UserOrderDetailsPresenter;
import cn.melvirio.xihihiuser.view.UserOrderDetailsView;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;

import java.util.List;

import zm.bus.event.BusProvider;

public class UserOrderDetailsActivity extends BasePayActivity<UserOrderDetailsPresenter> implements View.OnClickListener, UserOrderDetailsView, CauseDialog.OnClickListEment {

    /**
     * Obtained in initData and used only by the copy action in onClick.
     */
    private ClipboardManager mClipboardManager;

    private TextView tv_order_details_name;
    private TextView tv_order_details_shop;
    private TextView tv_order_details_addres;
    /**
     * 订单详情的中间内容
     */
    private TextView tv_order_details_type;
    /**
     * 物流
     */
    private LinearLayout ll_order_details_wulue;
    private TextView tv_order_details_number;
    private TextView tv_order_details_commodityprice;
    private TextView tv_order_details_vipprice;
    private TextView tv_order_details_couponyprice;
    private TextView tv_order_details_freight;
    private TextView tv_order_details_subtotal;
    /**
     * 非会员小计
     */
    private LinearLayout ll_order_details_subtotal;
    private TextView tv_order_details_vip;
    /**
     * 会员小计
     */
    private TextView tv_order_details_vipsubtotal;
    private LinearLayout ll_order_details_vipsubtotal;
    private TextView tv_order_details_ordermark;
    private TextView tv_order_details_fuzhi;
    private RelativeLayout rl_details1;
    private TextView tv_order_details_placedate;
    private RelativeLayout rl_details2;
    private TextView tv_order_details_paymentdate;
    private RelativeLayout rl_details3;
    private RelativeLayout rl_details4;
    private TextView tv_user_order_taketime;

    private TextView tv_details_gray;
    private TextView tv_details_red;

    /**
     * Null until setOrderInfo receives a non-null order. The gray and red handlers do nothing
     * while it is null, but setOnClick and addPayOrder read it without a check, so they rely on
     * the order having loaded first.
     */
    private UserOrderList orderList;

    private LinearLayout ll_user_order_shop;

    /**
     * Order id from the "id" extra, sent with each order-info request here, including the reload
     * in setUserOrderEvent.
     */
    private String id;
    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        id = intent.getStringExtra("id");
    }

    @Override
    public UserOrderDetailsPresenter initPresenter() {
        return new UserOrderDetailsPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).setTitle("订单详情").create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_user_order_details);
    }

    /**
     * Only the two action buttons and the copy label get this activity as their click listener,
     * and onClick tells them apart by view id.
     */
    @Override
    public void initView() {
        super.initView();
        tv_order_details_name = (TextView) findViewById(R.id.tv_order_details_name);
        tv_order_details_shop = (TextView) findViewById(R.id.tv_order_details_shop);
        tv_order_details_addres = (TextView) findViewById(R.id.tv_order_details_addres);
        tv_order_details_type = (TextView) findViewById(R.id.tv_order_details_type);
        ll_order_details_wulue = (LinearLayout) findViewById(R.id.ll_order_details_wulue);
        tv_order_details_number = (TextView) findViewById(R.id.tv_order_details_number);
        tv_order_details_commodityprice = (TextView) findViewById(R.id.tv_order_details_commodityprice);
        tv_order_details_vipprice = (TextView) findViewById(R.id.tv_order_details_vipprice);
        tv_order_details_couponyprice = (TextView) findViewById(R.id.tv_order_details_couponyprice);
        tv_order_details_freight = (TextView) findViewById(R.id.tv_order_details_freight);
        tv_order_details_subtotal = (TextView) findViewById(R.id.tv_order_details_subtotal);
        ll_order_details_subtotal = (LinearLayout) findViewById(R.id.ll_order_details_subtotal);
        tv_order_details_vip = (TextView) findViewById(R.id.tv_order_details_vip);
        tv_order_details_vipsubtotal = (TextView) findViewById(R.id.tv_order_details_vipsubtotal);
        ll_order_details_vipsubtotal = (LinearLayout) findViewById(R.id.ll_order_details_vipsubtotal);
        tv_order_details_ordermark = (TextView) findViewById(R.id.tv_order_details_ordermark);
        tv_order_details_fuzhi = (TextView) findViewById(R.id.tv_order_details_fuzhi);
        rl_details1 = (RelativeLayout) findViewById(R.id.rl_details1);
        tv_order_details_placedate = (TextView) findViewById(R.id.tv_order_details_placedate);
        rl_details2 = (RelativeLayout) findViewById(R.id.rl_details2);
        ll_user_order_shop = (LinearLayout) findViewById(R.id.ll_user_order_shop);
        tv_order_details_paymentdate = (TextView) findViewById(R.id.tv_order_details_paymentdate);
        rl_details3 = (RelativeLayout) findViewById(R.id.rl_details3);
        rl_details4 = (RelativeLayout) findViewById(R.id.rl_details4);
        tv_user_order_taketime = (TextView) findViewById(R.id.tv_user_order_taketime);

        tv_details_gray = (TextView) findViewById(R.id.tv_details_gray);
        tv_details_red = (TextView) findViewById(R.id.tv_details_red);
        tv_details_gray.setOnClickListener(this);
        tv_details_red.setOnClickListener(this);
        tv_order_details_fuzhi.setOnClickListener(this);
    }

    /**
     * The clipboard manager and causeDialog are created here, and onClick and setOrderRefundReason
     * use them without null checks. The dialog gets this activity as its listener, so a chosen
     * reason comes back through setOnClick.
     */
    @Override
    public void initData() {
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        causeDialog = new CauseDialog(mActivity);
        causeDialog.setOnClickListEment(this);
        mPresenter.getOrderRefundReason();
        mPresenter.setOrderInfo(id);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_details_gray://灰色按钮
                // Gray button by status: "0" opens the reason dialog for cancelling, "1" opens the
                // refund form, "2" shows logistics, "3" and "4" ask before deleting. Any other
                // status, or a tap before the order has loaded, takes no action here.
                if (orderList == null) {
                    break;
                }
                switch (orderList.goodsOrderStatus) {
                    case "0":
                        causeDialog.showDialog();
                        break;
                    case "1":
                        // The refund form receives the order id and the paid amount realPrice as
                        // extras.
                        startActivity(new Intent(mActivity, AddRefundOrderActivity.class)
                                .putExtra("id",orderList.orderId).putExtra("price",orderList.realPrice));
                        break;
                    case "2":
                        // At least one goods entry is needed, because the first item's image is
                        // sent. The status string is passed as an int extra, so "2" becomes 2.
                        startActivity(new Intent(mActivity, SeeCourierActivity.class)
                                .putExtra("goods_image",orderList.goodsList.get(0).goodsMainImg)
                                .putExtra("order_status",Integer.valueOf(orderList.goodsOrderStatus))
                                .putExtra("courier_phone",orderList.logisticsPhone)
                                .putExtra("courier_name",orderList.logisticsName)
                                .putExtra("courier_type",orderList.logisticsCode)
                                .putExtra("courier_postid",orderList.logisticsNo));
                        break;
                    case "3":
                    case "4":
                        // Statuses "3" and "4" share this prompt; deletion is requested only from
                        // the confirm button, and cancel does nothing.
                        DefaultHintDialog dialog = new DefaultHintDialog(mActivity);
                        dialog.showHintDialog2("是否确认删除订单", new DefaultHintDialogListener() {
                            @Override
                            public void clickConfirmButton() {
                                mPresenter.getDeleteOrder(orderList.orderId);
                            }
                            @Override
                            public void clickCancelButton() {}
                        });
                        break;
                        default:
                            break;
                }
                break;
            case R.id.tv_details_red://红色按钮
                if (orderList == null) {
                    break;
                }
                switch (orderList.goodsOrderStatus) {
                    case "0":
                        // Double.valueOf needs realPrice and totalPriceVip to be numeric strings
                        // such as "12.50"; other text throws NumberFormatException.
                        dialogPay.showPayTypeDialog(true,Double.valueOf(orderList.realPrice),Double.valueOf(orderList.totalPriceVip));
                        break;
                    case "1":
                        break;
                    case "2":
                        // Receipt is confirmed only from the dialog's confirm button; cancel does
                        // nothing.
                        DefaultHintDialog dialog2 = new DefaultHintDialog(mActivity);
                        dialog2.showHintDialog2("是否确认收货", new DefaultHintDialogListener() {
                            @Override
                            public void clickConfirmButton() {
                                mPresenter.getConfirmGoods(orderList.orderId);
                            }
                            @Override
                            public void clickCancelButton() {}
                        });
                        break;
                    case "3":
                        // The whole UserOrderList goes in as an Intent extra, so that type has to
                        // be storable in an Intent.
                        startActivity(new Intent(mActivity, AddGoodsTalkActivity.class).putExtra("userOrderList",orderList));
                        break;
                        default:
                            break;
                }
                break;
            case R.id.tv_order_details_fuzhi://复制
                // Copies the order number as it is displayed, which is info.orderNo once
                // setOrderInfo has run, as plain text, then reports 复制成功 through
                // AtyUtils.showShort.
                String order = tv_order_details_ordermark.getText().toString();
                ClipData mClipData = ClipData.newPlainText("Simple test", order);
                mClipboardManager.setPrimaryClip(mClipData);
                AtyUtils.showShort(mActivity, "复制成功", false);
                break;
        }
    }
    /**
     * A null info changes nothing. Otherwise info is written to JSON and parsed back as
     * UserOrderList, which copies the fields whose JSON names match into the type that the button
     * handlers and payment steps use.
     */
    @Override
    public void setOrderInfo (OrderInfoBean info) {
        if (info != null) {
            orderList = JSON.parseObject(JSON.toJSONString(info), UserOrderList.class);
            tv_order_details_name.setText(info.shren);
            tv_order_details_shop.setText(info.shdh);
            tv_order_details_addres.setText(info.shdz);

            List<OrderInfoBean.GoodsListBean> list = info.goodsList;
            // goodsList must be non-null here. Each item inflates one row and appends it to
            // ll_user_order_shop, emptied first so that a reload does not add the rows again.
            ll_user_order_shop.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                OrderInfoBean.GoodsListBean bean = list.get(i);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_user_orders_list, null);
                TextView tv_user_order_title = (TextView) view.findViewById(R.id.tv_user_order_title);
                TextView tv_user_order_sitem = (TextView) view.findViewById(R.id.tv_user_order_sitem);
                TextView tv_order_picer = (TextView) view.findViewById(R.id.tv_order_picer);
                TextView tv_order_amount = (TextView) view.findViewById(R.id.tv_order_amount);
                ImageView iv_order_goods = (ImageView) view.findViewById(R.id.iv_order_goods);

                tv_user_order_title.setText(bean.goodsName);
                tv_user_order_sitem.setText(bean.SpecValues);
                tv_order_picer.setText("¥" + bean.goodsPrice);
                tv_order_amount.setText("x" + bean.goodsCount);
                // goodsMainImg is appended to a fixed host to form the image address.
                MyApplication.imageLoader.loadImage("https://admin.example" + bean.goodsMainImg, iv_order_goods, R.drawable.wu);
                ll_user_order_shop.addView(view);

            }
            tv_order_details_commodityprice.setText("¥" + info.totalPrice);
            tv_order_details_vipprice.setText("¥" + info.totalPriceVip);
            // Only a positive couponMoney is shown, and zero or a negative amount shows ¥0.00. The
            // other prices are concatenated as given, with no formatting.
            if (info.couponMoney > 0) {
                tv_order_details_couponyprice.setText("¥" + info.couponMoney);
            } else {
                tv_order_details_couponyprice.setText("¥0.00");
            }
            tv_order_details_freight.setText("¥" + info.shiftFee);
            tv_order_details_ordermark.setText(info.orderNo);
            tv_order_details_placedate.setText(info.createDate);
            // goodsOrderStatus must not be null, since a switch on a null String throws
            // NullPointerException. Each status sets the status text, the subtotals, the payment
            // date and the two button labels that onClick matches by the same status. Status "0"
            // keeps both subtotal rows and hides rl_details3, while the others hide the VIP
            // subtotal. ll_order_details_wulue is shown for "2" to "4", and rl_details4 only for
            // "3" and "4". Any other status leaves these views as they were.
            switch (info.goodsOrderStatus) {
                case "0":
                    tv_order_details_type.setText("待付款");
                    tv_order_details_subtotal.setText(info.realPrice);
                    tv_order_details_vipsubtotal.setText(info.totalPriceVip);
                    rl_details3.setVisibility(View.GONE);
                    tv_details_gray.setText("取消订单");
                    tv_details_red.setText("立即付款");
                    rl_details4.setVisibility(View.GONE);
                    break;
                case "1":
                    tv_order_details_type.setText("待发货");
                    tv_order_details_vip.setVisibility(View.GONE);
                    ll_order_details_vipsubtotal.setVisibility(View.GONE);
                    tv_order_details_subtotal.setText("¥" + info.realPrice);
                    tv_order_details_paymentdate.setText(info.payDate);
                    tv_details_gray.setText("申请退款");
                    tv_details_red.setText("联系商家");
                    rl_details4.setVisibility(View.GONE);
                    break;
                case "2":
                    tv_order_details_type.setText("待收货");
                    tv_order_details_vip.setVisibility(View.GONE);
                    ll_order_details_vipsubtotal.setVisibility(View.GONE);
                    tv_order_details_subtotal.setText("¥" + info.realPrice);
                    tv_order_details_paymentdate.setText(info.payDate);
                    tv_order_details_number.setText(""+info.logisticsNo);
                    ll_order_details_wulue.setVisibility(View.VISIBLE);
                    tv_details_gray.setText("查看物流");
                    tv_details_red.setText("确认收货");
                    rl_details4.setVisibility(View.GONE);
                    break;
                case "3":
                    ll_order_details_wulue.setVisibility(View.VISIBLE);
                    tv_order_details_type.setText("待评价");
                    tv_order_details_vip.setVisibility(View.GONE);
                    ll_order_details_vipsubtotal.setVisibility(View.GONE);
                    tv_order_details_subtotal.setText("¥" + info.realPrice);
                    tv_order_details_paymentdate.setText(info.payDate);
                    tv_details_gray.setText("删除订单");
                    tv_details_red.setText("立即评价");
                    rl_details4.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    ll_order_details_wulue.setVisibility(View.VISIBLE);
                    tv_order_details_type.setText("已完成");
                    tv_order_details_vip.setVisibility(View.GONE);
                    ll_order_details_vipsubtotal.setVisibility(View.GONE);
                    tv_order_details_subtotal.setText("¥" + info.realPrice);
                    tv_order_details_paymentdate.setText(info.payDate);
                    tv_details_gray.setText("删除订单");
                    tv_details_red.setText("再次购买");
                    rl_details4.setVisibility(View.VISIBLE);
                    break;
                    default:
                        break;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void setOrderRefundReason(List<RefundReasonBean> datas) {
        if(datas.size()>0){
            beanList = datas;
            causeDialog.showCauseDialog(datas);
        }

    }
    List<RefundReasonBean> beanList;
    /**
     * Callback of CauseDialog.OnClickListEment, registered in initData; it sends a refund request
     * for the loaded order with the chosen reason text.
     */
    @Override
    public void setOnClick(String name) {
        mPresenter.getApplyRefund(orderList.orderId,name);
    }

    CauseDialog causeDialog;
    @Override
    public void setApplyRefund() {
        BusProvider.getInstance().post(new UserOrderEvent(1));
        finish();
    }

    @Override
    public void setConfirmGoods() {
        BusProvider.getInstance().post(new UserOrderEvent(1));
        finish();
    }

    @Override
    public void setDeleteOrder() {
        BusProvider.getInstance().post(new UserOrderEvent(1));
        finish();
    }

    /**
     * A new dialog replaces this one on each addPayOrder call.
     */
    InputPayPwdDialog payPwdDialog;
    /**
     * payType is kept in the field type because the password callback runs later. Inside that
     * callback the parameter also named type hides the field, hence
     * UserOrderDetailsActivity.this.type. The entered password arrives as obj[0], cast to String,
     * and goes with the order id and the kept type to payOrderListPay. The dialog is shown with
     * realPrice.
     */
    @Override
    public void addPayOrder(int payType, String paypwd) {
        type = payType;
        payPwdDialog = new InputPayPwdDialog(mActivity, new OnCallbackListener() {
            @Override
            public void onCallback(int type, Object... obj) {
                String password = (String) obj[0];
                payOrderListPay(orderList.orderId,password,UserOrderDetailsActivity.this.type);
            }
        });
        payPwdDialog.showInputPaPwd(orderList.realPrice);


    }

    /**
     * Pay type from the latest addPayOrder call, read when the password is entered.
     */
    int type;


    @Override
    public void paySuccess() {
        BusProvider.getInstance().post(new UserOrderEvent(1));
        finish();
    }

    @Override
    public void payFailed() {

    }

    @Override
    public void payFinish() {

    }

    /**
     * Otto calls this for each UserOrderEvent posted to a bus this activity is registered with.
     * The event's contents are not read: the order is requested again by id, so setOrderInfo runs
     * again and the goods rows are rebuilt.
     */
    @Subscribe
    public void setUserOrderEvent(UserOrderEvent event) {
        mPresenter.setOrderInfo(id);
    }
}
