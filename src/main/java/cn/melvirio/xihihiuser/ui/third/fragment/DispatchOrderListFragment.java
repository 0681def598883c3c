/*
 * Shows a paged list of the user's dispatch orders for one tab, and maps each row's red and gray
 * buttons to pay, cancel, review, complain, delete or complaint actions based on bookOrderStatus.
 * The inherited list loader calls setUrl, setParams and filterResponse, and setParams turns the
 * tab index into a server type code. A red-button tap stores the row in orderList, which
 * addPayOrder and onCallback then read, so payment depends on that tap coming first. Cancel,
 * delete and complaint requests reload the list only when the response code is "200". A
 * DispatchOrderEvent or a successful payment also reloads it.
 */
package cn.melvirio.xihihiuser.ui.third.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.adapter.DispatchOrderListAdapter;
import cn.melvirio.xihihiuser.base.BasePayRecyclerFragment;
import cn.melvirio.xihihiuser.bean.DispatchOrderList;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.dialog.InputPayPwdDialog;
import cn.melvirio.xihihiuser.event.DispatchOrderEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.ui.third.activity.AddOrderTalkActivity;
import cn.melvirio.xihihiuser.ui.third.activity.ComplaintOrderActivity;
import cn.melvirio.xihihiuser.ui.third.activity.ComplaintOrderDetailsActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 派单订单列表
 */
@SuppressLint("ValidFragment")
public class DispatchOrderListFragment extends BasePayRecyclerFragment<DispatchOrderList> implements OnCallbackListener {

    /**
     * Tab index from 0 to 4, as created by ThirdFragment1. setParams maps it to a type code, and a
     * value outside that range sends no type.
     */
    private int status;
    private DispatchOrderListAdapter mAdapter;

    /**
     * The system uses this constructor when it recreates the fragment; onCreate then takes status
     * back from the arguments.
     */
    public DispatchOrderListFragment() {

    }

