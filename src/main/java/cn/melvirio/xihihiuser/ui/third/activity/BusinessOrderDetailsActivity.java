/*
 * Shows one order by the intent's id and offers the action that fits its status. initData asks the
 * presenter for the details, and setBusinessOrderDetailsBean stores them in details, sets the two
 * bottom buttons from shopOrderStatus "0" to "4" and fills the price, code and order fields.
 * onClick reads the same details to choose what the red button does: pay, request a refund, open
 * the review screen, or delete. The gray button cancels. Payment uses the inherited dialogPay and
 * the addPayOrder override; the balance waits for a password through onCallback before payOrders
 * runs. Each successful result posts BusinessEvent(1) and closes the screen.
 */
package cn.melvirio.xihihiuser.ui.third.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.melvirio.aframework.widget.image.SuperImageView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.base.BasePayActivity;
import cn.melvirio.xihihiuser.bean.BusinessOrderDetailsBean;
import cn.melvirio.xihihiuser.dialog.InputPayPwdDialog;
import cn.melvirio.xihihiuser.dialog.RefundDialog;
import cn.melvirio.xihihiuser.event.BusinessEvent;
import cn.melvirio.xihihiuser.presenter.BusinessOrderDetailsPresenter;
import cn.melvirio.xihihiuser.view.BusinessOrderDetailsView;

import zm.bus.event.BusProvider;

