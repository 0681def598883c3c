/*
 * Submits a goods-order evaluation for the current member. getTalkMessage sends the order id, the
 * two rating values and the goods evaluation list (passed through as one string), then tells the
 * attached AddGoodsTalkView once the server reports success.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.AddGoodsTalkView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AddGoodsTalkPresenter extends BasePresenter{

	/**
	 * Null until onAttach runs and again after onDetach; getTalkMessage sends nothing while it is
	 * null.
	 */
	AddGoodsTalkView talkView;
	@Override
	public void onAttach(IBaseView view) {
		if(view!=null){
			talkView= (AddGoodsTalkView) view;
		}
	}

	@Override
	public void onDetach() {
		if(talkView!=null){
			talkView=null;
		}
	}
	
	public void getTalkMessage(String orderId, String evaluateShiftVal, String evaluateServiceVal , String goodsValuateList){
		if(talkView!=null){
			Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
			params.put("orderId", orderId);
			params.put("evaluateShiftVal", evaluateShiftVal);
			params.put("evaluateServiceVal", evaluateServiceVal);
			params.put("goodsValuateList", goodsValuateList);
			ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/evaluateGoodsOrder", params, new VolleySuccessListener(talkView) {
				@Override
				public void onSuccessResponse(String msg) {
					// The server's message is ignored; the view only learns that the submission
					// succeeded.
					talkView.setAddTalkMessage();
				}

				@Override
				public void onResponse(String json) {
					super.onResponse(json);
				}
			}, new VolleyErrorListener(talkView));
			ZmVolley.request(request, talkView.getRequestTag());
		}
	}

}