    /**
     * Also writes status into the arguments, so onCreate can restore it after the system rebuilds
     * the fragment.
     */
    public DispatchOrderListFragment(int status) {
        this.status = status;
        Bundle args = new Bundle();
        args.putInt("status", status);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, status keeps its field value.
        if (getArguments() != null) {
            status = getArguments().getInt("status");
        }
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<DispatchOrderList, BaseViewHolder> initAdapter() {
        mAdapter = new DispatchOrderListAdapter(0, dataList);
        return mAdapter;
    }

    @Override
    public String setUrl() {
        return "https://admin.orders.example/rest/getMyOrder";
    }

    @Override
    public Map<String, String> setParams() {
        // Adds userId to the token map. For example, status 2 sends type "3", status 4 sends "7",
        // and status 0 sends "-1" for all orders.
        Map<String, String> params = API.getUserTokenMap();
        params.put("userId", API.getUserId());
        switch (status) {
            case 0:
                //全部
                params.put("type", "-1");
                break;
            case 1:
                // 待付款
                params.put("type", "0");
                break;

            case 2:
                // 服务中
                params.put("type", "3");
                break;

            case 3:
                // 待评价
                params.put("type", "4");
                break;

            case 4:
                // 投诉
                params.put("type", "7");
                break;
        }
        // pageindex comes from the base class, and each page holds ten rows.
        params.put("pageNo", "" + pageindex);
        params.put("pageSize", "10");
        return params;
    }

    @Override
    public List<DispatchOrderList> filterResponse(String json) {
        // Parsed rows are returned only when API.filterJson accepts the response, else null.
        return API.filterJson(json) ? API.parseJson(json, DispatchOrderList.class) : null;
    }

    @Override
    public void initData() {
        super.initData();
        // 初始化余额
        if (!TextUtils.isEmpty(Constant.BALANCE)) {
            // Constant.BALANCE is read as a decimal string. An empty value leaves the dialog's
            // balance unchanged.
            dialogPay.setBalance(Double.valueOf(Constant.BALANCE));
        }
        // Red button: first records the row in orderList, then branches on bookOrderStatus. State
        // "3" and any unlisted state do nothing here.
        mAdapter.setDispachOnClickListRed(new DispatchOrderListAdapter.DispatchOnClickListRed() {
            @Override
            public void onClick(final DispatchOrderList list) {
                orderList = list;
                switch (list.bookOrderStatus) {
                    case "0":
                        //待付款  支付
                        dialogPay.showPayTypeDialog(true, list.appointServicePrice, list.appointServicePriceVip);

                        break;
                    case "1":
                        //已支付未接单 取消
                        new DefaultHintDialog(mActivity)
                                .showHintDialog2("是否取消订单", new DefaultHintDialogListener() {
                                    @Override
                                    public void clickConfirmButton() {
                                        getQuiteMyOrderhasPay(list.id);
                                    }

                                    @Override
                                    public void clickCancelButton() {

                                    }
                                });
                        break;
                    case "2":
                        //已接单 取消
                        new DefaultHintDialog(mActivity)
                                .showHintDialog2("是否取消订单", new DefaultHintDialogListener() {
                                    @Override
                                    public void clickConfirmButton() {
                                        getQuiteMyOrderhasJiedan(list.id);
                                    }

                                    @Override
                                    public void clickCancelButton() {

                                    }
                                });
                        break;
                    case "4":
                        //待评价
                        startActivity(new Intent(mActivity, AddOrderTalkActivity.class)
                                .putExtra("type", 2).putExtra("id", list.id));
                        break;
                    // "5" falls through to "6", so both share one delete confirmation.
                    case "5":   //取消   删除
                    case "6":   //停止
                        new DefaultHintDialog(mActivity).showHintDialog2("是否确认删除订单",
                                new DefaultHintDialogListener() {
                                    @Override
                                    public void clickCancelButton() {

                                    }

                                    @Override
                                    public void clickConfirmButton() {
                                        setDeleteOrder(list.id);
                                    }
                                });
                        break;
                    case "7":   //仲裁中
                        // orderList was set to this row at the top of the handler, so its id is
                        // the tapped row's id.
                        startActivity(new Intent(mActivity, ComplaintOrderDetailsActivity.class)
                                .putExtra("id",orderList.id));
                        break;
                }
            }
        });

        // Gray button: never touches orderList, so it cannot change which order a later payment
        // uses. "0" cancels an unpaid order, "3" and "4" share the complaint screen, and "7"
        // withdraws a complaint.
        mAdapter.setDispatchOnClickListGray(new DispatchOrderListAdapter.DispatchOnClickListGray() {
            @Override
            public void OnClick(final DispatchOrderList list) {
                switch (list.bookOrderStatus) {
                    case "0":
                        //待付款    取消订单
                        new DefaultHintDialog(mActivity).showHintDialog2("是否取消订单",
                                new DefaultHintDialogListener() {
                                    @Override
                                    public void clickCancelButton() {

                                    }

                                    @Override
                                    public void clickConfirmButton() {
                                        getQuiteMyOrderNoPay(list.id);
                                    }
                                });
                        break;
                    case "3":
                    case "4":
                        //投诉
                        startActivity(new Intent(mActivity, ComplaintOrderActivity.class)
                                .putExtra("id", list.id));
                        break;
                    case "7":   //仲裁中
                        new DefaultHintDialog(mActivity).showHintDialog2("是否确认取消投诉",
                                new DefaultHintDialogListener() {
                                    @Override
                                    public void clickCancelButton() {

                                    }

                                    @Override
                                    public void clickConfirmButton() {
                                        setCanelComplainOrder(list.id);
                                    }
                                });

                        break;
                }
            }
        });
    }

    /**
     * Payment type saved by addPayOrder, so onCallback can reuse it after the password is entered.
     */
    int payTypes;

    InputPayPwdDialog inputPayPwdDialog;

    /**
     * Row last tapped with the red button. addPayOrder and onCallback read its id and prices.
     */
    private DispatchOrderList orderList;

    @Override
    public void addPayOrder(int payType, String paypwd) {
        // payTypes is kept for onCallback. For type 1 the password dialog is created once and
        // reused. It shows the VIP price when the balance is above zero, otherwise the normal
        // price; a balance not loaded yet counts as zero.
        payTypes = payType;
        // For example, a BALANCE of "12.5" gives 12.5 and the VIP price is shown. An empty BALANCE
        // gives 0 and the normal price is shown.
        double balance = TextUtils.isEmpty(Constant.BALANCE) ? 0 : Double.valueOf(Constant.BALANCE);
        if (payTypes == 1) {
            if (inputPayPwdDialog == null) {
                inputPayPwdDialog = new InputPayPwdDialog(mActivity, this);
            }
            if (balance > 0.00) {
                //钱包
                inputPayPwdDialog.showInputPaPwd(orderList.appointServicePriceVip + "");
            } else {
                inputPayPwdDialog.showInputPaPwd(orderList.appointServicePrice + "");
            }

        } else {
            // Types other than 1 skip the password and send the VIP price with an empty password.
            payMakeOrder(payTypes, orderList.appointServicePriceVip + "", orderList.id, "");
        }
    }

    @Override
    public void paySuccess() {
        refresh();
    }

    @Override
    public void payFailed() {

    }

    @Override
    public void payFinish() {

    }

    @Override
    public void onCallback(int state, Object... objects) {
        switch (state) {
            case 0:
                // State 0 carries the entered password as objects[0]. The order is paid with
                // payTypes at the price the password dialog showed.
                String paw = (String) objects[0];
                // The balance is read again at callback time, so the price sent follows the
                // balance as it is now, not as it was when the dialog opened.
                double balance = TextUtils.isEmpty(Constant.BALANCE) ? 0 : Double.valueOf(Constant.BALANCE);
                if (balance > 0.00) {
                    //钱包
                    payMakeOrder(payTypes, orderList.appointServicePriceVip + "", orderList.id, paw);
                } else {
                    payMakeOrder(payTypes, orderList.appointServicePrice + "", orderList.id, paw);
                }
                break;
        }
    }

    /**
     * 收到派单订单事件后刷新列表
     */
    @Subscribe
    public void getDispatchOrderEvent(DispatchOrderEvent orderEvent) {
        // Reloads so this tab reflects order changes posted through the event bus.
        refresh();
    }


    /**
     * 未支付  取消
     */
    public void getQuiteMyOrderNoPay(String orderId) {
        // The cast assumes the host activity implements IBaseView.
        IBaseView mView = (IBaseView) mActivity;
        Map<String, String> parmas = API.getUserTokenMap("userId", API.getUserId());
        parmas.put("orderId", orderId);
        ZmVolley.request(new ZmStringRequest("https://admin.orders.example/rest/quiteMyOrderNoPay", parmas,

                new VolleySuccessListener(mView, "未支付取消订单", 3) {
                    @Override
                    public void onSuccessResponse(String response) {
                        // Only a "code" of "200" triggers a reload; any other code leaves the list
                        // as it is.
                        JSONObject jobj = JSON.parseObject(response);
                        if (jobj.getString("code").equals("200")) {
                            refresh();
                        }
                    }
                }, new VolleyErrorListener(mView)));
    }

    /**
     * 已支付未接单 取消
     */
    public void getQuiteMyOrderhasPay(String orderId) {
        IBaseView mView = (IBaseView) mActivity;
        Map<String, String> parmas = API.getUserTokenMap("userId", API.getUserId());
        parmas.put("orderId", orderId);

        // Same request and reply handling as getQuiteMyOrderNoPay, against the endpoint for paid
        // orders not yet taken.
        ZmVolley.request(new ZmStringRequest("https://admin.orders.example/rest/quiteMyOrderhasPay", parmas,

                new VolleySuccessListener(mView, "未接单取消订单", 3) {
                    @Override
                    public void onSuccessResponse(String response) {
                        JSONObject jobj = JSON.parseObject(response);
                        if (jobj.getString("code").equals("200")) {
                            refresh();
                        }
                    }
                }, new VolleyErrorListener(mView)));
    }

    /**
     * 已接单取消订单
     */
    public void getQuiteMyOrderhasJiedan(String orderId) {
        IBaseView mView = (IBaseView) mActivity;
        Map<String, String> parmas = API.getUserTokenMap("userId", API.getUserId());
        parmas.put("orderId", orderId);

        // Same pattern again, for orders already taken.
        ZmVolley.request(new ZmStringRequest("https://admin.orders.example/rest/quiteMyOrderhasJiedan", parmas,

                new VolleySuccessListener(mView, "已接单取消订单", 3) {
                    @Override
                    public void onSuccessResponse(String response) {
                        JSONObject jobj = JSON.parseObject(response);
                        if (jobj.getString("code").equals("200")) {
                            refresh();
                        }
                    }
                }, new VolleyErrorListener(mView)));
    }

    /**
     * 取消申诉订单
     */
    public void setCanelComplainOrder(String orderId) {
        IBaseView mView = (IBaseView) mActivity;
        Map<String, String> parmas = API.getUserTokenMap("userId", API.getUserId());
        parmas.put("orderId", orderId);
        // Withdraws a complaint with userId and orderId, and reloads only on code "200".
        ZmVolley.request(new ZmStringRequest("https://admin.orders.example/rest/canelComplainOrder", parmas,
                new VolleySuccessListener(mView, "取消申诉", 3) {
                    @Override
                    public void onSuccessResponse(String response) {
                        JSONObject jobj = JSON.parseObject(response);
                        if (jobj.getString("code").equals("200")) {
                            refresh();
                        }
                    }
                }, new VolleyErrorListener(mView)));
    }


    /**
     * 删除订单
     */
    public void setDeleteOrder(String orderId) {
        IBaseView mView = (IBaseView) mActivity;
        // Unlike the cancel calls, this sends only orderId with the token and no userId.
        Map<String, String> params = API.getUserTokenMap("orderId", orderId);
        ZmVolley.request(new ZmStringRequest("https://admin.orders.example/rest/delOrder", params,

                new VolleySuccessListener(mView, "删除订单", 3) {
                    @Override
                    public void onSuccessResponse(String response) {
                        JSONObject jobj = JSON.parseObject(response);
                        if (jobj.getString("code").equals("200")) {
                            refresh();
                        }
                    }
                }, new VolleyErrorListener(mView)));
    }
}