public class BusinessOrderDetailsActivity extends BasePayActivity<BusinessOrderDetailsPresenter> implements BusinessOrderDetailsView, View.OnClickListener,RefundDialog.RefundDialogOnClick,
        OnCallbackListener {
    private TextView tv_business_studa;
    private SuperImageView iv_business_car;
    private TextView tv_business_storename;
    private TextView tv_business_servicr;
    private TextView tv_business_price;
    private LinearLayout ll_business_commodity;
    private TextView tv_business_gray;
    private TextView tv_business_red;
    private RelativeLayout rl_business;
    private RelativeLayout ll_business;
    private TextView tv_business_serviceprice;
    private TextView tv_business_couponsprice;
    private TextView tv_business_platformprice;
    private TextView tv_business_combinedprice;
    private TextView tv_business_code;
    private ImageView iv_business_qrcode;
    private TextView tv_business_order;
    private TextView tv_business_copy;
    private TextView tv_business_placetime;
    private TextView tv_business_payment;
    private RelativeLayout rl_business_order_bottom;
    private String id;
    private ClipboardManager mClipboardManager;
    /**
     * Null until the presenter delivers the details; onClick and addPayOrder read it.
     */
    BusinessOrderDetailsBean details;
    private ImageView iv_business_shiyong;
    RefundDialog refundDialog;
    /** The chosen pay type, kept for onCallback when the balance waits for the pay password. */
    private int payType;

    @Override
    public BusinessOrderDetailsPresenter initPresenter() {
        return new BusinessOrderDetailsPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        id = intent.getStringExtra("id");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("订单详情")
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_business_order_details);
    }

    @Override
    public void initView() {
        super.initView();
        tv_business_studa = (TextView) findViewById(R.id.tv_business_studa);
        iv_business_car = (SuperImageView) findViewById(R.id.iv_business_car);
        tv_business_storename = (TextView) findViewById(R.id.tv_business_storename);
        tv_business_servicr = (TextView) findViewById(R.id.tv_business_servicr);
        tv_business_price = (TextView) findViewById(R.id.tv_business_price);
        ll_business_commodity = (LinearLayout) findViewById(R.id.ll_business_commodity);
        tv_business_gray = (TextView) findViewById(R.id.tv_business_gray);
        tv_business_red = (TextView) findViewById(R.id.tv_business_red);
        rl_business = (RelativeLayout) findViewById(R.id.rl_business);
        ll_business = (RelativeLayout) findViewById(R.id.ll_business);
        tv_business_serviceprice = (TextView) findViewById(R.id.tv_business_serviceprice);
        tv_business_couponsprice = (TextView) findViewById(R.id.tv_business_couponsprice);
        tv_business_platformprice = (TextView) findViewById(R.id.tv_business_platformprice);
        tv_business_combinedprice = (TextView) findViewById(R.id.tv_business_combinedprice);
        tv_business_code = (TextView) findViewById(R.id.tv_business_code);
        iv_business_qrcode = (ImageView) findViewById(R.id.iv_business_qrcode);
        tv_business_order = (TextView) findViewById(R.id.tv_business_order);
        tv_business_copy = (TextView) findViewById(R.id.tv_business_copy);
        tv_business_placetime = (TextView) findViewById(R.id.tv_business_placetime);
        tv_business_payment = (TextView) findViewById(R.id.tv_business_payment);
        rl_business_order_bottom = (RelativeLayout) findViewById(R.id.rl_business_order_bottom);

        tv_business_gray.setOnClickListener(this);
        tv_business_red.setOnClickListener(this);
        tv_business_copy.setOnClickListener(this);

        iv_business_shiyong = (ImageView) findViewById(R.id.iv_business_shiyong);
    }

    @Override
    public void initData() {
        // The result arrives later in setBusinessOrderDetailsBean. The clipboard is only used by
        // the copy button.
        mPresenter.getBusinessOrderDetailsBean(id);
        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    @Override
    public void setBusinessOrderDetailsBean(BusinessOrderDetailsBean detailsBean) {
        // A null result leaves the layout's defaults and any earlier details untouched.
        if (detailsBean != null) {
            details = detailsBean;
            // Status sets the buttons: "0" gives cancel and pay and hides both summary blocks; "1"
            // gives refund, "2" review, and "3" and "4" delete. "4" also hides rl_business.
            // Statuses 1 to 4 hide the gray button. An unknown status changes no button.
            switch (detailsBean.shopOrderStatus) {
                case "0":
                    rl_business.setVisibility(View.GONE);
                    ll_business.setVisibility(View.GONE);
                    tv_business_gray.setText("取消订单");
                    tv_business_red.setText("立即支付");

                    break;
                case "1":
                    tv_business_gray.setVisibility(View.GONE);
                    tv_business_red.setText("申请退款");
                    break;
                case "2":
                    tv_business_gray.setVisibility(View.GONE);
                    tv_business_red.setText("立即评价");
                    break;
                case "3":
                    tv_business_gray.setVisibility(View.GONE);
                    tv_business_red.setText("删除订单");
                    break;
                case "4":
                    tv_business_gray.setVisibility(View.GONE);
                    tv_business_red.setText("删除订单");
                    rl_business.setVisibility(View.GONE);
                    break;
            }

            // Values go into hints rather than text; the copy button reads the order number back
            // from this hint.
            tv_business_payment.setHint(details.payTypeLabel);
            tv_business_placetime.setHint(details.createDate);
            tv_business_order.setHint(details.orderNo);
            // The bean holds a relative image path that is joined to the server base.
            MyApplication.imageLoader.loadImage("https://app-server.example" + details.verificateCodeImg, iv_business_qrcode);
            tv_business_code.setText("核销码  " + details.verificateCode);
            // realPrice appears twice, here as text and below as the hint of tv_business_price.
            // For example, "88" becomes "¥88".
            tv_business_combinedprice.setText("¥" + details.realPrice);
            // isEmpty covers both null and "", and either one shows the "-¥  0.0" placeholder.
            if (!TextUtils.isEmpty(details.couponSysMoney)) {
                tv_business_platformprice.setHint("-¥" + details.couponSysMoney);
            } else {
                tv_business_platformprice.setHint("-¥  0.0");
            }
            if (!TextUtils.isEmpty(details.couponShopMoney)) {
                tv_business_couponsprice.setHint("-¥" + details.couponShopMoney);
            } else {
                tv_business_couponsprice.setHint("-¥  0.0");
            }
            tv_business_serviceprice.setHint("¥" + details.servicePrice);
            tv_business_price.setHint("¥" + details.realPrice);
            tv_business_servicr.setHint(details.serviceName);
            tv_business_storename.setHint(details.shopName);
            MyApplication.imageLoader.loadImage("https://app-server.example" + details.serviceImg, iv_business_car, R.drawable.wu);
        }
    }

    @Override
    public void addPayOrder(int payType, String paypwd) {
        // As in the order list: the balance asks for the pay password first and pays from
        // onCallback; Alipay and WeChat pay at once.
        this.payType = payType;
        if (payType == 1) {
            // The dialog shows servicePrice as the amount, made a string by concatenation.
            new InputPayPwdDialog(mActivity, this).showInputPaPwd(details.servicePrice + "");
        } else {
            // Non-balance types pay with an empty password.
            payOrders("https://admin.orders.example/rest/orderPay", id, payType, "");
        }
    }

    @Override
    public void onCallback(int state, Object... objects) {
        // State 0 carries the entered password in objects[0], and payment then uses the type saved
        // by addPayOrder; other states do nothing.
        if (state == 0) {
            payOrders("https://admin.orders.example/rest/orderPay", id, payType, (String) objects[0]);
        }
    }

    @Override
    public void paySuccess() {
        // Only success closes the screen; after payFailed or payFinish the user stays here.
        BusProvider.getInstance().post(new BusinessEvent(1));
        finish();
    }

    @Override
    public void payFailed() {

    }

    @Override
    public void payFinish() {

    }

    @Override
    public void setTuiKuan() {
        // Result of setApplyrRefund from the red button in status "1".
        AtyUtils.showShort(mActivity, "提出退款成功", false);
        BusProvider.getInstance().post(new BusinessEvent(1));
        finish();
    }

    @Override
    public void setQuXiao() {
        // Result of the confirmed cancel from the gray button.
        AtyUtils.showShort(mActivity, "取消成功", false);
        BusProvider.getInstance().post(new BusinessEvent(1));
        finish();
    }

    @Override
    public void setDelete() {
        // Result of getDelete from either delete confirmation.
        AtyUtils.showShort(mActivity, "删除订单成功", false);
        BusProvider.getInstance().post(new BusinessEvent(1));
        finish();
    }

    @Override
    public void OnClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_business_copy:
                // the order number is shown as the hint of tv_business_order
                CharSequence orderHint = tv_business_order.getHint();
                // If no order number has loaded yet, the hint is null and an empty string is
                // copied.
                String order = orderHint == null ? "" : orderHint.toString();
                // "Simple test" is only the clip's label; the content is the order number.
                ClipData mClipData = ClipData.newPlainText("Simple test", order);
                mClipboardManager.setPrimaryClip(mClipData);
                AtyUtils.showShort(mActivity, "复制成功", false);
                break;
            case R.id.tv_business_gray:
                // The request is sent only on confirm; cancelling the dialog does nothing.
                new DefaultHintDialog(mActivity).showHintDialog2("是否取消订单", new DefaultHintDialogListener() {
                    @Override
                    public void clickConfirmButton() {
                        mPresenter.setQuXiao(id);
                    }

                    @Override
                    public void clickCancelButton() {

                    }
                });
                break;
            case R.id.tv_business_red:
                // Before the details have loaded the button does nothing.
                if (details == null) {
                    break;
                }
                switch (details.shopOrderStatus) {
                    case "0":
                        // The pay dialog gets servicePrice, not realPrice.
                        dialogPay.showPayTypeDialog(true, details.servicePrice, 0);
                        break;
                    case "1":
                        // Refund is requested at once, without a confirmation dialog.
                        mPresenter.setApplyrRefund(id);
                        break;
                    case "2":
                        // Type 1 makes AddOrderTalkActivity call getAddOrderTalk, whose success
                        // posts BusinessEvent(1) as this screen does.
                        startActivity(new Intent(mActivity,AddOrderTalkActivity.class).putExtra("type",1).putExtra("id", id));
                        break;
                    case "3":
                        // Statuses "3" and "4" share the same confirm-then-delete flow.
                        new DefaultHintDialog(mActivity).showHintDialog2("是否确认删除订单", new DefaultHintDialogListener() {
                            @Override
                            public void clickConfirmButton() {
                                mPresenter.getDelete(id);
                            }

                            @Override
                            public void clickCancelButton() {

                            }
                        });
                        break;
                    case "4":
                        new DefaultHintDialog(mActivity).showHintDialog2("是否确认删除订单", new DefaultHintDialogListener() {
                            @Override
                            public void clickConfirmButton() {
                                mPresenter.getDelete(id);
                            }

                            @Override
                            public void clickCancelButton() {

                            }
                        });
                        break;
                }

                break;
        }
    }
}
