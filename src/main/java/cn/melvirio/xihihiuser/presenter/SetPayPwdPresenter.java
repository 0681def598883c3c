/*
 * Sets the member's payment password on the server and tells an attached SetPayPwdView once it
 * succeeds. onAttach stores any non-null view, onDetach clears it, and setSetPayPwd shows a
 * loading message and sends the request only while a view is stored.
 */
package cn.melvirio.xihihiuser.presenter;

import android.util.Log;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.SetPayPwdView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class SetPayPwdPresenter extends BasePresenter {

	SetPayPwdView setPayPwdView;
	@Override
	public void onAttach(IBaseView view) {
		if (view != null){
			// Any non-null view other than a SetPayPwdView makes this cast throw
			// ClassCastException.
			setPayPwdView = (SetPayPwdView) view;
		}
	}

	@Override
	public void onDetach() {
		if (setPayPwdView != null){
			setPayPwdView = null;
		}
	}

    public void setSetPayPwd(String pwdply) {
        if (setPayPwdView != null) {
            setPayPwdView.showLoading("正在设置支付密码...");
            Map<String, String> params = API.getUserTokenMap("id",API.getUserId());
            // The new password goes under payPassword, next to the member id under id.
            params.put("payPassword",pwdply);
            ZmVolley.request(new ZmStringRequest("https://api.shop.example/rest/setPayPwdXhhMemberCenter", params,
                    new VolleySuccessListener(setPayPwdView, "设置支付密码", 3) {
                        @Override
                        public void onSuccessResponse(String result) {
                            Log.e("fgsa", "onSuccessResponse: "+result );
                            // The view gets no data back, only the signal that the call succeeded.
                            setPayPwdView.getSetPayPwd();
                        }
                    }, new VolleyErrorListener(setPayPwdView, "设置支付密码失败！请稍后重试")), setPayPwdView.getRequestTag());
        }
    }
}
