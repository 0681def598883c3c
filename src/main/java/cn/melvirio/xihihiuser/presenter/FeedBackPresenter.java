/*
 * Submits a user feedback entry for the attached FeedBackView and tells the view when the server
 * reports success. The view is held between onAttach and onDetach, and setBack does nothing while
 * none is attached. The parameter map starts from the token map keyed with the current user id,
 * and then title, content and type are added to it.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.FeedBackView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class FeedBackPresenter extends BasePresenter {
    FeedBackView backView;

    @Override
    public void onAttach(IBaseView view) {
        if (view!=null)
            backView= (FeedBackView) view;
    }

    @Override
    public void onDetach() {
    if (backView!=null)
        backView=null;
    }

    public void setBack(String title,String content) {
        if (backView!=null){
            Map<String, String> param = API.getUserTokenMap("userId",API.getUserId());
            param.put("title",title);
            param.put("content", content);
            // type is always sent as the literal "0"; callers cannot choose it.
            param.put("type","0");
            ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/saveFeedBack", param, new VolleySuccessListener(backView,"反馈提交", 3) {
                @Override
                public void onSuccessResponse(String response) {
                    // The view is told only that the submission succeeded; the response body is
                    // not passed on.
                    backView.getFeedBackMessage();
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            },new VolleyErrorListener(backView));
            ZmVolley.request(request, backView.getRequestTag());
        }
    }
}
