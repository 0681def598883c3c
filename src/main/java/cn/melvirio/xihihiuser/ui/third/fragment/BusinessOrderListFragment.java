/*
 * Shows a paged list of the user's shop orders for one status tab, and turns each row's two
 * buttons into cancel, pay, view, review or delete actions based on the row's shopOrderStatus. The
 * inherited list loader gets the URL, request parameters and parser from this fragment, and
 * setParams turns the tab index into a server status code and page. A pay-button tap stores the
 * row in businessOrderList, which addPayOrder and onCallback read later, so that tap must come
 * first. Successful payment, cancel or delete, and any BusinessEvent received, call refresh to
 * reload the list.
 */
package cn.melvirio.xihihiuser.ui.third.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.adapter.BusinessOrderListAdapter;
import cn.melvirio.xihihiuser.base.BasePayRecyclerFragment;
import cn.melvirio.xihihiuser.bean.BusinessOrderList;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.dialog.InputPayPwdDialog;
import cn.melvirio.xihihiuser.event.BusinessEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.ui.third.activity.AddOrderTalkActivity;
import cn.melvirio.xihihiuser.ui.third.activity.BusinessOrderDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 商家-订单列表
 */
@SuppressLint("ValidFragment")
public class BusinessOrderListFragment extends BasePayRecyclerFragment<BusinessOrderList> implements OnCallbackListener {
    /**
     * Tab index chosen by the creator. Values 1 to 4 map to a server status in setParams, and any
     * other value sends no status filter.
     */
    private int status;
    private BusinessOrderListAdapter mAdapter;
    int payType;
    BusinessOrderList orderList;

    /**
     * The system uses this constructor when it recreates the fragment; onCreate then takes status
     * back from the arguments.
     */
    public BusinessOrderListFragment() {

    }

