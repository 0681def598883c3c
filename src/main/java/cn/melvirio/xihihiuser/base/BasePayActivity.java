/*
 * Abstract activity base that runs the payment flow: onCreate builds the pay-type dialog and the
 * Alipay and WeChat Pay helpers, and registers this activity as the listener of all three. The
 * request methods post form parameters through ZmVolley and turn the first element of the reply's
 * data list into a PayOrder. They then hand it to getPayType, which starts balance, Alipay or
 * WeChat payment. Every outcome callback hides the loading view, shows a toast, then calls the
 * subclass's paySuccess or payFailed and finally payFinish. onResume pushes the stored balance
 * into the dialog each time the screen returns.
 */
package cn.melvirio.xihihiuser.base;

import android.os.Bundle;
import android.text.TextUtils;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.utils.AESUtils;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.alipay2.AliPayV2;
import cn.melvirio.xihihiuser.bean.PayBean;
import cn.melvirio.xihihiuser.bean.PayOrder;
import cn.melvirio.xihihiuser.bean.WXPayOrder;
import cn.melvirio.xihihiuser.bean.YuPayYueBean;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.dialog.PayTypeDialog;
import cn.melvirio.xihihiuser.event.UserEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.wxapi.WXPay;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public abstract class BasePayActivity<P extends BasePresenter> extends BaseActivity<P> implements PayTypeDialog.OnGetPayTypeListener, AliPayV2.OnAliPayV2ResultListener,
        WXPay.OnWxPayResultListener {

    protected double balance;
    /**
     * Created in onCreate and null until then, so no payment method may run before super.onCreate
     * has finished.
     */
    public PayTypeDialog dialogPay;
    public AliPayV2 mAliPayV2;
    public WXPay mWXPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog must exist before onResume, because onResume reaches setBalance, which
        // dereferences dialogPay.
        dialogPay = new PayTypeDialog(mActivity);
        dialogPay.setOnPayTypeListener(this);

        mAliPayV2 = new AliPayV2(mActivity);
        mAliPayV2.setOnAliPayV2ResultListener(this);

        mWXPay = new WXPay(mActivity);
        mWXPay.setOnWxPayResultListener(this);
    }

    /**
     * Central dispatch for a chosen pay type. A null order means none exists yet, so the
     * subclass's addPayOrder is asked to create one with the same type and password. The request
     * callbacks below always pass a non-null PayOrder, so they never loop back into addPayOrder.
     */
    @Override
    public void getPayType(int type, String paypwd, PayOrder payOrder) {
        if (payOrder == null) {
            addPayOrder(type, paypwd);
        } else {
            String body = "支付" + AtyUtils.get2Point(payOrder.money) + "元";
            switch (type) {
                case 1:// 余额支付
                    payBalanceSuccess();
                    break;
                case 2:// 支付宝支付
                    // The order string from the server reply is passed unchanged to the Alipay
                    // helper.
                    mAliPayV2.payV2(payOrder.json);
                    break;
                case 3:// 微信支付
                    WXPayOrder mOrder = JSON.parseObject(payOrder.json, WXPayOrder.class);
                    if (mOrder == null) {// 回复里没有预支付订单
                        // The failure callback ends the flow with payFailed and payFinish, so
                        // genPayReq is skipped.
                        initWxOrderFailed();
                        break;
                    }
                    mWXPay.genPayReq(mOrder.appid,mOrder.partnerid,mOrder.prepayid,mOrder.noncestr,mOrder.timestamp,mOrder.sign);
                    break;
            }
            // Runs for every non-null order, including a type with no case such as 0, so the
            // spinner is closed even when nothing is launched.
            dismissLoading();
        }
    }
    @Override
    public void onDismiss(boolean changed) {
    }

    //支付前生成子订单返回订单号及数据
    public void payOrders(String url, final String id, final int payType, final String paypwd) {
        showLoading("正在支付...");
        Map<String, String> params = API.getUserTokenMap("id", id);
        // The server counts pay types one lower than getPayType does: local type 3 is sent as "2".
        // The password is only sent when present.
        params.put("payType", payType - 1 + "");
        if (!TextUtils.isEmpty(paypwd)) {
            params.put("payPassword",paypwd);
        }
        ZmVolley.request(new ZmStringRequest(url, params, new VolleySuccessListener(this, "余额支付",3) {
            @Override
            public void onSuccessResponse(String response) {
                // The first data element is turned into text with ""+ and becomes the order
                // string. An empty or missing list leaves json unset, but a non-null PayOrder
                // still reaches getPayType. The password is passed as "" because it has already
                // been sent.
                YuPayYueBean mPayBean = new Gson().fromJson(response,YuPayYueBean.class);
                PayOrder payOrder = new PayOrder();
                if (mPayBean.getData()!=null && mPayBean.getData().size()>0){
                    payOrder.json = ""+ mPayBean.getData().get(0);
                }
                //成功
                getPayType(payType, "", payOrder);
            }
            // Checks the reply's "code" itself. On "200" with filterJson passing, types 3 and 0
            // are dispatched directly here, while other types go through the base listener's
            // handling. "400" shows the wrong-password toast and hides loading. Any other code
            // falls back to the base handling.
            @Override
            public void onResponse(String response) {
                String code = JSON.parseObject(response).getString("code");
                if (code.equals("200")){
                    if (API.filterJson(response)) {
                        if (payType == 3 || payType == 0){
                            YuPayYueBean mPayBean = new Gson().fromJson(response,YuPayYueBean.class);
                            PayOrder payOrder = new PayOrder();
                            if (mPayBean.getData()!=null && mPayBean.getData().size()>0){
                                payOrder.json = ""+ mPayBean.getData().get(0);
                            }
                            //成功
                            getPayType(payType, "", payOrder);

                        }else {
                            super.onResponse(response);
                        }
                    }
                }else if (code.equals("400")){
                    AtyUtils.showShort(BasePayActivity.this.mActivity,"支付密码输入错误",false);
                    mView.dismissLoading();
                }else {
                    super.onResponse(response);
                }

            }
        }, new VolleyErrorListener(this, "余额支付")), REQUEST_TAG);
    }

    /**
     * Pays an existing order for a given amount. Unlike payOrders, the type is sent unchanged, and
     * the password is AES-encoded by AESUtils before it is added.
     */
    public void payMakeOrder(final int type, String money, String orderId,String zgPw) {
        showLoading("正在支付...");
        Map<String, String> parmas = API.getUserTokenMap("userId", API.getUserId());
        parmas.put("type", type+"");
        parmas.put("money", money);
        parmas.put("orderId", orderId);
        parmas.put("zgPw", AESUtils.encode(zgPw));
        ZmVolley.request(new ZmStringRequest("https://admin.shop.example/rest/doPay",
                parmas,
                new VolleySuccessListener(this, "余额支付") {

                    @Override
                    public void onSuccessResponse(String response) {
                        YuPayYueBean mPayBean = new Gson().fromJson(response,YuPayYueBean.class);
                        PayOrder payOrder = new PayOrder();
                        if (mPayBean.getData()!=null && mPayBean.getData().size()>0){
                            payOrder.json = ""+ mPayBean.getData().get(0);
                        }
                        getPayType(type, "", payOrder);

                    }
                    // Same code branches as payOrders: "200" dispatches types 3 and 0 directly,
                    // "400" reports a wrong password, and anything else goes to the base listener.
                    @Override
                    public void onResponse(String response) {
                        String code = JSON.parseObject(response).getString("code");
                        if (code.equals("200")){
                            if (API.filterJson(response)) {
                                if (type == 3 || type == 0){
                                    YuPayYueBean mPayBean = new Gson().fromJson(response,YuPayYueBean.class);
                                    PayOrder payOrder = new PayOrder();
                                    if (mPayBean.getData()!=null && mPayBean.getData().size()>0){
                                        payOrder.json = ""+ mPayBean.getData().get(0);
                                    }
                                    getPayType(type, "", payOrder);

                                }else {
                                    super.onResponse(response);
                                }
                            }
                        }else if (code.equals("400")){
                            AtyUtils.showShort(BasePayActivity.this.mActivity,"支付密码输入错误",false);
                            mView.dismissLoading();
                        }else {
                            super.onResponse(response);
                        }

                    }
                }, new VolleyErrorListener(this, "余额支付")), REQUEST_TAG);
    }

    /**
     * Recharges the balance. The server's rechargeType numbering differs from getPayType's: the
     * success path always dispatches as type 2 (Alipay), and rechargeType 1 in onResponse
     * dispatches as type 3 (WeChat).
     */
    public void payTopUp(final int type, String rechargeMoney, String couponIds) {

        showLoading("正在支付...");
        Map<String, String> parmas = API.getUserTokenMap("memberCenterId", API.getUserId());
        parmas.put("rechargeType", type+"");
        parmas.put("rechargeMoney", rechargeMoney);
        parmas.put("couponIds", couponIds);
        ZmVolley.request(new ZmStringRequest("https://admin.shop.example/rest/rechargeXhhMemberRecharge",
                parmas,
                new VolleySuccessListener(this, "余额支付",3) {
                    @Override
                    public void onSuccessResponse(String response) {
                        //成功
                        YuPayYueBean mPayBean = new Gson().fromJson(response,YuPayYueBean.class);
                        PayOrder payOrder = new PayOrder();
                        if (mPayBean.getData()!=null && mPayBean.getData().size()>0){
                            payOrder.json = ""+ mPayBean.getData().get(0);
                        }
                        getPayType(2, "", payOrder);
                    }
                    @Override
                    public void onResponse(String response) {
                        // No "code" check is made here: a reply that fails filterJson goes
                        // straight to the base listener's handling.
                        if (API.filterJson(response)) {
                            if (type == 1) {
                                YuPayYueBean mPayBean = new Gson().fromJson(response,YuPayYueBean.class);
                                PayOrder payOrder = new PayOrder();
                                if (mPayBean.getData()!=null && mPayBean.getData().size()>0){
                                    payOrder.json = ""+ mPayBean.getData().get(0);
                                }
                                getPayType(3, "", payOrder);
                            }else{
                                super.onResponse(response);
                            }
                        }else {
                            super.onResponse(response);
                        }
                    }
                }, new VolleyErrorListener(this, "余额支付")), REQUEST_TAG);
    }


    /**
     * Subclass hook that getPayType calls when no order exists yet. It receives the chosen type
     * and password.
     */
    public abstract void addPayOrder(int type, String payPwd);

    /**
     * UserEvent(2) is posted before the subclass hooks so that bus subscribers refresh the
     * balance. paySuccess always runs before payFinish.
     */
    private void payBalanceSuccess() {
        BusProvider.getInstance().post(new UserEvent(2));// 更新用户余额
        dismissLoading();
        AtyUtils.showShort(mActivity, "支付成功", false);
        paySuccess();
        payFinish();
    }

    public abstract void paySuccess();

    private void payBalanceFailed() {
        dismissLoading();
        AtyUtils.showShort(mActivity, "支付失败", false);
        payFailed();
        payFinish();
    }

    public abstract void payFailed();

    /**
     * Called last on every outcome, whether success, failure or cancel, so shared cleanup belongs
     * here.
     */
    public abstract void payFinish();

    /**
     * Only hides loading and shows a toast. No hooks run because the payment itself has not
     * finished.
     */
    @Override
    public void initWxOrderSuccess() {
        dismissLoading();
        AtyUtils.showShort(mActivity, "生成预支付订单成功", false);
    }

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
     * A cancel is reported to the subclass as a failure.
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
     * Refreshes the balance on every return to the foreground, including coming back from the
     * Alipay or WeChat app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBalance();
    }


    // ====================================获取用户余额====================================
    private void getBalance() {
        // Both the success and the error path end in setBalance, so the dialog is refreshed from
        // Constant.BALANCE whatever the request outcome. The reply body is not parsed here.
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
     * Only runs when the user is logged in and BALANCE is non-empty. A stored "12.50" shows as
     * 12.5 in the dialog.
     */
    protected void setBalance() {
        if (API.isLogin() && !TextUtils.isEmpty(Constant.BALANCE)) {
            dialogPay.setBalance(Double.valueOf(Constant.BALANCE));
        }
    }

    //订单支付支付返回订单号
    public void payOrderListPay(String orderId, String payPassword, final int type) {
        // Pays an existing goods order. Replies are parsed as PayBean, and the order string is the
        // inner getData() of the first element rather than the element itself.
        showLoading("正在支付...");
        Map<String, String> parmas = API.getUserTokenMap("orderId",API.getUserId());
        parmas.put("payType",type+"");
        // The token map was built with "orderId" set to the user id. This put replaces that value,
        // so the order id is what is sent.
        parmas.put("orderId",orderId);
        parmas.put("payPassword",payPassword);
        ZmVolley.request(new ZmStringRequest("https://admin.shop.example/rest/goodsOrderToPay",
                parmas, new VolleySuccessListener(this, "余额支付",3) {
            @Override
            public void onSuccessResponse(String response) {
                PayOrder payOrder = new PayOrder();
                PayBean mPayBean = new Gson().fromJson(response,PayBean.class);
                if (mPayBean.getData()!=null && mPayBean.getData().size()>0){
                    payOrder.json = (mPayBean.getData().get(0).getData());
                }
                getPayType(type,"",payOrder);
            }
            @Override
            public void onResponse(String response) {
                // No "code" check here either. Types 3 and 0 dispatch directly, and everything
                // else goes to the base listener.
                if (API.filterJson(response)){
                    if (type == 3 || type == 0){
                        PayOrder payOrder = new PayOrder();
                        PayBean mPayBean = new Gson().fromJson(response,PayBean.class);
                        if (mPayBean.getData()!=null && mPayBean.getData().size()>0){
                            payOrder.json = ""+( mPayBean.getData().get(0).getData());
                        }
                        getPayType(type,"",payOrder);

                    }else {
                        super.onResponse(response);
                    }
                }else {
                    super.onResponse(response);
                }
            }
        }, new VolleyErrorListener(this, "余额支付")), REQUEST_TAG);

    }


    /**
     * Submits the cart as a new order with the chosen pay type. mActivity must implement
     * IBaseView, because loading and the request tag are taken from it rather than from
     * REQUEST_TAG.
     */
    public void addOrderGoods(String address_id, String cartIds, String memberCouponId, int payType,  String payPwd) {
        IBaseView mView = (IBaseView)mActivity;
        mView.showLoading("正在提交订单...");
        Map<String, String> userTokenMap = API.getUserTokenMap("memberId", API.getUserId());
        userTokenMap.put("cartIds", cartIds);
        userTokenMap.put("addrId", address_id);
        // The coupon is optional and is only sent when non-empty.
        if (!TextUtils.isEmpty(memberCouponId)){
            userTokenMap.put("memberCouponId", memberCouponId);
        }
        userTokenMap.put("payType", String.valueOf(payType));
        if (!TextUtils.isEmpty(payPwd))//可能不是余额支付
            userTokenMap.put("payPassword",payPwd);
        ZmVolley.request(new ZmStringRequest("https://admin.shop.example/rest/submitOrder", userTokenMap, new VolleySuccessListener(this, "余额支付",3) {
            @Override
            public void onSuccessResponse(String response) {
                PayOrder payOrder = new PayOrder();
                PayBean mPayBean = new Gson().fromJson(response,PayBean.class);
                if (mPayBean.getData()!=null && mPayBean.getData().size()>0){
                    payOrder.json = mPayBean.getData().get(0).getData();
                }
                getPayType(payType,"",payOrder);
            }

            @Override
            public void onResponse(String response) {
                // Same branches as payOrders: "200" with filterJson dispatches types 3 and 0,
                // "400" reports a wrong password, and anything else goes to the base listener.
                String code = JSON.parseObject(response).getString("code");
                if (code.equals("200")){
                    if (API.filterJson(response)) {
                        if (payType == 3 || payType == 0){
                            PayBean mPayBean = new Gson().fromJson(response,PayBean.class);
                            PayOrder payOrder = new PayOrder();
                            if (mPayBean.getData()!=null && mPayBean.getData().size()>0){
                                payOrder.json = ""+mPayBean.getData().get(0).getData();
                            }
                            getPayType(payType, "", payOrder);
                        }else {
                            super.onResponse(response);
                        }
                    }
                }else if (code.equals("400")){
                    AtyUtils.showShort(BasePayActivity.this.mActivity,"支付密码输入错误",false);
                    this.mView.dismissLoading();
                }else {
                    super.onResponse(response);
                }

            }

        }, new VolleyErrorListener(mView,"提交订单", "提交订单失败，请稍后再试！")), mView.getRequestTag());
    }
}
