/*
 * Requests an SMS verification code for a phone number and tells an attached VerifyCodeView when
 * the send succeeded. The caller's type is remapped before sending and a fixed flag is added.
 * UpdatePhonePresenter extends this class to reuse it.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.VerifyCode;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.VerifyCodeView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class VerifyCodePresenter extends BasePresenter {

    protected VerifyCodeView mVerifyCodeView;

    /**
     * Because of the instanceof test, a view of another type, or null, leaves mVerifyCodeView
     * unchanged instead of throwing.
     */
    @Override
    public void onAttach(IBaseView view) {
        if (view instanceof VerifyCodeView) {
            mVerifyCodeView = (VerifyCodeView) view;
        }
    }

    @Override
    public void onDetach() {
        if (mVerifyCodeView != null) {
            mVerifyCodeView = null;
        }
    }

    public void getVerifyCode(String type, final String phone) {
        if (mVerifyCodeView != null) {
            mVerifyCodeView.showLoading("正在发送验证码，请稍后...");
            Map<String, String> parmas = API.getUserTokenMap("phone", phone);
            // Shifts the type down by one: "1" sends type 0, "2" sends 1 and "3" sends 2. Any
            // other value, such as "4", adds no type key at all. A null type throws
            // NullPointerException from the string switch.
            switch (type) {
                case "1":
                    parmas.put("type", "0");
                    break;
                case "2":
                    parmas.put("type", "1");
                    break;
                case "3":
                    parmas.put("type", "2");
                    break;
            }
            parmas.put("flag", "3");
            ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/getXhhSysSmsCode", parmas, new VolleyDatasListener<VerifyCode>(mVerifyCodeView, "获取验证码", 3,
                    VerifyCode.class) {

                @Override
                public void onDatasResponse(List<VerifyCode> datas) {
                    // The returned list is not read; the view receives a newly constructed
                    // VerifyCode.
                    VerifyCode verifyCode = new VerifyCode();
                    mVerifyCodeView.setVerifyCode(verifyCode);
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(mVerifyCodeView, "获取验证码", "发送验证码失败，请稍后再试！")), mVerifyCodeView.getRequestTag());
        }
    }

}
