/*
 * Fetches the full goods category list for an attached SecondView and passes it to the view
 * unchanged, even when it is empty. onAttach keeps the view only if it is a SecondView, and
 * getGoodsCategoryList does nothing otherwise. The callback checks the field again because
 * onDetach may clear it before the reply.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.GoodsCategoryList;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.SecondView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class GoodsCategoryPresenter extends BasePresenter {

	/**
	 * Protected, so subclasses can read the attached view directly.
	 */
	protected SecondView mSecondView;

	@Override
	public void onAttach(IBaseView view) {
		// A view of any other type is ignored rather than cast, and the field keeps its previous
		// value.
		if (view instanceof SecondView)
			mSecondView = (SecondView) view;
	}

	@Override
	public void onDetach() {
		if (mSecondView != null)
			mSecondView = null;
	}

	public void getGoodsCategoryList() {
		if (mSecondView != null) {
			Map<String, String> params = API.getUserTokenMap();
			ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/allClassList", params,
					new VolleyDatasListener<GoodsCategoryList>(mSecondView, "商品分类", GoodsCategoryList.class) {
						@Override
						public void onDatasResponse(List<GoodsCategoryList> datas) {
							if (mSecondView != null) {
								mSecondView.setGoodsCategoryList(datas);
							}
						}

						@Override
						public void onResponse(String response) {
							super.onResponse(response);
						}
					}, new VolleyErrorListener(mSecondView, "商品分类"));
			ZmVolley.request(request, mSecondView.getRequestTag());
		}
	}

}
