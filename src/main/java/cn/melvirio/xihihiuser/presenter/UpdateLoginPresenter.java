/*
 * Changes the member's login password and notifies an attached UpdateLoginView on success.
 * onAttach stores any non-null view, onDetach clears it, and setUpdateLogin shows a loading
 * message and sends the request only while a view is stored.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.UpdateLoginView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UpdateLoginPresenter extends BasePresenter {

    UpdateLoginView updateLoginView;
    @Override
    public void onAttach(IBaseView view) {
        if(view != null){
          // The cast throws ClassCastException for any non-null view that is not an
          // UpdateLoginView.
          updateLoginView = (UpdateLoginView) view;
        }
    }

    @Override
    public void onDetach() {
        if (updateLoginView != null){
            updateLoginView = null;
        }
    }

    public void setUpdateLogin(String oldPwd, String newPwd){
        if (updateLoginView != null) {
            updateLoginView.showLoading("正在修改密码...");
            // The member id, old password and new password travel together in one map, under id,
            // oldPwd and newPwd.
            Map<String, String> params = API.getUserTokenMap("id",API.getUserId());
            params.put("oldPwd",oldPwd);
            params.put("newPwd",newPwd);
            ZmVolley.request(new ZmStringRequest("https://api.shop.example/rest/updatePwdXhhMemberCenter", params,
                    new VolleySuccessListener(updateLoginView, "修改密码", 3) {
                        @Override
                        public void onSuccessResponse(String result) {
                            // No data from the reply is passed on; the view only learns that the
                            // change went through.
                            updateLoginView.getUpdateLogin();
                        }
                    }, new VolleyErrorListener(updateLoginView, "修改密码失败！请稍后重试")), updateLoginView.getRequestTag());
        }
    }
}
