/*
 * Fetches the system configuration for the about-us screen and hands the first returned record to
 * the attached AboutUsView. onAttach stores the view, setAboutUs sends a request only while a view
 * is held, and onDetach clears the view. The response callback checks the field again because the
 * reply can arrive after detach.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.AboutUsBean;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.AboutUsView;

import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AboutUsPresenter extends BasePresenter {

	AboutUsView aboutUsView;

	@Override
	public void onAttach(IBaseView view) {
		if (view != null) {
			aboutUsView = (AboutUsView) view;
		}
	}

	@Override
	public void onDetach() {
		if (aboutUsView != null) {
			aboutUsView = null;
		}
	}

	/**
	 * 关于我们
	 */
	public void setAboutUs() {
		if (aboutUsView != null) {
			ZmStringRequest request = new ZmStringRequest(
					API.getXhhSysConfig,API.getUserTokenMap(),new VolleyDatasListener<AboutUsBean>
					(aboutUsView, "关于我们", AboutUsBean.class) {
						@Override
						public void onDatasResponse(List<AboutUsBean> datas) {
							if (aboutUsView != null) {
								// get(0) needs at least one record; on an empty list it throws
								// IndexOutOfBoundsException.
								aboutUsView.getAboutUs(datas.get(0));
							}
						}
						
						@Override
						public void onResponse(String response) {
							super.onResponse(response);
						}
					}, new VolleyErrorListener(aboutUsView));
			// Unlike the other presenters, this one queues the request without passing the view's
			// request tag.
			ZmVolley.request(request);
		}
	}
}
