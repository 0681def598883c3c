/*
 * Resets the payment password for an attached ForgetPayPwdView using a phone number and a
 * verification code. It extends VerifyCodePresenter and calls super in onAttach and onDetach
 * before handling its own typed reference, so the parent class receives the same view.
 * getForgetPayPwd shows a loading message, sends the phone, code and new password, and notifies
 * the view on success.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.ForgetPayPwdView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 忘记支付密码
 */

public class ForgetPayPwdPresenter extends VerifyCodePresenter {

    ForgetPayPwdView payPwdView;

    @Override
    public void onAttach(IBaseView view) {
        super.onAttach(view);
        // Any non-null view is cast, so attaching a view of another type throws ClassCastException
        // after super has already run.
        if (view != null)
            payPwdView = (ForgetPayPwdView) view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (payPwdView!=null)
            payPwdView = null;
    }

    public void getForgetPayPwd(String phone, String code, String pwd) {
        if (payPwdView != null) {
            payPwdView.showLoading("正在找回密码...");
            Map<String, String> parmas = API.getUserTokenMap("phone", phone);
            parmas.put("code", code);
            parmas.put("payPassword", pwd);
            ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/findPwdXhhMemberCenter", parmas, new VolleySuccessListener(payPwdView, "找回密码", 3) {
                @Override
                public void onSuccessResponse(String response) {
                    // Reached only on the success path; failures go to the VolleyErrorListener
                    // built below.
                    payPwdView.setForgetPayPwd();
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(payPwdView, "找回密码", "找回密码失败，请稍后再试！"));
            ZmVolley.request(request, payPwdView.getRequestTag());
        }
    }

}
