/*
 * Submits a service complaint, with text and image files, for the attached ComplaintView. onAttach
 * and onDetach set and clear the view, and setComplaint sends nothing while it is null. The upload
 * carries the current user id, the order id and the text as form fields, and on success calls the
 * view's getComplaint hook.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.ComplaintView;

import java.io.File;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmUploadRequest;

/*投诉页面Presneter*/
public class ComplaintPresenter extends BasePresenter{
    /**
     * Set by onAttach and cleared by onDetach. The success callback reads it after the upload
     * returns.
     */
    ComplaintView complaintView;

    @Override
    public void onAttach(IBaseView view) {
        if (view != null){
            // The cast is unchecked, so a non-ComplaintView throws here.
            complaintView = (ComplaintView) view;
        }
    }

    @Override
    public void onDetach() {
        if (complaintView != null){
            complaintView = null;
        }
    }
    /**
     * Unlike the review methods in AddUserTalkPresenter, no loading message is shown before this
     * upload.
     */
    public void setComplaint(String orderId,String content,List<File> files){
        if (complaintView != null){
            Map<String,String> params = API.getUserTokenMap("userId",API.getUserId());
            params.put("orderId",orderId);
            params.put("content",content);
            // The error listener comes first, then the success listener, then the part name, the
            // files and the text fields.
            ZmUploadRequest request = new ZmUploadRequest("https://api.carwash.example/rest/subComplainOrder", new VolleyErrorListener(complaintView),
                    new VolleySuccessListener(complaintView,"服务投诉") {
                        @Override
                        public void onSuccessResponse(String response) {
                            complaintView.getComplaint();
                        }

                        @Override
                        public void onResponse(String s) {
                            super.onResponse(s);
                        }
                    },"fuwutousu",files,params);
            ZmVolley.request(request, complaintView.getRequestTag());
        }
    }
}
