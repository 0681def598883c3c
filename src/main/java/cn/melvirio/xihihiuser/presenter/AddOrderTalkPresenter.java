/*
 * Posts two kinds of evaluation with photos as uploads: getAddOrderTalk rates a shop order and
 * getDispatchTalk rates a dispatch order. Each adds its rating fields to a token map and sends the
 * image files under the part name imgs. Both call ZmVolley.request without the view's request tag,
 * so these uploads are not grouped with the view's other requests. Both check the view again on
 * success, since it may have been detached while the upload ran.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.AddOrderTalkView;

import java.io.File;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmUploadRequest;

/*
 * 评价页面P层
 */
public class AddOrderTalkPresenter extends BasePresenter {

	/**
	 * Set by onAttach for any non-null view, which must implement AddOrderTalkView or the cast
	 * fails.
	 */
	AddOrderTalkView orderTalkView;

	@Override
	public void onAttach(IBaseView view) {
		if (view != null) {
			orderTalkView = (AddOrderTalkView) view;
		}
	}

	@Override
	public void onDetach() {
		if (orderTalkView != null) {
			orderTalkView = null;
		}
	}

	/*
	 * 门店评论
	 * 请求
	 */
	public void getAddOrderTalk(String id, String evaluateInfo, String evaluateVala, String evaluateValb, String evaluateValc, List<File> imgs) {
		if (orderTalkView != null) {
			// The order is identified by the token map key id, not by a user id.
			Map<String, String> parmas = API.getUserTokenMap("id", id);
			parmas.put("evaluateInfo", evaluateInfo);
			parmas.put("evaluateVala", evaluateVala);
			parmas.put("evaluateValb", evaluateValb);
			parmas.put("evaluateValc", evaluateValc);
			// In this constructor the error listener comes before the success listener, the
			// reverse of the ZmStringRequest order.
			ZmUploadRequest request = new ZmUploadRequest("https://admin.carwash.example/rest/evaluateXhhShopOrder",
					new VolleyErrorListener(orderTalkView), new VolleySuccessListener(orderTalkView, "服务评价", 3) {

				@Override
				public void onSuccessResponse(String msg) {
					if (orderTalkView != null) {
						orderTalkView.setAddOrderTalk();
					}
				}

				@Override
				public void onResponse(String json) {
					super.onResponse(json);
				}
			}, "imgs", imgs, parmas);
			ZmVolley.request(request);
		}
	}

	/*
	 * 快递评价
	 * 请求
	 */
	public void getDispatchTalk(String orderId, String content, String zhiliang, String sudu, String taidu, List<File> list) {
		if (orderTalkView != null) {
			Map<String, String> params = API.getUserTokenMap("userId", API.getUserId());
			params.put("orderId", orderId);
			// type is fixed to "1" for every dispatch evaluation.
			params.put("type", "1");
			params.put("zhiLiang",zhiliang);
			params.put("content", content);
			params.put("suDu",sudu);
			params.put("taiDu",taidu);
			ZmUploadRequest request = new ZmUploadRequest("https://admin.carwash.example/rest/addOrderEvaluate",
					new VolleyErrorListener(orderTalkView), new VolleySuccessListener(orderTalkView) {
				@Override
				public void onSuccessResponse(String msg) {
					if(orderTalkView!=null){
						orderTalkView.setDispatchTalk();
					}
				}

				@Override
				public void onResponse(String json) {
					super.onResponse(json);
					
				}
			},"imgs", list, params);
			ZmVolley.request(request);
		}
	}

}
