/*
 * Files a refund request for an order. setAddRefundOrder sends the order id, refund type and
 * reason under the current member id, and notifies the attached AddRefundOrderView once the server
 * reports success; errors go to a VolleyErrorListener bound to the same view.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.AddRefundOrderView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/*
 * 申请退款
 */
public class AddRefundOrderPresenter extends BasePresenter {

	/**
	 * Null before onAttach and after onDetach; setAddRefundOrder sends nothing then.
	 */
	AddRefundOrderView orderView;
	@Override
	public void onAttach(IBaseView view) {
		if(view!=null){
			orderView= (AddRefundOrderView) view;
		}
	}

	@Override
	public void onDetach() {
		if(orderView!=null){
			orderView=null;
		}
	}
	/*
	 * 退款
	 */
	public void setAddRefundOrder(String orderId, String refundType, String refundInfo){
		if(orderView!=null){
			Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
			params.put("orderId", orderId);
			params.put("refundType", refundType);
			params.put("refundInfo", refundInfo);
			ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/refundOrder", params, new VolleySuccessListener(orderView) {
				@Override
				public void onSuccessResponse(String msg) {
					// The success message is dropped; the view gets only the notification.
					orderView.getAddRefundOrder();
				}

				@Override
				public void onResponse(String json) {
					super.onResponse(json);
					
				}
			}, new VolleyErrorListener(orderView));
			ZmVolley.request(request, orderView.getRequestTag());
		}
	}

}
