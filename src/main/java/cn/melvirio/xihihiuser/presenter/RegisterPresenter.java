/*
 * Sends registration and password-recovery requests for an attached RegisterView and reports
 * success back with the phone and password that were submitted. It extends VerifyCodePresenter, so
 * onAttach and onDetach call the superclass first and then keep or clear the RegisterView; both
 * request methods do nothing while it is null.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.RegisterView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 注册
 */
public class RegisterPresenter extends VerifyCodePresenter {

	protected RegisterView mRegisterView;

	@Override
	public void onAttach(IBaseView view) {
		super.onAttach(view);
		if (view instanceof RegisterView) {
			mRegisterView = (RegisterView) view;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mRegisterView != null) {
			mRegisterView = null;
		}
	}

	// 注册
	public void register(final String phone, final String pwd, String code,String invite) {
		if (mRegisterView != null) {
			mRegisterView.showLoading("正在注册...");
			// Registration sends the phone as loginPhone, while findPwd sends it as phone; code,
			// password and inviteCode are added to the same map.
			Map<String, String> params = API.getUserTokenMap("loginPhone", phone);
			params.put("code", code);
			params.put("password", pwd);
			params.put("inviteCode",invite);//邀请码
			ZmVolley.request(new ZmStringRequest("https://api.shop.example/rest/registerXhhMemberCenter", params,
					new VolleySuccessListener(mRegisterView, "注册", 3) {
						@Override
						public void onSuccessResponse(String result) {
							// phone and pwd are final so this listener can read them; the server's
							// result string is not inspected.
							mRegisterView.registerSuccess(phone, pwd);
						}
					}, new VolleyErrorListener(mRegisterView, "注册", "注册失败，请稍后再试！")), mRegisterView.getRequestTag());
		}
	}

	// 找回密码
	public void findPwd(final String phone, final String pwd, String code) {
		if (mRegisterView != null) {
			mRegisterView.showLoading("正在找回密码...");
			Map<String, String> params = API.getUserTokenMap("phone", phone);
			params.put("code", code);
			params.put("password", pwd);
			ZmVolley.request(new ZmStringRequest("https://api.shop.example/rest/findPwdXhhMemberCenter", params,
					new VolleySuccessListener(mRegisterView, "找回密码", 3) {
						@Override
						public void onSuccessResponse(String result) {
							// Runs only through the success listener; failures are reported
							// through the VolleyErrorListener built below instead.
							mRegisterView.findPwdSuccess(phone, pwd);
						}
					}, new VolleyErrorListener(mRegisterView, "找回密码", "找回密码失败，请稍后再试！")), mRegisterView.getRequestTag());
		}
	}
}
