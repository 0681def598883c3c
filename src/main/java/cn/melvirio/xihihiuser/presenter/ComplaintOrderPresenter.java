/*
 * Loads one to-home (到家) order's details for the complaint screen. The request carries the current
 * user id and the order id, and only the first returned ComplaintOrderBean is handed to the
 * ComplaintOrderView. It calls the same myOrderInfo endpoint as DispatchOrderDetailsPresenter but
 * parses into a different bean class. onAttach and onDetach set and clear the view, and nothing is
 * sent while it is null.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.ComplaintOrderBean;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.ComplaintOrderView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**到家投诉订单*/
public class ComplaintOrderPresenter extends BasePresenter{
    /**
     * Held between onAttach and onDetach and read again in the response callback.
     */
    ComplaintOrderView orderView;

    @Override
    public void onAttach(IBaseView view) {
        if (view != null){
            // Non-null views are cast unchecked, so the attached view must be a
            // ComplaintOrderView.
            orderView = (ComplaintOrderView) view;
        }
    }

    @Override
    public void onDetach() {
        if (orderView != null){
            orderView =null;
        }
    }
    /**
     * The argument is the order id. It is sent as "orderId" next to "userId" from API.getUserId().
     */
    public void setComplaintOrder(String id){
        if (orderView != null){
            Map<String,String> parmas = API.getUserTokenMap("userId",API.getUserId());
            parmas.put("orderId",id);
            ZmStringRequest request = new ZmStringRequest("https://api.carwash.example/rest/myOrderInfo", parmas,
                    new VolleyDatasListener<ComplaintOrderBean>(orderView,ComplaintOrderBean.class) {
                @Override
                public void onDatasResponse(List<ComplaintOrderBean> datas) {
                    // An empty list leaves the view untouched. Only index 0 is ever shown.
                    if (datas.size()>0){
                        orderView.setComplaintOrder(datas.get(0));
                    }
                }

                @Override
                public void onResponse(String s) {
                    super.onResponse(s);
                }
            },new VolleyErrorListener(orderView));
            ZmVolley.request(request, orderView.getRequestTag());
        }
    }
}