    /**
     * Stores status in the field and also in the arguments bundle, so the value survives when the
     * system rebuilds the fragment.
     */
    public BusinessOrderListFragment(int status) {
        this.status = status;
        Bundle args = new Bundle();
        args.putInt("status", status);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, status keeps its field value, which is 0 after the no-argument
        // constructor.
        if (getArguments() != null) {
            status = getArguments().getInt("status");
        }
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<BusinessOrderList, BaseViewHolder> initAdapter() {
        mAdapter = new BusinessOrderListAdapter(0, dataList);
        return mAdapter;
    }

    @Override
    public String setUrl() {
        return "https://admin.orders.example/rest/listXhhShopOrder";
    }

    @Override
    public Map<String, String> setParams() {
        // Starts from the token map and adds the user id. For example, status 3 adds
        // shopOrderStatus "2". Status 0 matches no case and leaves the key out, so the server gets
        // no status filter.
        Map<String, String> params = API.getUserTokenMap();
        params.put("memberCenterId", API.getUserId());
        switch (status) {
            case 1:
                // 待接单
                params.put("shopOrderStatus", "0");
                break;

            case 2:
                // 待服务
                params.put("shopOrderStatus", "1");
                break;

            case 3:
                // 待评价
                params.put("shopOrderStatus", "2");
                break;

            case 4:
                // 投诉
                params.put("shopOrderStatus", "5");
                break;
        }
        // pageindex is kept by the base list class as paging moves, and each request asks for ten
        // rows.
        params.put("pageNo", String.valueOf(pageindex));
        params.put("pageSize", "10");
        return params;
    }

    @Override
    public List<BusinessOrderList> filterResponse(String json) {
        // Rows are parsed only when API.filterJson accepts the response; otherwise null goes back
        // to the base class.
        return API.filterJson(json) ? API.parseJson(json, BusinessOrderList.class) : null;
    }

    @Override
    public void initData() {
        super.initData();
        // The payment dialog gets the stored balance only when both are present. An empty balance
        // string leaves the dialog's balance as it was.
        if (dialogPay != null && !TextUtils.isEmpty(Constant.BALANCE)) {
            dialogPay.setBalance(Double.valueOf(Constant.BALANCE));
        }
        // Gray button: only orders in state "0" react, by confirming and then cancelling through
        // getcancel. Taps in any other state are ignored.
        mAdapter.setBusinessOnClickListgray(new BusinessOrderListAdapter.BusinessOnClickListgray() {
            @Override
            public void OnClick(final BusinessOrderList list) {
                orderList = list;
                switch (list.shopOrderStatus) {
                    case "0":
                        new DefaultHintDialog(mActivity).showHintDialog2("是否取消订单", new ConfirmHintDialogListener() {
                            @Override
                            public void clickConfirmButton() {
                                getcancel(list.id);
                            }
                        });
                        break;

                    default:
                        break;
                }

            }
        });

        mAdapter.setBusinessOnClickListRed(new BusinessOrderListAdapter.BusinessOnClickListRed() {
            @Override
            public void OnClick(final BusinessOrderList list) {
                // addPayOrder and onCallback read this field, so it has to be set before the pay
                // dialog opens.
                businessOrderList = list;
                switch (list.shopOrderStatus) {
                    case "0":
                        //待接单 支付
                        dialogPay.showPayTypeDialog(true,list.servicePrice,list.servicePrice);
                        break;
                    case "1":
                        //待服务  查看
                        startActivity(new Intent(mActivity, BusinessOrderDetailsActivity.class)
                                .putExtra("id",businessOrderList.id));
                        break;
                    case "2":
                        //待评价  评价
                        startActivity(new Intent(mActivity, AddOrderTalkActivity.class)
                                .putExtra("type",1).putExtra("id",businessOrderList.id));
                        break;
                    // States "3", "4" and "5" all go through the same confirm-then-getDelete flow.
                    case "3":
                        //已完成 删除
                        new DefaultHintDialog(mActivity)
                                .showHintDialog2("是否删除订单", new DefaultHintDialogListener() {
                                    @Override
                                    public void clickConfirmButton() {
                                        getDelete(businessOrderList.id);
                                    }

                                    @Override
                                    public void clickCancelButton() {

                                    }
                                });
                        break;
                    case "4":
                        //已取消  删除
                        new DefaultHintDialog(mActivity)
                                .showHintDialog2("是否删除订单", new DefaultHintDialogListener() {
                                    @Override
                                    public void clickConfirmButton() {
                                        getDelete(businessOrderList.id);
                                    }

                                    @Override
                                    public void clickCancelButton() {

                                    }
                                });
                        break;
                    case "5":
                        //已投诉 删除
                        new DefaultHintDialog(mActivity)
                                .showHintDialog2("是否删除订单", new DefaultHintDialogListener() {
                                    @Override
                                    public void clickConfirmButton() {
                                        getDelete(businessOrderList.id);
                                    }

                                    @Override
                                    public void clickCancelButton() {

                                    }
                                });
                        break;
                }
            }
        });
    }

    @Override
    public void addPayOrder(int type, String pwd) {
        payType = type;
        if (type == 1) {
            // A new password dialog is built on every type 1 payment.
            inputPayPwdDialog = new InputPayPwdDialog(mActivity, this);
            inputPayPwdDialog.showInputPaPwd(businessOrderList.servicePrice+"");
        } else {
            payOrders("https://admin.orders.example/rest/orderPay", businessOrderList.id, type, "");
        }
    }

    @Override
    public void paySuccess() {
        // Reloads the list so each row shows its status after payment.
        refresh();
    }

    @Override
    public void payFailed() {

    }

    @Override
    public void payFinish() {

    }

    /**
     * 商铺-订单取消
     */
    private void getcancel(String id) {
        // The cast assumes the host activity implements IBaseView; otherwise it throws
        // ClassCastException.
        IBaseView mView = (IBaseView) mActivity;
        Map<String, String> parmas = API.getUserTokenMap("id", id);
        // Sends the order id with the token. On success the list reloads, and on failure the error
        // listener shows a fixed failure message.
        ZmVolley.request(new ZmStringRequest("https://admin.orders.example/rest/quxiaoXhhShopOrder", parmas,
                new VolleySuccessListener(mView, "取消订单", 3) {
                    @Override
                    public void onSuccessResponse(String response) {
                        refresh();
                    }
                }, new VolleyErrorListener(mView, "取消订单失败,请稍后重试！")));

    }

    /**
     * 商铺-订单删除
     */
    public void getDelete(String id) {
        IBaseView mView = (IBaseView) mActivity;
        Map<String, String> parmas = API.getUserTokenMap("id", id);
        // Works like getcancel, but calls the delete endpoint and uses the error listener's
        // default message.
        ZmVolley.request(new ZmStringRequest("https://admin.orders.example/rest/deleteXhhShopOrder", parmas,

                new VolleySuccessListener(mView, "删除订单", 3) {
                    @Override
                    public void onSuccessResponse(String response) {
                        refresh();
                    }
                }, new VolleyErrorListener(mView)));
    }

    /**
     * 收到商家订单事件后刷新列表
     */
    @Subscribe
    public void getBusinessEvent(BusinessEvent businessEvent) {
        refresh();
    }

    /*支付密码*/
    InputPayPwdDialog inputPayPwdDialog;

    /*当前订单*/
    BusinessOrderList businessOrderList;

    @Override
    public void onCallback(int state, Object... objects) {
        switch (state) {
            case 0:
                String paw  = (String) objects[0];
                payOrders("https://admin.orders.example/rest/orderPay", businessOrderList.id, payType, paw);
                break;
        }
    }
}
