/*
 * Shows the signed-in member's goods orders one page of ten at a time, filtered by the tab's
 * status, and turns each row's two buttons into the action that fits the order's server status.
 * The base class drives loading through initLayoutManager, initAdapter, setUrl, setParams and
 * filterResponse. This class reloads through refresh on resume, after a successful payment, after
 * each receive, remove or cancel request succeeds, and whenever a UserOrderEvent arrives. The
 * red-button and gray-button handlers first store the tapped order in orderList or gray. The later
 * callbacks for payment type, password entry and cancel reason read those fields, so a button tap
 * must come before them.
 */
package cn.melvirio.xihihiuser.ui.fourth.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.adapter.UserOrderListAdapter;
import cn.melvirio.xihihiuser.base.BasePayRecyclerFragment;
import cn.melvirio.xihihiuser.bean.OrderBuyBean;
import cn.melvirio.xihihiuser.bean.RefundReasonBean;
import cn.melvirio.xihihiuser.bean.UserOrderList;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.dialog.CauseDialog;
import cn.melvirio.xihihiuser.dialog.InputPayPwdDialog;
import cn.melvirio.xihihiuser.event.UserOrderEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.ui.fourth.activity.AddGoodsTalkActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.RefundOrderDetailsActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.SeeCourierActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserOrderDetailsActivity;
import cn.melvirio.xihihiuser.ui.second.activity.AddOrderGoodsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * The framework rebuilds fragments through the no-arg constructor; status comes back from the
 * arguments in onCreate. The lint check on the int constructor is silenced for that reason.
 */
@SuppressLint("ValidFragment")
public class UserOrderListFragment extends BasePayRecyclerFragment<UserOrderList> implements UserOrderListAdapter.OnClickListRed, UserOrderListAdapter.OnClickListgray, CauseDialog.OnClickListEment, OnCallbackListener {

    /**
     * Set by the int constructor or restored from the arguments in onCreate, then read only by
     * setParams to choose the server's goodsOrderStatus code.
     */
    private int status;// 0全部 1待付款 2待发货 3待收货 4待评价

    public UserOrderListFragment() {
    }

    /**
     * Putting status into the arguments Bundle is what lets onCreate restore it on a rebuilt
     * instance; assigning the field alone would be lost when the fragment is recreated.
     */
    public UserOrderListFragment(int status) {
        this.status = status;
        Bundle args = new Bundle();
        args.putInt("status", status);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, as when the no-arg constructor is used directly, status keeps its
        // default 0, which is the all-orders tab.
        if (getArguments() != null) {
            status = getArguments().getInt("status");
        }
    }

    private UserOrderListAdapter mAdapter;

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<UserOrderList, BaseViewHolder> initAdapter() {
        // The fragment registers itself for both button callbacks, so row taps arrive in
        // OnClickRed and OnClickgray below.
        mAdapter = new UserOrderListAdapter(0, dataList);
        mAdapter.setOnClickListgray(this);
        mAdapter.setOnClickListRed(this);
        return mAdapter;
    }

    @Override
    public String setUrl() {
        return "https://admin.shop.example/rest/goodsOrderList";
    }

    @Override
    public Map<String, String> setParams() {
        // The token map starts with memberId. Each tab status is sent as the server code one
        // lower, with -1 for the all-orders tab; for example status 3 sends goodsOrderStatus "2".
        // Values outside 0 to 4 hit the default branch and leave the filter out of the request.
        Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
        switch (status) {
            case 0:
                params.put("goodsOrderStatus", "-1"); // 全部订单
                break;
            case 1:
                params.put("goodsOrderStatus", "0"); // 待付款
                break;
            case 2:
                params.put("goodsOrderStatus", "1"); // 待发货
                break;
            case 3:
                params.put("goodsOrderStatus", "2"); // 待收货
                break;
            case 4:
                params.put("goodsOrderStatus", "3"); // 待评价
                break;
            default:
                break;
        }
        // pageindex comes from the base class and advances with paging; the page size is fixed at
        // 10.
        params.put("pageNo", pageindex + "");
        params.put("pageSize", 10 + "");
        return params;
    }

    @Override
    public List<UserOrderList> filterResponse(String response) {
        // A response rejected by API.filterJson yields null instead of a list; otherwise the body
        // is parsed into UserOrderList items.
        return API.filterJson(response) ? API.parseJson(response, UserOrderList.class) : null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made while another screen, such as the review or
        // detail page, was in front.
        refresh();
    }

