/*
 * Loads and acts on one to-store (到店) order for an attached BusinessOrderDetailsView: fetching its
 * details, requesting a refund, cancelling it and deleting it. onAttach stores the view and
 * onDetach clears it, and every method does nothing while that field is null. Each request sends
 * only a token map with the order id under "id", is queued under the view's request tag, and
 * reports back through one view setter.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.BusinessOrderDetailsBean;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.BusinessOrderDetailsView;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**到店订单详情*/
public class BusinessOrderDetailsPresenter extends BasePresenter{
    /**
     * Written by onAttach and onDetach and read again inside the response callbacks.
     */
    BusinessOrderDetailsView detailsView;

    @Override
    public void onAttach(IBaseView view) {
        if (view != null){
            // Non-null views are cast without a type check, so a view of another type fails here.
            detailsView = (BusinessOrderDetailsView) view;
        }
    }

    @Override
    public void onDetach() {
        if (detailsView != null){
            detailsView = null;
        }
    }
    /**
     * VolleyDatasListener is given BusinessOrderDetailsBean.class as the type to parse into, and
     * it delivers a list. Only the first element reaches the view.
     */
    public void getBusinessOrderDetailsBean(String id){
        if (detailsView != null){
            Map<String,String> parmas = API.getUserTokenMap("id",id);
            ZmStringRequest zmStringRequest = new ZmStringRequest("https://api.carwash.example/rest/getXhhShopOrder", parmas,
                    new VolleyDatasListener<BusinessOrderDetailsBean>(detailsView,"到店洗车订单详情",BusinessOrderDetailsBean.class) {
                        @Override
                        public void onDatasResponse(List<BusinessOrderDetailsBean> datas) {
                            // If the list is null or empty, the view is not updated and keeps what
                            // it already shows.
                            if (datas != null ){
                                if (datas.size() >0){
                                    detailsView.setBusinessOrderDetailsBean(datas.get(0));
                                }
                            }
                        }

                        @Override
                        public void onResponse(String s) {
                            super.onResponse(s);
                        }
                    }, new VolleyErrorListener(detailsView));
            ZmVolley.request(zmStringRequest, detailsView.getRequestTag());
        }
    }
    /**
     * Refund request for the order. The view is only told on an explicit success code.
     */
    public void setApplyrRefund(String id){
        if (detailsView != null){
            Map<String,String> parmas = API.getUserTokenMap("id",id);
            ZmStringRequest request = new ZmStringRequest("https://api.carwash.example/rest/tuikuanXhhShopOrder", parmas, new VolleySuccessListener(detailsView,"申请退款",3) {
                @Override
                public void onSuccessResponse(String response) {
                    // The response is parsed again here. For example, {"code":"200"} calls
                    // setTuiKuan, while {"code":"500"} reaches this callback but leaves the view
                    // unchanged.
                    if (JSON.parseObject(response).getString("code").equals("200")){
                        detailsView.setTuiKuan();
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
     * Cancels the order. The error listener gets its own failure message string, unlike the other
     * requests in this class.
     */
    public void setQuXiao(String id){
        if (detailsView != null){
            Map<String,String> parmas = API.getUserTokenMap("id",id);
            ZmStringRequest request = new ZmStringRequest("https://api.carwash.example/rest/quxiaoXhhShopOrder", parmas, new VolleySuccessListener(detailsView,"取消订单",3) {
                @Override
                public void onSuccessResponse(String response) {
                      // There is no code check here. Reaching onSuccessResponse is enough to call
                      // setQuXiao, unlike setApplyrRefund.
                      detailsView.setQuXiao();
                }

            },new VolleyErrorListener(detailsView,"取消订单失败,请稍后重试！"));
            ZmVolley.request(request, detailsView.getRequestTag());
        }
    }
    /**
     * Deletes the order. It follows the setQuXiao pattern: there is no code check, and the error
     * listener has no custom message.
     */
    public void getDelete(String id){
        if (detailsView != null){
            Map<String,String> parmas = API.getUserTokenMap("id",id);
            ZmStringRequest request = new ZmStringRequest("https://api.carwash.example/rest/deleteXhhShopOrder", parmas, new VolleySuccessListener(detailsView,"删除订单",3) {
                @Override
                public void onSuccessResponse(String response) {
                    detailsView.setDelete();
                }
            },new VolleyErrorListener(detailsView));
            ZmVolley.request(request, detailsView.getRequestTag());
        }
    }
}
