/*
 * Presenter that loads one piece of web text for a WebContentsView from one of three server
 * endpoints and passes it to the view as a WebContents. onAttach keeps the view only when it is a
 * WebContentsView, and onDetach clears it. The request methods read that field when sending and
 * again in the asynchronous callback, so a response that arrives after detach is dropped. Each
 * callback uses only the first item of the returned list and ignores an empty list. Request
 * failures go to a VolleyErrorListener bound to the same view.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.CommonProblemsBean;
import cn.melvirio.xihihiuser.bean.DispatchBean;
import cn.melvirio.xihihiuser.bean.MessageInfoBean;
import cn.melvirio.xihihiuser.bean.WebContents;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.WebContentsView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class WebContentsPresenter extends BasePresenter {
    /**
     * Set only by onAttach and cleared by onDetach; null means no view is bound, and every result
     * callback checks it before use.
     */
    protected WebContentsView mWebContentsView;
    /**
     * 附加视图对象
     */
    @Override
    public void onAttach(IBaseView view) {
        // A view of any other type is ignored and the field keeps its previous value, so
        // setMessageInfo and setDispatch send nothing while no WebContentsView is attached.
        if (view instanceof WebContentsView) {
            mWebContentsView = (WebContentsView) view;
        }
    }

    /**
     * 解除绑定视图对象
     */
    @Override
    public void onDetach() {
        if (mWebContentsView != null) {
            mWebContentsView = null;
        }
    }
    /**
     * Fetches the article for the given id and shows its content with no title; nothing is sent
     * while no view is attached.
     */
    public void setMessageInfo(String id) {
        if (mWebContentsView != null) {
            // Request parameters come from API.getUserTokenMap, with the id added under the key
            // "id".
            Map<String, String> params = API.getUserTokenMap("id",id);

            ZmVolley.request(new ZmStringRequest("https://admin.shop.example/rest/getXhhSysArticleMember", params, new VolleyDatasListener<MessageInfoBean>(mWebContentsView,MessageInfoBean.class) {

                @Override
                public void onDatasResponse(List<MessageInfoBean> datas) {
                    // Checked again because the view can be detached between sending the request
                    // and this response arriving.
                    if (mWebContentsView != null) {
                        // An empty list leaves the view untouched; if several items come back,
                        // only the first is shown.
                        if (datas.size() > 0) {
                            MessageInfoBean messageInfoBean=datas.get(0);
                            WebContents webContents=new WebContents();
                            webContents.Contents=messageInfoBean.content;
                            mWebContentsView.setWebContents(webContents);
                        }
                    }
                }
                @Override
                public void onResponse(String response) {
                    // Delegates to the base listener with no extra handling.
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(mWebContentsView,"获取失败！请稍后重试。")));
        }
    }
    /**
     * Fetches the FAQ entry for id and fills both Contents (from faqInfo) and Title (from
     * faqTitle); the request goes out without checking for an attached view first, but the
     * callback still checks before using it.
     */
    public void setCommonproblems(String id) {
            Map<String, String> params = API.getUserTokenMap("id",id);

            ZmVolley.request(new ZmStringRequest("https://admin.shop.example/rest/getXhhSysFaq", params, new VolleyDatasListener<CommonProblemsBean>(mWebContentsView,CommonProblemsBean.class) {

                @Override
                public void onDatasResponse(List<CommonProblemsBean> datas) {
                    if (mWebContentsView != null) {
                        if (datas.size() > 0) {
                            CommonProblemsBean commonProblemsBean = datas.get(0);
                            WebContents webContents = new WebContents();
                            webContents.Contents = commonProblemsBean.faqInfo;
                            webContents.Title=commonProblemsBean.faqTitle;
                            mWebContentsView.setWebContents(webContents);
                        }
                    }
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(mWebContentsView, "获取失败！请稍后重试。")));
    }

    /**
     * Fetches configuration and shows its memberServiceDeal field; no id is sent, and the error
     * listener is built without the failure message that the other two methods pass.
     */
    public void setDispatch() {
        if (mWebContentsView != null) {
            Map<String, String> params = API.getUserTokenMap();

            ZmVolley.request(new ZmStringRequest("https://admin.shop.example/rest/getAllConfig", params, new VolleyDatasListener<DispatchBean>(mWebContentsView,DispatchBean.class) {

                @Override
                public void onDatasResponse(List<DispatchBean> datas) {
                    // Both the detach check and the empty-list check must pass before the first
                    // item is shown.
                    if (mWebContentsView != null && datas.size() > 0) {
                        WebContents webContents=new WebContents();
                        webContents.Contents=datas.get(0).memberServiceDeal;
                        mWebContentsView.setWebContents(webContents);
                    }
                }
                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(mWebContentsView)));
        }
    }
}
