/*
 * Loads and saves the signed-in user's profile for an attached UserInfoView. getUserinfo fetches
 * the member record and hands the first entry to the view. It also copies that entry's balance
 * into the shared Constant.BALANCE and persists the entry with the supplied Context.
 * setUpdateUserInfo uploads profile fields with an optional head image and calls getUpdateUser
 * when the reply code is 200. Both methods do nothing while no view is attached.
 */
package cn.melvirio.xihihiuser.presenter;

import android.content.Context;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.UserInfo;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.UserInfoView;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;
import zm.http.volley.request.ZmUploadRequest;

public class UserInfoPresenter extends BasePresenter {

    UserInfoView userInfoView;

    @Override
    public void onAttach(IBaseView view) {
        if (view != null) {
            userInfoView = (UserInfoView) view;
        }
    }

    @Override
    public void onDetach() {
        if (userInfoView != null) {
            userInfoView = null;
        }
    }

    /**
     * A null headImg is allowed, but a File that does not exist cancels the whole save: no request
     * is sent and the view gets no callback. No loading message is shown by this method.
     */
    public void setUpdateUserInfo(File headImg, String nickName, String sex, String age, String birthday) {
        if (userInfoView != null && (headImg == null || headImg.exists())) {
            Map<String, String> parmas = API.getUserTokenMap("id", API.getUserId());
            parmas.put("nickName", nickName);
            parmas.put("sex", sex);
            parmas.put("age", age);
            parmas.put("birthday", birthday);
            // The image is sent as the headImg part and the text fields come from parmas. In this
            // request's argument order, the error listener comes before the success listener.
            ZmVolley.request(new ZmUploadRequest("https://admin.carwash.example/rest/saveXhhMemberCenter", new VolleyErrorListener(userInfoView, "保存用户信息",
                    "上传图片失败，请稍后再试！") {
            }, new VolleySuccessListener(userInfoView) {
                @Override
                public void onSuccessResponse(String response) {
                    // Success is decided by the code field of the JSON body, and only the string
                    // "200" triggers getUpdateUser. userInfoView is checked again because onDetach
                    // may have cleared it while the upload was in flight.
                    String code = JSON.parseObject(response).getString("code");
                    if (code.equals("200") && userInfoView != null) {
                        userInfoView.getUpdateUser();
                    }
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, "headImg", headImg, parmas));
        }
    }

    public void getUserinfo(final Context context) {
        if (userInfoView != null) {
            Map<String, String> parmas = API.getUserTokenMap("id", API.getUserId());
            ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/getXhhMemberCenter", parmas, new VolleyDatasListener<UserInfo>(userInfoView,
                    "用户信息", UserInfo.class) {

                @Override
                public void onDatasResponse(List<UserInfo> datas) {
                    // An empty list leaves the view, Constant.BALANCE and the saved user info
                    // untouched. The view check covers a detach that happened during the request.
                    if (datas.size() > 0 && userInfoView != null) {
                        userInfoView.setUserInfo(datas.get(0));
                        UserInfo userInfo = datas.get(0);
                        Constant.BALANCE = userInfo.balance;
                        userInfo.saveUserInfo(context);
                    }
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(userInfoView)));
        }
    }
}
