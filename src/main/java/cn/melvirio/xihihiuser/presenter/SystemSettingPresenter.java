/*
 * Fetches Android version information and passes the first returned XhhSysAndroidVersion to an
 * attached SystemSettingView. onAttach stores any non-null view, onDetach clears it, and setBanBen
 * sends nothing while no view is stored.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.XhhSysAndroidVersion;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.SystemSettingView;

import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class SystemSettingPresenter extends BasePresenter {

	SystemSettingView settingView;
	@Override
	public void onAttach(IBaseView view) {
		if (view != null){
			// Throws ClassCastException if a non-null view is not a SystemSettingView.
			settingView = (SystemSettingView) view;
		}
	}

	@Override
	public void onDetach() {
		if (settingView != null){
			settingView = null;
		}
	}

	//获取安卓版本信息
	public void setBanBen(){
		if (settingView != null){
			// The map from API.getUserTokenMap() is sent as is, with no extra parameters.
			ZmVolley.request(new ZmStringRequest("https://api.shop.example/rest/getXhhSysAndroidVersion", API.getUserTokenMap(),
					new VolleyDatasListener<XhhSysAndroidVersion>(settingView,"安卓版本信息", XhhSysAndroidVersion.class) {
						@Override
						public void onDatasResponse(List<XhhSysAndroidVersion> datas) {
							// A null or empty list leaves the view untouched.
							if (datas!=null&&datas.size()>0){
								settingView.getXhhSysAndroidVersion(datas.get(0));
							}
						}
					}, new VolleyErrorListener(settingView,"安卓版本信息")),settingView.getRequestTag());
		}
	}
}
