/*
 * Loads data for the profile screen held by a FourthView: the member's own record and the about-us
 * configuration. setUserInfo sends the current user id and shows the first record on the view. It
 * also copies that record's balance into the static Constant.BALANCE and saves the record with the
 * supplied Context. setAboutUs forwards the first configuration entry. Both methods are skipped
 * when no view is attached.
 */
package cn.melvirio.xihihiuser.presenter;

import android.content.Context;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.AboutUsBean;
import cn.melvirio.xihihiuser.bean.UserInfo;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.FourthView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class FourthPresenter extends BasePresenter {
    FourthView fourthView;

    @Override
    public void onAttach(IBaseView view) {
        if (view != null)
            fourthView = (FourthView) view;
    }

    @Override
    public void onDetach() {
        if (fourthView != null)
            fourthView = null;
    }

    /**
     * context is captured by the callback and used only when a response arrives, so it stays
     * referenced until then.
     */
    public void setUserInfo(final Context context) {
        if (fourthView != null) {
            Map<String, String> parmas = API.getUserTokenMap("id", API.getUserId());
            ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/getXhhMemberCenter", parmas,
                    new VolleyDatasListener<UserInfo>(fourthView, "用户信息", UserInfo.class) {
                        @Override
                        public void onDatasResponse(List<UserInfo> datas) {
                            if (datas.size() > 0) {
                                // Only the first record is used; any further entries in the list
                                // are ignored.
                                fourthView.setUserInfo(datas.get(0));
                                UserInfo userInfo= datas.get(0);
                                //用余额
                                Constant.BALANCE=userInfo.balance;

                                // Saving happens only on success with a non-empty list; an error
                                // or an empty result makes no save call here.
                                userInfo.saveUserInfo(context);
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                        }
                    }, new VolleyErrorListener(fourthView));
            ZmVolley.request(request, fourthView.getRequestTag());
        }
    }

    public void setAboutUs() {
        if (fourthView != null) {
            ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/getXhhSysConfig", API.getUserTokenMap(),
                    new VolleyDatasListener<AboutUsBean>(fourthView, "关于我们", AboutUsBean.class) {
                        @Override
                        public void onDatasResponse(List<AboutUsBean> datas) {
                            // Guards against the view being detached before the reply arrives.
                            if (fourthView != null) {
                                if (datas.size() > 0) {
                                    fourthView.getAboutUs(datas.get(0));
                                }
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                        }
                    }, new VolleyErrorListener(fourthView));
            ZmVolley.request(request, fourthView.getRequestTag());
        }
    }
}