    /**
     * Holds the order whose red button was tapped last. addPayOrder and onCallback read its id and
     * VIP price, so it must be set before the pay dialog reports back.
     */
    UserOrderList orderList;// 操作的订单

    /**
     * Switches on the status string. "0" opens the pay-type dialog with both prices, "2" asks to
     * confirm receipt, "3" opens the review screen, "4" asks to delete, and "5" and "6" open
     * detail screens. "1", "7" and unknown codes do nothing. A null status throws
     * NullPointerException in the switch, and a non-numeric price throws NumberFormatException
     * from Double.valueOf.
     */
    @Override
    public void OnClickRed(final UserOrderList userOrderList) {
        orderList = userOrderList;
        switch (userOrderList.goodsOrderStatus) {
            case "0":// 待支付
                // 打开支付金额弹窗
                dialogPay.showPayTypeDialog(true, Double.valueOf(userOrderList.totalPrice), Double.valueOf(userOrderList.totalPriceVip));
                break;
            case "1":
                // 待发货
                break;
            case "2":// 待收货
                // The receive request is sent only from clickConfirmButton; cancelling the dialog
                // leaves the order untouched.
                new DefaultHintDialog(mActivity).showHintDialog2("是否确认收货", new DefaultHintDialogListener() {

                    @Override
                    public void clickConfirmButton() {
                        setReceiveOrder(userOrderList.orderId);
                    }

                    @Override
                    public void clickCancelButton() {
                    }
                });

                break;
            case "3":// 待评价-评价商品
                // The whole order is passed as an extra, so UserOrderList must be Serializable or
                // Parcelable for this putExtra call to compile.
                startActivity(new Intent(mActivity, AddGoodsTalkActivity.class).putExtra("userOrderList", userOrderList));
                break;
            case "4":// 已评价-删除订单
                new DefaultHintDialog(mActivity).showHintDialog2("是否删除订单", new DefaultHintDialogListener() {

                    @Override
                    public void clickConfirmButton() {
                        setRemoveOrder(userOrderList.orderId);
                    }

                    @Override
                    public void clickCancelButton() {
                    }
                });
                break;
            case "5":// 已完成-查看订单详情
                // The detail screen receives only the orderId, under the key "id".
                startActivity(new Intent(mActivity, UserOrderDetailsActivity.class).putExtra("id", userOrderList.orderId));
                break;
            case "6":// 已退款 - 查看订单退款详情
                startActivity(new Intent(mActivity, RefundOrderDetailsActivity.class).putExtra("id", userOrderList.orderId));
                break;
            case "7":// 退款中
                break;

            default:
                break;
        }
    }

    /**
     * Holds the order whose gray button was tapped last. setOnClick cancels this order's id, and
     * addPayOrder reads its VIP price when isGrayOrder is true.
     */
    UserOrderList gray;// 操作的订单

    /**
     * "0" opens the cancel-reason dialog, "2" and "3" open courier tracking, and "4" asks whether
     * to buy again. The other codes do nothing.
     */
    @Override
    public void OnClickgray(final UserOrderList userOrderList) {
        gray = userOrderList;
        switch (userOrderList.goodsOrderStatus) {
            case "0":// 待支付 - 取消订单
                causeDialog.showDialog();
                break;
            case "1":
                // 待发货
                break;
            // The tracking screen gets the first goods item's main image, so an order with an
            // empty goodsList throws IndexOutOfBoundsException. order_status is sent as an Integer
            // parsed from the status string, which is 2 in this branch.
            case "2":// 待收货 - 查看快递
                // 查看快递
                startActivity(new Intent(mActivity, SeeCourierActivity.class)
                        .putExtra("goods_image", userOrderList.goodsList.get(0).goodsMainImg)
                        .putExtra("order_status", Integer.valueOf(userOrderList.goodsOrderStatus))
                        .putExtra("courier_name", userOrderList.logisticsName)
                        .putExtra("courier_type", userOrderList.logisticsCode)
                        .putExtra("courier_postid", userOrderList.logisticsNo)
                        .putExtra("courier_phone", userOrderList.logisticsPhone)
                );
                break;
            // Sends the same extras as the "2" branch; only order_status differs, arriving as 3.
            case "3":// 待评价 - 查看快递
                // 查看快递
                startActivity(new Intent(mActivity, SeeCourierActivity.class)
                        .putExtra("goods_image", userOrderList.goodsList.get(0).goodsMainImg)
                        .putExtra("order_status", Integer.valueOf(userOrderList.goodsOrderStatus))
                        .putExtra("courier_name", userOrderList.logisticsName)
                        .putExtra("courier_type", userOrderList.logisticsCode)
                        .putExtra("courier_postid", userOrderList.logisticsNo)
                        .putExtra("courier_phone", userOrderList.logisticsPhone)
                );
                break;
            case "4":// 已评价 - 再次购买
                new DefaultHintDialog(mActivity).showHintDialog2("是否再次购买", new DefaultHintDialogListener() {

                    @Override
                    public void clickConfirmButton() {
                        // getAdain runs only after the user confirms.
                        getAdain(userOrderList.orderId);
                    }

                    @Override

                    public void clickCancelButton() {
                    }
                });
                break;
            case "5":// 已完成-
                break;
            case "6":// 已退款 -
                break;
            case "7":// 退款中
                break;

            default:
                break;
        }
    }

