/*
 * Logs a member in by phone and password, and fetches configuration whose memberBgImage value is
 * passed to an attached LoginView. onAttach keeps the view only when it is a LoginView, onDetach
 * clears it, and both request methods do nothing while no view is stored. A successful login also
 * writes the member balance into the static Constant.BALANCE, which MainPresenter writes too, so
 * whichever reply arrives last sets the value.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.DispatchBean;
import cn.melvirio.xihihiuser.bean.UserInfo;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.LoginView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 登录
 */
public class LoginPresenter extends BasePresenter {

	/**
	 * Null until a LoginView is attached; attaching any other view type leaves it unchanged.
	 */
	protected LoginView mLoginView;

	@Override
	public void onAttach(IBaseView view) {
		if (view instanceof LoginView) {
			mLoginView = (LoginView) view;
		}
	}

	@Override
	public void onDetach() {
		if (mLoginView != null) {
			mLoginView = null;
		}
	}

	// 登录
	public void loginPwd(String phone, String pwd) {
		if (mLoginView != null) {
			mLoginView.showLoading("正在登录...");
			// The phone goes in under the key loginPhone and the password is added to the same
			// returned map, so that map has to accept put.
			Map<String, String> params = API.getUserTokenMap("loginPhone", phone);
			params.put("password", pwd);
			ZmVolley.request(new ZmStringRequest("https://api.shop.example/rest/loginXhhMemberCenter", params,
					new VolleyDatasListener<UserInfo>(mLoginView, "登录", 2, UserInfo.class) {
						@Override
						public void onDatasResponse(List<UserInfo> datas) {
							// Only the first UserInfo is used; a null or empty list neither
							// changes the balance nor notifies the view.
							if (datas != null && datas.size() > 0) {
								Constant.BALANCE =datas.get(0).balance;
								mLoginView.loginSuccess(datas.get(0));
							}
						}
						@Override
						public void onResponse(String result) {
							super.onResponse(result);
						}
					}, new VolleyErrorListener(mLoginView, "登录", "登录失败，请稍后再试！")), mLoginView.getRequestTag());
		}
	}

	//会员背景图
	public void setDispatch() {
		if (mLoginView != null) {
			Map<String, String> params = API.getUserTokenMap();
			ZmVolley.request(new ZmStringRequest("https://api.shop.example/rest/getAllConfig", params,
					new VolleyDatasListener<DispatchBean>(mLoginView, DispatchBean.class) {
						@Override
						public void onDatasResponse(List<DispatchBean> datas) {
							// Only the memberBgImage of the first DispatchBean reaches the view;
							// an empty list leaves it untouched.
							if (datas.size() > 0) {
								mLoginView.setUser(datas.get(0).memberBgImage);
							}
						}
						@Override
						public void onResponse(String result) {
							super.onResponse(result);
						}
					}, new VolleyErrorListener(mLoginView)), mLoginView.getRequestTag());
		}
	}
}
