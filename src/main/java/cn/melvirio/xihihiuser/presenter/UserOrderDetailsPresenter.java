/*
 * Drives the order details screen: it loads an order, loads refund reasons, and posts cancel,
 * confirm-receipt and delete actions, each reporting back to the attached UserOrderDetailsView.
 * Every method is skipped while no view is attached, and each queues its request under the view's
 * request tag. The action methods send the current user id as memberId plus the orderId, and call
 * a parameterless view method on success. The two loaders hand list data to the view only when the
 * list is non-empty.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.OrderInfoBean;
import cn.melvirio.xihihiuser.bean.RefundReasonBean;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.UserOrderDetailsView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UserOrderDetailsPresenter extends BasePresenter {

    UserOrderDetailsView detailsView;

    /**
     * A non-null view must implement UserOrderDetailsView or the cast throws ClassCastException.
     * Passing null keeps the previous reference.
     */
    @Override
    public void onAttach(IBaseView view) {
        if (view != null) {
            detailsView = (UserOrderDetailsView) view;
        }
    }

    @Override
    public void onDetach() {
        if (detailsView != null) {
            detailsView = null;
        }
    }

    /**
     * Requests the reason list for reasonType "3". The put writes the same key and value again, so
     * the map ends with reasonType=3. The whole list goes to setOrderRefundReason, and an empty
     * list leaves the view as it was.
     */
    public void getOrderRefundReason() {
        if (detailsView != null) {
            Map<String, String> params = API.getUserTokenMap("reasonType", "3");
            params.put("reasonType", "3");
            ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/cancelReasonList", params,
                    new VolleyDatasListener<RefundReasonBean>(detailsView, RefundReasonBean.class) {
                        @Override
                        public void onDatasResponse(List<RefundReasonBean> datas) {
                            if (datas.size() > 0) {
                                detailsView.setOrderRefundReason(datas);
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                        }
                    }, new VolleyErrorListener(detailsView)), detailsView.getRequestTag());
        }
    }

    /**
     * Posts to the cancel endpoint with the member id, the order id and the chosen reason text,
     * and runs the view's setApplyRefund on success. Its success listener takes only the view,
     * while the confirm and delete listeners also pass a title and 3.
     */
    public void getApplyRefund(String orderId, String orderCancelReason) {
        if (detailsView != null) {
            Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
            params.put("orderId", orderId);
            params.put("orderCancelReason", orderCancelReason);
            ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/cancelOrder", params, new VolleySuccessListener(detailsView) {
                @Override
                public void onSuccessResponse(String response) {
                    detailsView.setApplyRefund();
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(detailsView)), detailsView.getRequestTag());
        }
    }

    /**
     * Confirms receipt of orderId for the current member. Only a successful response calls
     * setConfirmGoods; failures go to the VolleyErrorListener.
     */
    public void getConfirmGoods(String orderId) {
        if (detailsView != null) {
            Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
            params.put("orderId", orderId);
            ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/receiveOrder", params, new VolleySuccessListener(detailsView, "确认收货", 3) {
                @Override
                public void onSuccessResponse(String response) {
                    detailsView.setConfirmGoods();
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(detailsView)), detailsView.getRequestTag());
        }
    }

    /**
     * Removes orderId for the current member, and setDeleteOrder tells the view on success.
     */
    public void getDeleteOrder(String orderId) {
        if (detailsView != null) {
            Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
            params.put("orderId", orderId);
            ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/removeOrder", params, new VolleySuccessListener(detailsView, "删除订单", 3) {
                @Override
                public void onSuccessResponse(String response) {
                    detailsView.setDeleteOrder();
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(detailsView)), detailsView.getRequestTag());
        }
    }

    /**
     * The order is looked up by orderId alone, with no user id put into the map. The first
     * OrderInfoBean goes to setOrderInfo, and an empty list is ignored.
     */
    public void setOrderInfo(String id) {
        if (detailsView != null) {
            Map<String, String> params = API.getUserTokenMap("orderId", id);
            ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/goodsOrderInfo", params,
                    new VolleyDatasListener<OrderInfoBean>(detailsView, OrderInfoBean.class) {
                        @Override
                        public void onDatasResponse(List<OrderInfoBean> datas) {
                            if (datas.size() > 0) {
                                detailsView.setOrderInfo(datas.get(0));
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                        }
                    }, new VolleyErrorListener(detailsView)), detailsView.getRequestTag());
        }
    }

}
