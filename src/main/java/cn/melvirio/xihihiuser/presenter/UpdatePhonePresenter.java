/*
 * Runs a two-step phone-number change on top of the verification-code sending inherited from
 * VerifyCodePresenter. The attached view is stored twice: as mVerifyCodeView by the parent and as
 * mUpdatePhoneView here, so one screen can both request codes and submit them. updatePhone1
 * submits the current phone with its code, and updatePhone2 submits the new phone with its code.
 * Both post to the same endpoint and report success through updatePhoneSuccess.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.UpdatePhoneView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UpdatePhonePresenter extends VerifyCodePresenter {

    protected UpdatePhoneView mUpdatePhoneView;

    /**
     * super.onAttach runs first so the inherited code sender is wired up. Because of the
     * instanceof test, a view that is not an UpdatePhoneView leaves mUpdatePhoneView null, and
     * both update methods then do nothing.
     */
    @Override
    public void onAttach(IBaseView view) {
        super.onAttach(view);
        if (view instanceof UpdatePhoneView) {
            mUpdatePhoneView = (UpdatePhoneView) view;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mUpdatePhoneView != null) {
            mUpdatePhoneView = null;
        }
    }

    public void updatePhone1(final String phone, String code) {
        if (mUpdatePhoneView != null) {
            mUpdatePhoneView.showLoading("正在验证手机号...");
            Map<String, String> parmas = API.getUserTokenMap("id", API.getUserId());
            parmas.put("phone", phone);
            parmas.put("code", code);
            ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/updateTelXhhMemberCenter", parmas, new VolleySuccessListener(mUpdatePhoneView, "验证手机号", 3) {
                @Override
                public void onSuccessResponse(String response) {
                    mUpdatePhoneView.updatePhoneSuccess(phone);
                }
            }, new VolleyErrorListener(mUpdatePhoneView, "验证手机号", "验证手机号失败，请稍后再试！")), mUpdatePhoneView.getRequestTag());

        }
    }

    /**
     * This is the same request as updatePhone1, except the keys are newPhone and newCode. phone is
     * final because the success listener passes it on to the view.
     */
    public void updatePhone2(final String phone, String code) {
        if (mUpdatePhoneView != null) {
            mUpdatePhoneView.showLoading("正在修改手机号...");
            Map<String, String> parmas = API.getUserTokenMap("id", API.getUserId());
            parmas.put("newPhone", phone);
            parmas.put("newCode", code);
            ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/updateTelXhhMemberCenter", parmas, new VolleySuccessListener(mUpdatePhoneView, "修改手机号", 3) {
                @Override
                public void onSuccessResponse(String response) {
                    mUpdatePhoneView.updatePhoneSuccess(phone);
                }
            }, new VolleyErrorListener(mUpdatePhoneView, "修改手机号", "修改手机号失败，请稍后再试！")), mUpdatePhoneView.getRequestTag());

        }
    }
}
