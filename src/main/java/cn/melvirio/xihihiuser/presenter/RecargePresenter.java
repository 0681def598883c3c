/*
 * Fetches the list of recharge options and hands the whole list to an attached RechargeView.
 * onAttach keeps the view only when it is a RechargeView, onDetach clears it, and setRechargeList
 * does nothing while no view is stored.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.RecargeListBean;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.RechargeView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class RecargePresenter extends BasePresenter {

	protected RechargeView rechargeView;

	@Override
	public void onAttach(IBaseView view) {
		if (view instanceof RechargeView) {
			rechargeView = (RechargeView) view;
		}
	}

	@Override
	public void onDetach() {
		if (rechargeView != null) {
			rechargeView = null;
		}
	}

	//获取充值列表
	public void setRechargeList(){
		if (rechargeView != null) {
			// No extra parameters are added; the request carries only what API.getUserTokenMap()
			// returns.
			Map<String, String> params = API.getUserTokenMap();
			ZmVolley.request(new ZmStringRequest("https://api.shop.example/rest/findListXhhSysRecharge", params,
					new VolleyDatasListener<RecargeListBean>(rechargeView, "充值选择",RecargeListBean.class) {
						@Override
						public void onDatasResponse(List<RecargeListBean> datas) {
							// Unlike the presenters that pick one record, every entry is
							// forwarded; a null or empty list leaves the view untouched.
							if(datas!=null&&datas.size()>0){
								rechargeView.getRecargeListBean(datas);
							}
						}

						@Override
						public void onResponse(String result) {
							super.onResponse(result);
						}
					}, new VolleyErrorListener(rechargeView, "充值选择")),rechargeView.getRequestTag());
		}
	}
}
