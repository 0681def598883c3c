/*
 * Sends a payment-password change for the signed-in user and reports the result to an attached
 * UpdatePayPwdView. onAttach stores the view and setUpdatePayPwd shows a loading message and
 * queues the request. On success the listener calls setUpDatePayPwd. onDetach clears the view, so
 * later calls do nothing.
 */
package cn.melvirio.xihihiuser.presenter;

import android.util.Log;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.UpdatePayPwdView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UpdatePayPwdPresenter extends BasePresenter {

    UpdatePayPwdView updatePayPwdView;

    /**
     * A non-null view must implement UpdatePayPwdView or the cast throws ClassCastException. A
     * null view keeps whatever reference was already held.
     */
    @Override
    public void onAttach(IBaseView view) {
        if (view != null) {
            updatePayPwdView = (UpdatePayPwdView) view;
        }
    }

    @Override
    public void onDetach() {
        if (updatePayPwdView != null) {
            updatePayPwdView = null;
        }
    }

    /**
     * Returns without a request when no view is attached. The old and new passwords are sent as
     * given, with no local checks. They go with the parameters API.getUserTokenMap builds from the
     * id key and the current user id.
     */
    public void setUpdatePayPwd(String oldPayPwd, String newPayPwd) {
        if (updatePayPwdView != null) {
            updatePayPwdView.showLoading("正在修改支付密码...");
            Map<String, String> parmas = API.getUserTokenMap("id", API.getUserId());
            parmas.put("oldPayPwd", oldPayPwd);
            parmas.put("newPayPwd", newPayPwd);
            ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/updatePwdXhhMemberCenter", parmas, new VolleySuccessListener(updatePayPwdView, "修改密码", 3) {
                @Override
                public void onSuccessResponse(String response) {
                    Log.e("fgsa", "onSuccessResponse: " + response);
                    updatePayPwdView.setUpDatePayPwd();
                }
            }, new VolleyErrorListener(updatePayPwdView, "修改支付密码失败！请稍后重试")), updatePayPwdView.getRequestTag());
        }
    }
}