    /**
     * The password last entered in InputPayPwdDialog, kept only to pass on to payOrderListPay.
     */
    String password;

    @Override
    public void initData() {
        // Constant.BALANCE is parsed with Double.valueOf, so a non-numeric value throws here. The
        // cause dialog reports the chosen reason back through setOnClick because this fragment is
        // its listener.
        super.initData();
        setOrderRefundReason();
        dialogPay.setBalance(Double.valueOf(Constant.BALANCE));
        causeDialog = new CauseDialog(mActivity);
        causeDialog.setOnClickListEment(this);
    }

    /**
     * The payment type picked in the pay dialog. It is kept so onCallback can reuse it once the
     * password arrives.
     */
    int type;


    /**
     * Type 1 needs a password, so it shows the password dialog with the VIP total and returns; the
     * payment is sent later from onCallback. Any other type pays orderList at once with an empty
     * password. For example, type 1 followed by onCallback(0, "1234") calls
     * payOrderListPay(orderList.orderId, "1234", 1).
     */
    @Override
    public void addPayOrder(int payType, String paypwd) {
        type = payType;
        if (type == 1) {
            // A new dialog is built on each payment with this fragment as its OnCallbackListener,
            // so the entered password comes back in onCallback.
            inputPayPwdDialog = new InputPayPwdDialog(mActivity, this);
            if (isGrayOrder) {
                inputPayPwdDialog.showInputPaPwd(gray.totalPriceVip);
            } else {
                inputPayPwdDialog.showInputPaPwd(orderList.totalPriceVip);
            }
            return;
        }
        payOrderListPay(orderList.orderId, "", type);
    }

    @Override
    public void payFinish() {

    }

    @Override
    public void paySuccess() {
        // Reloads the list so the paid order shows its new status.
        refresh();
    }

    @Override
    public void payFailed() {

    }


    /**
     * Chooses whether addPayOrder shows gray's VIP price or orderList's.
     */
    boolean isGrayOrder;


    /**
     * CauseDialog calls this with the picked reason text. It cancels the gray order, so a
     * gray-button tap on an unpaid order must come first.
     */
    @Override
    public void setOnClick(String name) {
        setCancelOrder(gray.orderId, name);
    }


    /**
     * 确认收货
     */
    public void setReceiveOrder(String orderId) {
        // Casting mActivity throws ClassCastException if the host activity does not implement
        // IBaseView; the listeners use mView to report to the screen.
        final IBaseView mView = (IBaseView) mActivity;
        Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
        params.put("orderId", orderId);
        // On success the list reloads so the received order shows its new status. Errors go to
        // VolleyErrorListener.
        ZmVolley.request(new ZmStringRequest("https://admin.shop.example/rest/receiveOrder", params, new VolleySuccessListener(mView) {
            @Override
            public void onSuccessResponse(String result) {
                refresh();
            }

            @Override
            public void onResponse(String result) {
                super.onResponse(result);
            }
        }, new VolleyErrorListener(mView)));
    }


