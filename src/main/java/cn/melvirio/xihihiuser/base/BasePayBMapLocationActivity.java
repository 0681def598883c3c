/*
 * Payment base for screens built on BMapLocationActivity. Unlike the request-driven flow,
 * getPayType builds each payment on the client from the PayOrder's money, bill number and notify
 * paths, with 2 meaning WeChat Pay and 3 meaning Alipay. Every SDK outcome callback hides loading,
 * shows a toast, then calls paySuccess or payFailed and always payFinish. onResume pushes the
 * stored balance into the pay dialog.
 */
package cn.melvirio.xihihiuser.base;

import android.os.Bundle;
import android.text.TextUtils;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.alipay2.AliPayV2;
import cn.melvirio.xihihiuser.bean.PayOrder;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.dialog.PayTypeDialog;
import cn.melvirio.xihihiuser.event.UserEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.wxapi.WXPay;

import com.android.volley.VolleyError;

import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public abstract class BasePayBMapLocationActivity<P extends BasePresenter> extends BMapLocationActivity<P>
        implements PayTypeDialog.OnGetPayTypeListener, AliPayV2.OnAliPayV2ResultListener, WXPay.OnWxPayResultListener {

    protected double balance;
    public PayTypeDialog dialogPay;
    public AliPayV2 mAliPayV2;// 支付宝支付
    public WXPay mWXPay;// 微信支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before onResume runs, because setBalance dereferences dialogPay.
        dialogPay = new PayTypeDialog(mActivity);
        dialogPay.setOnPayTypeListener(this);

        mAliPayV2 = new AliPayV2(mActivity);
        mAliPayV2.setOnAliPayV2ResultListener(this);

        mWXPay = new WXPay(mActivity);
        mWXPay.setOnWxPayResultListener(this);
    }

    /**
     * A null order hands the type and password to the subclass's addPayOrder. No loading view is
     * closed here, so the spinner stays up until an SDK callback fires.
     */
    @Override
    public void getPayType(int type, String paypwd, PayOrder payOrder) {
        if (payOrder == null) {
            addPayOrder(type, paypwd);
        } else {
            // The description text is made from the amount rounded to two decimals and is used by
            // both SDK calls.
            String body = "支付" + AtyUtils.get2Point(payOrder.money) + "元";
            switch (type) {
                case 1:
                    payBalanceSuccess();
                    break;
                case 2:
                    // Converts yuan to whole cents, rounding half up. For 19.99, money*100 is
                    // 1998.9999999999998 in double; adding 0.5 and truncating gives 1999, where a
                    // plain cast would give 1998.
                    int total_fee = (int) (payOrder.money * 100 + 0.5);
                    // The order's notify path is appended to the host to form the callback
                    // address, and the last argument is left empty.
                    mWXPay.pay(body, total_fee + "", payOrder.billnumber, "https://admin.shop.example" + payOrder.notify_wx, "");
                    break;
                case 3:
                    mAliPayV2.payV2(AtyUtils.get2Point(payOrder.money), "支付", body, payOrder.billnumber,
                            "https://admin.shop.example" + payOrder.notify_ali, "");
                    break;
            }
        }
    }

    @Override
    public void onDismiss(boolean changed) {
    }

    // ====================================余额支付====================================
    private void payBalance(String billnumber, String paypwd) {
        showLoading("正在支付...");
        Map<String, String> params = null;
        ZmVolley.request(new ZmStringRequest(null, params, new VolleySuccessListener(this, "余额支付", 3) {

            @Override
            public void onSuccessResponse(String response) {
                payBalanceSuccess();
            }

            @Override
            public void onResponse(String response) {
                if (API.filterJson(response)) {
                    super.onResponse(response);
                } else {
                    payBalanceFailed();
                }
            }
        }, new VolleyErrorListener(this, "余额支付") {

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                payBalanceFailed();
            }
        }), REQUEST_TAG);
    }

    /**
     * UserEvent(2) is posted first so that subscribers refresh the balance, then paySuccess runs
     * and finally payFinish.
     */
    private void payBalanceSuccess() {
        BusProvider.getInstance().post(new UserEvent(2));// 更新用户余额
        dismissLoading();
        AtyUtils.showShort(mActivity, "支付成功", false);
        paySuccess();
        payFinish();
    }

    @Override
    public abstract void paySuccess();

    private void payBalanceFailed() {
        dismissLoading();
        AtyUtils.showShort(mActivity, "支付失败", false);
        payFailed();
        payFinish();
    }

    @Override
    public abstract void payFailed();

    /**
     * Invoked last after success, failure and cancel alike.
     */
    @Override
    public abstract void payFinish();

    @Override
    public abstract void addPayOrder(int type, String payPwd);

    @Override
    public void initWxOrderSuccess() {
        dismissLoading();
        AtyUtils.showShort(mActivity, "生成预支付订单成功", false);
    }

    /**
     * Ends the flow as a failure with payFailed and payFinish.
     */
    @Override
    public void initWxOrderFailed() {
        dismissLoading();
        AtyUtils.showShort(mActivity, "生成预支付订单失败", false);
        payFailed();
        payFinish();
    }

    @Override
    public void payWxSuccess() {
        dismissLoading();
        AtyUtils.showShort(mActivity, "支付成功", false);
        paySuccess();
        payFinish();
    }

    @Override
    public void payWxFailed() {
        dismissLoading();
        AtyUtils.showShort(mActivity, "支付失败", false);
        payFailed();
        payFinish();
    }

    /**
     * The subclass sees a cancel as a failure.
     */
    @Override
    public void payWxCancel() {
        dismissLoading();
        AtyUtils.showShort(mActivity, "支付取消", false);
        payFailed();
        payFinish();
    }

    @Override
    public void aliPayV2Success() {
        dismissLoading();
        AtyUtils.showShort(mActivity, "支付成功", false);
        paySuccess();
        payFinish();
    }

    @Override
    public void aliPayV2Failed() {
        dismissLoading();
        AtyUtils.showShort(mActivity, "支付失败", false);
        payFailed();
        payFinish();
    }

    /**
     * Refreshes the balance whenever the screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBalance();
    }


    // ====================================获取用户余额====================================
    private void getBalance() {
        // The success and error paths both end in setBalance, so the dialog always reflects
        // Constant.BALANCE.
        Map<String, String> params = null;
        ZmVolley.request(new ZmStringRequest(null, params, new VolleySuccessListener(this, "用户余额") {

            @Override
            public void onSuccessResponse(String response) {

            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                setBalance();
            }
        }, new VolleyErrorListener(this, "用户余额") {

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                setBalance();
            }
        }), REQUEST_TAG);
    }

    /**
     * Overrides the parent's version with the same guard: the user must be logged in and the
     * stored balance must be non-empty.
     */
    @Override
    protected void setBalance() {
        if (API.isLogin() && !TextUtils.isEmpty(Constant.BALANCE)) {
            dialogPay.setBalance(Double.valueOf(Constant.BALANCE));
        }
    }
}
