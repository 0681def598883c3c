/*
 * Drives the to-home (到家) order detail screen for a DispatchOrderDetailsView. It loads the order,
 * offers three cancel or refund actions, and fetches a configuration value that is passed to
 * setTime. The three actions send the same user id and order id as DisPatchOrderPresenter, but
 * they report to this view and label their listeners "取消订单" with 3. onAttach and onDetach set and
 * clear the view, and each action calls the view only on response code "200".
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.DispatchBean;
import cn.melvirio.xihihiuser.bean.DispatchOrderBean;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.DispatchOrderDetailsView;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/*到家订单详情页Presneter*/
public class DispatchOrderDetailsPresenter extends BasePresenter {
    /**
     * Set by onAttach and cleared by onDetach. Every method and callback checks or uses it.
     */
    DispatchOrderDetailsView detailsView;

    @Override
    public void onAttach(IBaseView view) {
        if (view != null){
            // Any non-null view is cast, so it must be a DispatchOrderDetailsView.
            detailsView = (DispatchOrderDetailsView) view;
        }
    }

    @Override
    public void onDetach() {
        if (detailsView != null){
            detailsView = null;
        }
    }

    /**
     * Loads the order from myOrderInfo using the user id and the order id, then parses the result
     * as a DispatchOrderBean list.
     */
    public void getDispatchOrderBean(String orderId){
        if (detailsView != null){
            Map<String,String> parmas = API.getUserTokenMap("userId",API.getUserId());
            parmas.put("orderId",orderId);
            ZmStringRequest request = new ZmStringRequest("https://api.carwash.example/rest/myOrderInfo", parmas, new VolleyDatasListener<DispatchOrderBean>(detailsView,DispatchOrderBean.class) {
                @Override
                public void onDatasResponse(List<DispatchOrderBean> datas) {
                    // An empty result leaves the screen unchanged, and only the first bean is
                    // shown.
                    if (datas.size()>0){
                        detailsView.setDispatchOrderBean(datas.get(0));
                    }
                }

                @Override
                public void onResponse(String s) {
                    super.onResponse(s);
                }
            },new VolleyErrorListener(detailsView));
            ZmVolley.request(request, detailsView.getRequestTag());
        }
    }
    /**
     * 到家指定订单未支付取消接口
     */
    public void getQuiteMyOrderNoPay(String orderId) {
        // Cancels an unpaid order. setQuiteMyOrderNoPay is called only when "code" is "200".
        if (detailsView != null) {
            Map<String, String> parmas = API.getUserTokenMap("userId", API.getUserId());
            parmas.put("orderId", orderId);
            ZmStringRequest request = new ZmStringRequest("https://api.carwash.example/rest/quiteMyOrderNoPay", parmas,
                    new VolleySuccessListener(detailsView,"取消订单",3) {
                        @Override
                        public void onSuccessResponse(String response) {
                            // This is a string comparison, so {"code":"200"} passes and any other
                            // value skips the view call.
                            if (JSON.parseObject(response).getString("code").equals("200")) {
                                detailsView.setQuiteMyOrderNoPay();
                            }
                        }
                    }, new VolleyErrorListener(detailsView));
            ZmVolley.request(request, detailsView.getRequestTag());
        }
    }

    /**
     * 到家指定订单已支付退款接口
     */
    public void getQuiteMyOrderhasPay(String item) {
        // Refund for a paid order. The item argument is the order id.
        if (detailsView != null) {
            Map<String, String> parmas = API.getUserTokenMap("userId", API.getUserId());
            parmas.put("orderId", item);
            ZmStringRequest request = new ZmStringRequest("https://api.carwash.example/rest/quiteMyOrderhasPay", parmas,
                    new VolleySuccessListener(detailsView,"取消订单",3) {
                        @Override
                        public void onSuccessResponse(String response) {
                            if (JSON.parseObject(response).getString("code").equals("200")) {
                                detailsView.setQuiteMyOrderhasPay();
                            }

                        }
                    }, new VolleyErrorListener(detailsView));
            ZmVolley.request(request, detailsView.getRequestTag());
        }
    }

    /**
     * 到家指定订单已接单退款接口
     */
    public void getQuiteMyOrderhasJiedan(String item) {
        // Refund after the order has been accepted. The parameters match the other two cancel
        // variants.
        if (detailsView != null) {
            Map<String, String> parmas = API.getUserTokenMap("userId", API.getUserId());
            parmas.put("orderId", item);
            ZmStringRequest request = new ZmStringRequest("https://api.carwash.example/rest/quiteMyOrderhasJiedan", parmas,
                    new VolleySuccessListener(detailsView,"取消订单",3) {
                        @Override
                        public void onSuccessResponse(String response) {
                            if (JSON.parseObject(response).getString("code").equals("200")) {
                                detailsView.setQuiteMyOrderhasJiedan();
                            }
                        }
                    }, new VolleyErrorListener(detailsView));
            ZmVolley.request(request, detailsView.getRequestTag());
        }
    }
    /**
     * Requests the configuration with a token-only map.
     */
    public void setDispatch(){
        if (detailsView != null) {
            Map<String, String> params = API.getUserTokenMap();
            ZmStringRequest request = new ZmStringRequest("https://api.carwash.example/rest/getAllConfig", params, new VolleyDatasListener<DispatchBean>(detailsView,DispatchBean.class) {
                @Override
                public void onDatasResponse(List<DispatchBean> datas) {
                    // A null or empty list skips setTime. Otherwise the first bean's
                    // bookOrderNotPay value is passed on unchanged.
                    if (datas != null && datas.size() > 0) {
                        detailsView.setTime(datas.get(0).bookOrderNotPay);
                    }
                }

                @Override
                public void onResponse(String s) {
                    super.onResponse(s);
                }
            }, new VolleyErrorListener(detailsView));
            ZmVolley.request(request, detailsView.getRequestTag());
        }
    }
}
