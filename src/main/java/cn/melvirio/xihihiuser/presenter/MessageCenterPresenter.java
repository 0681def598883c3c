/*
 * Asks the server for the current member's system push message count and passes the first returned
 * MessageCenterBean to an attached MessageCenterView. onAttach stores any non-null view, onDetach
 * clears it, and setMessageNober sends no request while nothing is stored.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.MessageCenterBean;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.MessageCenterView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class MessageCenterPresenter extends BasePresenter {

	MessageCenterView centerView;
	@Override
	public void onAttach(IBaseView view) {
		if(view != null){
			// Only null is filtered out, so the attached view has to be a MessageCenterView or
			// this cast throws ClassCastException.
			centerView = (MessageCenterView) view;
		}
	}

	@Override
	public void onDetach() {
		if(centerView != null){
			centerView = null;
		}
	}

	//消息数量
	public void setMessageNober(){
		if (centerView != null){
			// The member is identified by API.getUserId() under the key memberId.
			Map<String, String> params = API.getUserTokenMap("memberId",API.getUserId());
			ZmVolley.request(new ZmStringRequest("https://api.shop.example/rest/countXhhSysPushMsg", params,
					new VolleyDatasListener<MessageCenterBean>(centerView, MessageCenterBean.class) {
						@Override
						public void onDatasResponse(List<MessageCenterBean> datas) {
							if (datas.size() > 0) {
								centerView.setMessageCenter(datas.get(0));
							}
						}

						@Override
						public void onResponse(String result) {
							super.onResponse(result);
						}
					}, new VolleyErrorListener(centerView)), centerView.getRequestTag());
		}
	}
}
