/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.aframework.view.IPullToRefreshView;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * The default list presenter: posts the list screen's url and fields and hands the raw body (or
 * the error) back to the attached screen when it is an {@link IPullToRefreshView}.
 */
public class PullToRefreshVolleyPresenter extends PullToRefreshPresenter {

	@Override
	public void getData(final String url, Map<String, String> params) {
		IBaseView attached = view;
		if (attached == null) {
			return;
		}
		ZmVolley.request(new ZmStringRequest(url, params, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				AtyUtils.i(url, response);
				if (view instanceof IPullToRefreshView) {
					((IPullToRefreshView) view).onRefreshResponse(response);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				AtyUtils.i(url, "Request failed: " + error);
				if (view instanceof IPullToRefreshView) {
					((IPullToRefreshView) view).onRefreshError(error);
				}
			}
		}), attached.getRequestTag());
	}
}
