/*
 * Fetches the signed-in user's member record for an attached UserInviteView. setUserInfo queues
 * the request under the view's request tag. The first returned UserInfo updates the shared
 * Constant.BALANCE and is then passed to setUserInfo on the view.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.UserInfo;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.UserInviteView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UserInvitePresenter extends BasePresenter {

    UserInviteView infoView;

    @Override
    public void onAttach(IBaseView view) {
        if (view != null) {
            infoView = (UserInviteView) view;
        }
    }

    @Override
    public void onDetach() {
        if (infoView != null) {
            infoView = null;
        }
    }

    /**
     * Does nothing while detached. It uses the same endpoint and parameters as
     * UserInfoPresenter.getUserinfo but saves nothing locally.
     */
    public void setUserInfo() {
        if (infoView != null) {
            Map<String, String> parmas = API.getUserTokenMap("id", API.getUserId());
            ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/getXhhMemberCenter", parmas, new VolleyDatasListener<UserInfo>(infoView, "用户信息", UserInfo.class) {

                @Override
                public void onDatasResponse(List<UserInfo> datas) {
                    // With an empty list, neither the balance nor the view changes. The balance is
                    // written before the view callback runs, so Constant.BALANCE already holds the
                    // new value during setUserInfo.
                    if (datas.size() > 0) {
                        Constant.BALANCE = datas.get(0).balance;
                        infoView.setUserInfo(datas.get(0));
                    }
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(infoView)), infoView.getRequestTag());
        }
    }
}
