/*
 * Handles actions on to-home (到家) order list items for a DisPatchOrderView: cancelling an unpaid
 * order, two refund cases, cancelling a complaint, and deleting an order. It extends
 * PullToRefreshPresenter and passes onAttach and onDestroy up to it. Every action builds a token
 * map with the order id, queues the request under the view's tag, and calls the view's matching
 * method only when the response's "code" field equals "200".
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.PullToRefreshPresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.DisPatchOrderView;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/*到家订单列表*/
public class DisPatchOrderPresenter extends PullToRefreshPresenter {
    /**
     * Cleared in onDestroy rather than onDetach, so actions still send requests until the
     * presenter is destroyed.
     */
    DisPatchOrderView disPatchOrderView;
    @Override
    public void onAttach(IBaseView view) {
        // PullToRefreshPresenter receives the view before it is cast here.
        super.onAttach(view);
        if (view != null){
            // Any non-null view is cast, so it must implement DisPatchOrderView.
            disPatchOrderView = (DisPatchOrderView) view;
        }
    }

    @Override
    public void onDestroy() {
        // Superclass teardown runs first, then the reference is dropped, which makes later action
        // calls do nothing.
        super.onDestroy();
        if (disPatchOrderView != null){
            disPatchOrderView = null;
        }
    }

    @Override
    public void getData(String url, Map<String, String> params) {

    }

    /**
     * 到家指定订单没支付取消接口
     */
    public void getQuiteMyOrderNoPay(String orderId) {
        // Cancels an order that has not been paid. The user id and the order id are both sent.
        if (disPatchOrderView != null) {
            Map<String, String> parmas = API.getUserTokenMap("userId", API.getUserId());
            parmas.put("orderId", orderId);
            ZmStringRequest request = new ZmStringRequest("https://api.carwash.example/rest/quiteMyOrderNoPay", parmas,
                    new VolleySuccessListener(disPatchOrderView) {
                        @Override
                        public void onSuccessResponse(String response) {
                            // The body is parsed as JSON and only "code" is compared as a string.
                            // For example, "200" calls setQuiteMyOrderNoPay, and anything else
                            // silently does nothing.
                            if (JSON.parseObject(response).getString("code").equals("200")) {
                                disPatchOrderView.setQuiteMyOrderNoPay();
                            }
                        }
                    }, new VolleyErrorListener(disPatchOrderView));
            ZmVolley.request(request, disPatchOrderView.getRequestTag());
        }
    }
    /**
     * 到家指定订单已支付退款接口
     */
    public void getQuiteMyOrderhasPay(String item) {
        // Refund for a paid order. The parameter named item is sent as "orderId".
        if (disPatchOrderView != null) {
            Map<String, String> parmas = API.getUserTokenMap("userId", API.getUserId());
            parmas.put("orderId", item);
            ZmStringRequest request = new ZmStringRequest("https://api.carwash.example/rest/quiteMyOrderhasPay", parmas,
                    new VolleySuccessListener(disPatchOrderView) {
                        @Override
                        public void onSuccessResponse(String response) {
                            if (JSON.parseObject(response).getString("code").equals("200")) {
                                disPatchOrderView.setQuiteMyOrderhasPay();
                            }

                        }
                    }, new VolleyErrorListener(disPatchOrderView));
            ZmVolley.request(request, disPatchOrderView.getRequestTag());
        }
    }

    /**
     * 到家指定订单已接单退款接口
     */
    public void getQuiteMyOrderhasJiedan(String item) {
        // Refund for an order that has already been accepted. The request shape is the same as the
        // two above; only the endpoint and the view callback differ.
        if (disPatchOrderView != null) {
            Map<String, String> parmas = API.getUserTokenMap("userId", API.getUserId());
            parmas.put("orderId", item);
            ZmStringRequest request = new ZmStringRequest("https://api.carwash.example/rest/quiteMyOrderhasJiedan", parmas,
                    new VolleySuccessListener(disPatchOrderView) {
                        @Override
                        public void onSuccessResponse(String response) {
                            if (JSON.parseObject(response).getString("code").equals("200")) {
                                disPatchOrderView.setQuiteMyOrderhasJiedan();
                            }
                        }
                    }, new VolleyErrorListener(disPatchOrderView));
            ZmVolley.request(request, disPatchOrderView.getRequestTag());
        }
    }
    /**
     * Withdraws a complaint on the order. Success with code "200" calls getCanelComplainOrder on
     * the view.
     */
    public void setCanelComplainOrder(String orderId){
        if (disPatchOrderView != null){
            Map<String,String> parmas = API.getUserTokenMap("userId",API.getUserId());
            parmas.put("orderId",orderId);
            ZmStringRequest request = new ZmStringRequest("https://api.carwash.example/rest/canelComplainOrder", parmas,
                    new VolleySuccessListener(disPatchOrderView) {
                        @Override
                        public void onSuccessResponse(String response) {
                            if (JSON.parseObject(response).getString("code").equals("200")){
                                disPatchOrderView.getCanelComplainOrder();
                            }
                        }
                    }, new VolleyErrorListener(disPatchOrderView));
            ZmVolley.request(request, disPatchOrderView.getRequestTag());
        }
    }

    /**删除订单*/
    public void getDeleteOrder(String orderId){
        // Unlike the other actions, the token map is keyed by "orderId" alone and no user id is
        // sent.
        if (disPatchOrderView != null){
            Map<String, String> params = API.getUserTokenMap("orderId",orderId);
            ZmStringRequest request = new ZmStringRequest("https://api.carwash.example/rest/delOrder", params, new VolleySuccessListener(disPatchOrderView) {
                @Override
                public void onSuccessResponse(String response) {
                    if (JSON.parseObject(response).getString("code").equals("200")){
                        disPatchOrderView.getDeleteOrder();
                    }
                }
            }, new VolleyErrorListener(disPatchOrderView));
            ZmVolley.request(request, disPatchOrderView.getRequestTag());
        }
    }
}
