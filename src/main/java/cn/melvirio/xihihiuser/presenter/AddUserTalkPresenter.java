/*
 * Sends a user's follow-up comment or review to the server for the attached AddUserTalkView, then
 * reports completion back to it. onAttach stores the view and onDetach clears it. Every request
 * method checks that field first, so a call made while detached sends nothing and shows nothing.
 * Each method shows a loading message, builds a token map through API, adds its own fields, and
 * queues the request through ZmVolley under the view's request tag. Success callbacks dismiss the
 * loading message and call one view method. Failures are handed to VolleyErrorListener.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.AddUserTalkView;

import java.io.File;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;
import zm.http.volley.request.ZmUploadRequest;

/**
 * 追加评论Presenter.
 */
public class AddUserTalkPresenter extends BasePresenter {

    /**
     * Set only by onAttach and cleared by onDetach. The success callbacks read it when the
     * response arrives, not when the request is built.
     */
    AddUserTalkView talkView;
    @Override
    public void onAttach(IBaseView view) {
        if (view != null){
            // Any non-null view is cast, so attaching a view that is not an AddUserTalkView throws
            // ClassCastException. A null view leaves the previous reference in place.
            talkView = (AddUserTalkView) view;
        }
    }

    @Override
    public void onDetach() {
        if (talkView != null){
            talkView = null;
        }
    }
    /**
     * Posts a text-only follow-up for one evaluation. The current user's id from API.getUserId()
     * is sent under "memberId", and the evaluation id and text are sent under their own keys.
     */
    public void setAddTalkMessage(String evaluateId, String evaluateInfo){
        if (talkView != null){
            talkView.showLoading("正在评论....");
            // The map returned by getUserTokenMap is written to right after, so it must be
            // mutable.
            Map<String,String> params = API.getUserTokenMap("memberId", API.getUserId());
            params.put("evaluateId",evaluateId);
            params.put("evaluateInfo",evaluateInfo);
            ZmStringRequest request = new ZmStringRequest("https://api.carwash.example/rest/evaluateGoodsOrderPlus", params, new VolleySuccessListener(talkView,"追加评论",3) {
                @Override
                public void onSuccessResponse(String response) {
                    // Loading is dismissed only here, on the success path, before the view is told
                    // the comment was added.
                    talkView.dismissLoading();
                    talkView.getAddUserTalkMessage();
                }

                // Only forwards to the superclass and adds no behaviour of its own.
                @Override
                public void onResponse(String s) {
                    super.onResponse(s);
                }
            },new VolleyErrorListener(talkView));
            // Queued under the view's tag, so this request is grouped with the view's other
            // requests in ZmVolley.
            ZmVolley.request(request, talkView.getRequestTag());
        }
    }
    /*服务评价*/
    public void getDispatchTalk(String orderId,String content,List<File> files){
        // Service review as a multipart upload. The order id is sent as "id", "type" is fixed to
        // "1", and the files go in the part named "imgs". Success calls setYuYue.
        if (talkView != null){
            talkView.showLoading("正在评论....");
            Map<String,String> params = API.getUserTokenMap("userId",API.getUserId());
            params.put("id",orderId);
            params.put("type","1");
            params.put("content", content);
            // ZmUploadRequest takes the error listener before the success listener, which is the
            // reverse of the ZmStringRequest order used above.
            ZmUploadRequest request = new ZmUploadRequest("https://api.carwash.example/rest/addOrderEvaluate", new VolleyErrorListener(talkView),
                    new VolleySuccessListener(talkView, "服务评价",3) {
                        @Override
                        public void onSuccessResponse(String response) {
                            talkView.dismissLoading();
                            talkView.setYuYue();
                        }

                        @Override
                        public void onResponse(String s) {
                            super.onResponse(s);
                        }
                    }, "imgs", files, params);
            ZmVolley.request(request, talkView.getRequestTag());
        }

    }
    /**追评*/
    public void getAddOrderTalk(String orderId,String content,List<File> files){
        // Follow-up on a store order. Unlike the two methods above, it sends no user id: the token
        // map is keyed "id" with the order id itself. The text goes under "zhuiEvaluate" and the
        // files under "zhuiImgs".
        if (talkView !=null){
            talkView.showLoading("正在评论....");
            Map<String,String> params= API.getUserTokenMap("id",orderId);
            params.put("zhuiEvaluate",content);
            // This success listener is built with the view alone, without the label and number the
            // other two requests pass.
            ZmUploadRequest uploadRequest = new ZmUploadRequest("https://api.carwash.example/rest/evaluateZhuiXhhShopOrder", new VolleyErrorListener(talkView), new VolleySuccessListener(talkView) {
                @Override
                public void onSuccessResponse(String response) {
                    talkView.dismissLoading();
                    talkView.setDaoDian();
                }

                @Override
                public void onResponse(String s) {
                    super.onResponse(s);
                }
            },"zhuiImgs",files,params);
            ZmVolley.request(uploadRequest, talkView.getRequestTag());
        }
    }
}
