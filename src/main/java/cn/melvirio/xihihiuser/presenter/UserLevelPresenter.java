/*
 * Supplies an attached UserLevelView with the member record and the member's level. setUserInfo
 * reads the member record, updates Constant.BALANCE from the first entry and passes that entry to
 * getUserInfo on the view. setLevel posts a separate level query and passes the first LevelBean to
 * getLevel. The two requests do not depend on each other and are queued under the same view
 * request tag.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.LevelBean;
import cn.melvirio.xihihiuser.bean.UserInfo;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.UserLevelView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UserLevelPresenter extends BasePresenter {

    UserLevelView levelView;

    @Override
    public void onAttach(IBaseView view) {
        if (view != null) {
            levelView = (UserLevelView) view;
        }
    }

    @Override
    public void onDetach() {
        if (levelView != null) {
            levelView = null;
        }
    }

    /**
     * Returns early while detached. An empty result list changes neither Constant.BALANCE nor the
     * view.
     */
    public void setUserInfo() {
        if (levelView != null) {
            Map<String, String> parmas = API.getUserTokenMap("id", API.getUserId());
            ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/getXhhMemberCenter", parmas, new VolleyDatasListener<UserInfo>(levelView,
                    "用户信息", UserInfo.class) {

                @Override
                public void onDatasResponse(List<UserInfo> datas) {
                    if (datas.size() > 0) {
                        Constant.BALANCE = datas.get(0).balance;
                        levelView.getUserInfo(datas.get(0));
                    }
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(levelView)), levelView.getRequestTag());
        }
    }

    /**
     * This request identifies the user by userId rather than id, and adds type set to "1". Its
     * listener gets no title string, unlike the one in setUserInfo. Only the first LevelBean
     * reaches the view, and an empty list is ignored.
     */
    public void setLevel() {
        if (levelView != null) {
            Map<String, String> parmas = API.getUserTokenMap("userId",API.getUserId());
            parmas.put("type", "1");
            ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/getLevel", parmas, new VolleyDatasListener<LevelBean>(levelView,
                    LevelBean.class) {

                @Override
                public void onDatasResponse(List<LevelBean> datas) {
                    if (datas.size() > 0) {
                        levelView.getLevel(datas.get(0));
                    }
                }

                // Defers entirely to the base listener's response handling.
                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(levelView)), levelView.getRequestTag());
        }
    }

}
