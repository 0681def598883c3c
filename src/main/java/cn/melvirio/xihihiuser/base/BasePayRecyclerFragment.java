/*
 * Adds payment handling to a recycler fragment. It builds the pay-type dialog and the Alipay and
 * WeChat Pay helpers, sends order and payment requests, and passes every outcome to the subclass
 * hooks. A payment starts when the dialog calls getPayType with no order, which hands off to the
 * subclass's addPayOrder. The request methods here then call getPayType again with a PayOrder
 * built from the server response. That second pass dispatches by type: 1 is a finished balance
 * payment, 2 goes to Alipay, 3 goes to WeChat Pay. Each result path closes loading, shows a toast
 * and calls paySuccess or payFailed, then payFinish.
 */
package cn.melvirio.xihihiuser.base;

import android.text.TextUtils;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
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

/**
 * Subclasses supply addPayOrder and the three result hooks. initData must run before getPayType or
 * any pay callback, because it creates the dialog and helpers those use.
 */
public abstract class BasePayRecyclerFragment<T> extends BaseRecyclerFragment<T>
        implements PayTypeDialog.OnGetPayTypeListener, AliPayV2.OnAliPayV2ResultListener, WXPay.OnWxPayResultListener {
    /**
     * These three are null until initData runs; each is created there with this fragment as its
     * listener.
     */
    public PayTypeDialog dialogPay;
    public AliPayV2 mAliPayV2;
    public WXPay mWXPay;
    protected double balance;

    @Override
    public void initData() {
        super.initData();
        // Each helper is given this fragment as listener, so its results come back through the
        // overrides below.
        dialogPay = new PayTypeDialog(mActivity);
        dialogPay.setOnPayTypeListener(this);
        mAliPayV2 = new AliPayV2(mActivity);
        mAliPayV2.setOnAliPayV2ResultListener(this);
        mWXPay = new WXPay(mActivity);
        mWXPay.setOnWxPayResultListener(this);
    }

    /**
     * 支付类型：1余额支付、2支付宝支付、3微信支付
     *
     * @param payType 支付类型
     * @param paypwd  余额支付密码
     * @param order   第三方支付订单
     */
    @Override
    public void getPayType(int payType, String paypwd, PayOrder order) {
        // A null order marks the first pass, from the dialog. The request callbacks below re-enter
        // here with a non-null order, built after the server has answered.
        if (order == null) {
            addPayOrder(payType, paypwd);
        } else {
            String body = "支付" + AtyUtils.get2Point(order.money) + "元";
            switch (payType) {
                // Type 1 arrives here with an order only after the server has accepted the balance
                // payment, so no payment SDK is involved.
                case 1:
                    payBalanceSuccess();
                    break;
                case 2:
                    mAliPayV2.payV2(order.json);
                    break;
                case 3:
                    // The server reply is parsed into the prepay fields that genPayReq sends to
                    // WeChat. If no prepay data came back, parsing yields null and the failed path
                    // runs instead.
                    WXPayOrder mOrder = JSON.parseObject(order.json, WXPayOrder.class);
                    if (mOrder == null) {// 回复里没有预支付订单
                        initWxOrderFailed();
                        break;
                    }
                    mWXPay.genPayReq(mOrder.appid, mOrder.partnerid, mOrder.prepayid, mOrder.noncestr,
                            mOrder.timestamp, mOrder.sign);
                    break;
            }
            // This runs for every type, including values with no case, such as 0, which do nothing
            // else here.
            dismissLoading();
        }
    }

    /**
     * Receives the type and balance password from the dialog when no order exists yet. The request
     * methods below are what call getPayType back with an order.
     */
    public abstract void addPayOrder(int payType, String paypwd);

    /**
     * 余额支付成功
     */
    private void payBalanceSuccess() {
        // UserEvent(2) is posted before the hooks run, so bus subscribers hear of every balance
        // success.
        BusProvider.getInstance().post(new UserEvent(2));
        dismissLoading();
        AtyUtils.showShort(mActivity, "支付成功", false);
        paySuccess();
        payFinish();
    }

    /**
     * 余额支付失败
     */
    private void payBalanceFailed() {
        dismissLoading();
        AtyUtils.showShort(mActivity, "支付失败", false);
        payFailed();
        payFinish();
    }
    /**
     * Dismissing the dialog needs no handling here, since the flow continues through getPayType.
     */
    @Override
    public void onDismiss(boolean isConfirm) {

    }
    /**
     * Each outcome runs exactly one of paySuccess or payFailed, always followed by payFinish.
     */
    public abstract void paySuccess();

    public abstract void payFailed();

    public abstract void payFinish();

    /**
     * 订单支付，提交的支付类型为 payType - 1
     *
     * @param url
     * @param id
     * @param payType
     * @param paypwd
     */
    public void payOrders(String url, String id, int payType, String paypwd) {
        // The server receives payType - 1, so dialog type 1 goes out as 0, 2 as 1 and 3 as 2. The
        // callbacks still pass the original dialog value to getPayType.
        showLoading("正在支付...");
        Map<String, String> params = API.getUserTokenMap("id", id);
        AESUtils.encode(id);
        params.put("payType", payType - 1 + "");
        params.put("payPassword", paypwd);
        ZmVolley.request(new ZmStringRequest(url, params, new VolleySuccessListener(this, "余额支付", 3) {
            @Override
            public void onSuccessResponse(String response) {
                // The order JSON is the string form of the first data element. If the data list is
                // empty, json stays unset, and for type 3 that leads to initWxOrderFailed.
                YuPayYueBean payBean = new Gson().fromJson(response, YuPayYueBean.class);
                PayOrder order = new PayOrder();
                if (payBean.getData() != null && payBean.getData().size() > 0) {
                    order.json = payBean.getData().get(0) + "";
                }
                getPayType(payType, "", order);
            }

            // 先校验返回码，400 为支付密码错误
            @Override
            public void onResponse(String response) {
                // This override runs before the base handling. A code of 200 that passes
                // filterJson turns types 3 and 0 into an order right here; other types fall to the
                // base onResponse, which leads to onSuccessResponse. Code 400 only shows the
                // wrong-password toast and closes loading, with no result hook.
                String code = JSON.parseObject(response).getString("code");
                if (code.equals("200")) {
                    // 服务器返回成功的数据格式
                    if (API.filterJson(response)) {
                        // For example, payType 3 is parsed here and calls getPayType(3, "", order)
                        // to start WeChat Pay, while payType 1 goes to super.onResponse.
                        if (payType == 3 || payType == 0) {
                            YuPayYueBean payBean = new Gson().fromJson(response, YuPayYueBean.class);
                            PayOrder order = new PayOrder();
                            if (payBean.getData() != null && payBean.getData().size() > 0) {
                                order.json = payBean.getData().get(0) + "";
                            }
                            getPayType(payType, "", order);
                        } else {
                            super.onResponse(response);
                        }
                    }
                } else {
                    // 服务器返回错误码
                    if (code.equals("400")) {
                        AtyUtils.showShort(mActivity, "支付密码输入错误", false);
                        mView.dismissLoading();
                    } else {
                        super.onResponse(response);
                    }
                }
            }
        }, new VolleyErrorListener(this, "余额支付")), REQUEST_TAG);
    }

    //微信支付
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

    @Override
    public void payWxCancel() {
        dismissLoading();
        AtyUtils.showShort(mActivity, "支付取消", false);
        payFailed();
        payFinish();
    }

    //支付宝支付
    @Override
    public void aliPayV2Success() {
        //支付成功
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
     * Unlike payOrders, this sends type unchanged and keys the token map by user id. The balance
     * password goes out as zgPw after AESUtils.encode.
     */
    public void payMakeOrder(int type, String money, String orderId, String zgPw) {
        showLoading("正在支付...");
        Map<String, String> parmas = API.getUserTokenMap("userId", API.getUserId());
        parmas.put("type", type + "");
        parmas.put("money", money);
        parmas.put("orderId", orderId);
        parmas.put("zgPw", AESUtils.encode(zgPw));
        ZmVolley.request(new ZmStringRequest("https://admin.mall.example/rest/doPay", parmas, new VolleySuccessListener(this, "余额支付", 3) {
            @Override
            public void onSuccessResponse(String response) {
                // This is the same first-element extraction as payOrders, with type passed through
                // so getPayType picks the same branch the server was asked for.
                YuPayYueBean payBean = new Gson().fromJson(response, YuPayYueBean.class);
                PayOrder order = new PayOrder();
                if (payBean.getData() != null && payBean.getData().size() > 0) {
                    order.json = payBean.getData().get(0) + "";
                }
                getPayType(type, "", order);
            }

            // 先校验返回码，400 为支付密码错误
            @Override
            public void onResponse(String response) {
                // The code check matches payOrders: 400 means a wrong password and stops the flow
                // without calling payFailed or payFinish.
                String code = JSON.parseObject(response).getString("code");
                if (code.equals("200")) {
                    // 服务器返回成功的数据格式
                    if (API.filterJson(response)) {
                        if (type == 3 || type == 0) {
                            YuPayYueBean payBean = new Gson().fromJson(response, YuPayYueBean.class);
                            PayOrder order = new PayOrder();
                            if (payBean.getData() != null && payBean.getData().size() > 0) {
                                order.json = payBean.getData().get(0) + "";
                            }
                            getPayType(type, "", order);
                        } else {
                            super.onResponse(response);
                        }
                    }
                } else {
                    // 服务器返回错误码
                    if (code.equals("400")) {
                        AtyUtils.showShort(mActivity, "支付密码输入错误", false);
                        mView.dismissLoading();
                    } else {
                        super.onResponse(response);
                    }
                }
            }
        }, new VolleyErrorListener(this, "余额支付")), REQUEST_TAG);
    }

    /**
     * 订单列表支付
     * @param orderId
     * @param payPassword
     * @param type
     */
    public void payOrderListPay(String orderId, String payPassword, int type) {
        // Pays an existing order from the order list, sending type, member id and password as
        // given.
        showLoading("正在支付...");
        Map<String, String> parmas = API.getUserTokenMap("orderId", orderId);
        parmas.put("payType", type + "");
        parmas.put("memberId", API.getUserId());
        parmas.put("payPassword", payPassword);
        ZmVolley.request(new ZmStringRequest("https://admin.mall.example/rest/goodsOrderToPay", parmas, new VolleySuccessListener(this, "余额支付", 3) {
            @Override
            public void onSuccessResponse(String response) {
                // Here the order JSON sits one level deeper: it is the data field of the first
                // PayBean element.
                PayBean payBean = new Gson().fromJson(response, PayBean.class);
                PayOrder order = new PayOrder();
                if (payBean.getData() != null && payBean.getData().size() > 0) {
                    order.json = payBean.getData().get(0).getData() + "";
                }
                getPayType(type, "", order);
            }

            @Override
            public void onResponse(String response) {
                // There is no code pre-check here, so a 400 reply goes through filterJson and the
                // base handling like any other reply.
                if (API.filterJson(response)) {
                    if (type == 3 || type == 0) {
                        PayBean payBean = new Gson().fromJson(response, PayBean.class);
                        PayOrder order = new PayOrder();
                        if (payBean.getData() != null && payBean.getData().size() > 0) {
                            order.json = payBean.getData().get(0).getData() + "";
                        }
                        getPayType(type, "", order);
                    } else {
                        super.onResponse(response);
                    }
                } else {
                    super.onResponse(response);
                }
            }
        }, new VolleyErrorListener(this, "余额支付")), REQUEST_TAG);
    }
    public void addOrderGoods(String address_id, String cartIds, String memberCouponId, int payType, String password) {
        // Loading and the request tag come from the host activity. That activity must implement
        // IBaseView, or this cast throws ClassCastException.
        IBaseView mView = (IBaseView) mActivity;
        mView.showLoading("正在提交订单...");
        Map<String, String> userTokenMap = API.getUserTokenMap("memberId", API.getUserId());
        userTokenMap.put("cartIds", cartIds);
        userTokenMap.put("addrId", address_id);
        // The coupon key is sent only when memberCouponId is non-empty. For null or "", the key is
        // left out.
        if (!TextUtils.isEmpty(memberCouponId))
            userTokenMap.put("memberCouponId", memberCouponId);
        userTokenMap.put("payType", String.valueOf(payType));
        userTokenMap.put("payPassword", password);
        ZmVolley.request(new ZmStringRequest("https://admin.mall.example/rest/submitOrder", userTokenMap, new VolleySuccessListener(this, "余额支付", 3) {
                    @Override
                    public void onSuccessResponse(String response) {
                        // A submitted order replies in the PayBean shape, so the JSON is the data
                        // field of the first element.
                        PayBean payBean = new Gson().fromJson(response, PayBean.class);
                        PayOrder order = new PayOrder();
                        if (payBean.getData() != null && payBean.getData().size() > 0) {
                            order.json = payBean.getData().get(0).getData() + "";
                        }
                        getPayType(payType, "", order);
                    }

                    // 先校验返回码，400 为支付密码错误
                    @Override
                    public void onResponse(String response) {
                        // A response with code 200 that passes filterJson becomes an order here
                        // for types 3 and 0; type 1 goes to the base handling.
                        String code = JSON.parseObject(response).getString("code");
                        if (code.equals("200")) {
                            // 服务器返回成功的数据格式
                            if (API.filterJson(response)) {
                                if (payType == 3 || payType == 0) {
                                    PayBean payBean = new Gson().fromJson(response, PayBean.class);
                                    PayOrder order = new PayOrder();
                                    if (payBean.getData() != null && payBean.getData().size() > 0) {
                                        order.json = payBean.getData().get(0).getData() + "";
                                    }
                                    getPayType(payType, "", order);
                                } else {
                                    super.onResponse(response);
                                }
                            }
                        } else {
                            // 服务器返回错误码
                            if (code.equals("400")) {
                                AtyUtils.showShort(mActivity, "支付密码输入错误", false);
                                // this.mView names the listener's own view field, not the activity
                                // cast held in the local mView.
                                this.mView.dismissLoading();
                            } else {
                                super.onResponse(response);
                            }
                        }
                    }
                }, new VolleyErrorListener(mView, "提交订单", "提交订单失败，请稍后再试！")),
                mView.getRequestTag());
    }

    /**
     * setBalance runs whether this request succeeds or fails, so the dialog always ends up with
     * Constant.BALANCE.
     */
    private void getBalance() {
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

    protected void setBalance() {
        // The dialog balance comes from the shared Constant.BALANCE, not from the balance field.
        dialogPay.setBalance(Double.valueOf(Constant.BALANCE));
    }
}
