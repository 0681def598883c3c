/*
 * Requests refund-order data for an attached RefundOrderView and forwards the first returned
 * RefundOrderBean to it. onAttach stores any non-null view, onDetach clears it, and setRefundOrder
 * sends a request only while a view is stored.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.RefundOrderBean;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.RefundOrderView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class RefundOrderPresenter extends BasePresenter {
    /**
     * Package-private, and null until onAttach receives a non-null view.
     */
    RefundOrderView orderView;
    @Override
    public void onAttach(IBaseView view) {
        if(view != null){
            // The cast throws ClassCastException for any non-null view that is not a
            // RefundOrderView.
            orderView = (RefundOrderView) view;
        }
    }

    @Override
    public void onDetach() {
        if (orderView != null){
            orderView = null;
        }
    }

    //获取退单订单
    public void setRefundOrder(String orderId){
        if (orderView != null){
            Map<String, String> params = API.getUserTokenMap();
            ZmVolley.request(new ZmStringRequest("", params,
                    new VolleyDatasListener<RefundOrderBean>(orderView, RefundOrderBean.class) {
                        @Override
                        public void onDatasResponse(List<RefundOrderBean> datas) {
                            // An empty reply does not reach the view; otherwise only the first
                            // record is passed on.
                            if (datas.size()>0){
                                orderView.getRefundOrder(datas.get(0));
                            }
                        }

                        @Override
                        public void onResponse(String result) {
                            super.onResponse(result);
                        }
                    }, new VolleyErrorListener(orderView)), orderView.getRequestTag());
        }
    }
}