    /**
     * 移除订单
     */
    public void setRemoveOrder(String orderId) {
        final IBaseView mView = (IBaseView) mActivity;
        Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
        params.put("orderId", orderId);
        // Same flow as the receive request, with the remove endpoint; a success reloads the list
        // so the order drops out.
        ZmVolley.request(new ZmStringRequest("https://admin.shop.example/rest/removeOrder", params, new VolleySuccessListener(mView) {
            @Override
            public void onSuccessResponse(String result) {
                refresh();
            }

            @Override
            public void onResponse(String result) {
                super.onResponse(result);
            }
        }, new VolleyErrorListener(mView)));
    }

    /**
     * 取消订单
     */
    public void setCancelOrder(String orderId, String orderCancelReason) {
        final IBaseView mView = (IBaseView) mActivity;
        Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
        params.put("orderId", orderId);
        // The reason text chosen in CauseDialog is sent exactly as given.
        params.put("orderCancelReason", orderCancelReason);
        ZmVolley.request(new ZmStringRequest("https://admin.shop.example/rest/cancelOrder", params, new VolleySuccessListener(mView) {
            @Override
            public void onSuccessResponse(String result) {
                refresh();
            }

            @Override
            public void onResponse(String result) {
                super.onResponse(result);
            }
        }, new VolleyErrorListener(mView)));
    }

    /**
     * Filled in by setOrderRefundReason when the server returns at least one reason.
     */
    List<RefundReasonBean> reasonBeanList;
    CauseDialog causeDialog;

    /**
     * 退款理由
     */
    public void setOrderRefundReason() {
        final IBaseView mView = (IBaseView) mActivity;
        // The token map is seeded with reasonType instead of memberId, and the next line writes
        // the same value again.
        Map<String, String> params = API.getUserTokenMap("reasonType", "3");
        params.put("reasonType", "3");// 取消订单理由
        ZmVolley.request(new ZmStringRequest("https://admin.shop.example/rest/cancelReasonList", params, new VolleyDatasListener<RefundReasonBean>(mView, RefundReasonBean.class) {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onDatasResponse(List<RefundReasonBean> datas) {
                // An empty list leaves reasonBeanList and the dialog unchanged. A non-empty list
                // is handed to showCauseDialog, which needs causeDialog to be non-null by then;
                // initData assigns it right after queuing this request.
                if (datas.size() > 0) {
                    reasonBeanList = datas;
                    causeDialog.showCauseDialog(reasonBeanList);
                }
            }

            @Override
            public void onResponse(String result) {
                super.onResponse(result);
            }
        }, new VolleyErrorListener(mView)));
    }


    InputPayPwdDialog inputPayPwdDialog; // 输入密码

    @Override
    public void onCallback(int type, Object... obj) {
        // Type 0 means the password was entered, and obj[0] must be a String or the cast fails.
        // this.type is needed because the parameter named type shadows the field holding the
        // payment type.
        switch (type) {
            case 0:// 密码输入完成
                password = (String) obj[0];
                payOrderListPay(orderList.orderId, password, this.type);
                break;

            default:
                break;
        }
    }

    /**
     * Any UserOrderEvent posted on the Otto bus reloads the list.
     */
    @Subscribe
    public void setUserOrderEvent(UserOrderEvent event) {
        refresh();
    }

    /**
     * The first entry of the buy-again response, whose cartId is forwarded to the order screen.
     */
    OrderBuyBean buyBean;


    /**
     * 再次购买
     */
    public void getAdain(String orderId) {
        // Shows a loading hint and asks the server to rebuild the order as cart items. On data, it
        // opens AddOrderGoodsActivity with type 2 and the first entry's cartId.
        final IBaseView mView = (IBaseView) mActivity;
        mView.showLoading("正在下单.....");
        Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
        params.put("orderId", orderId);
        ZmVolley.request(new ZmStringRequest("https://admin.shop.example/rest/goodsOrderBuy", params, new VolleyDatasListener<OrderBuyBean>(mView, OrderBuyBean.class) {

            @Override
            public void onDatasResponse(List<OrderBuyBean> datas) {
                // An empty data list throws IndexOutOfBoundsException here.
                buyBean = datas.get(0);
                startActivity(new Intent(mActivity, AddOrderGoodsActivity.class)
                        .putExtra("type", 2)
                        .putExtra("cartIds", buyBean.cartId));
            }

            @Override
            public void onResponse(String result) {
                super.onResponse(result);
            }
        }, new VolleyErrorListener(mView, "再次购买")));
        mView.dismissLoading();
    }

}
