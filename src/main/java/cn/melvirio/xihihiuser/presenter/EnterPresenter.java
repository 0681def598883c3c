/*
 * Fetches the shared configuration record for an attached EnterView and hands the first entry back
 * to that view. onAttach stores the view. setShiFu builds a token-bearing parameter map, sends the
 * request tagged with the view's request tag, and its callback reads the same stored field.
 * setShiFu does nothing until onAttach has run with a non-null view, and nothing after onDetach.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.DispatchBean;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.EnterView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class EnterPresenter extends BasePresenter {

    /**
     * Set by onAttach and cleared by onDetach; setShiFu checks it before building anything.
     */
    EnterView enterView;

    @Override
    public void onAttach(IBaseView view) {
        // A null view leaves any earlier view in place; a non-null view of another type throws
        // ClassCastException at the cast.
        if (view != null)
            enterView = (EnterView) view;
    }

    @Override
    public void onDetach() {
        if (enterView != null)
            enterView = null;
    }


    public void setShiFu() {
        if (enterView != null) {
            Map<String, String> params = API.getUserTokenMap();
            ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/getAllConfig", params, new VolleyDatasListener<DispatchBean>(enterView, DispatchBean.class) {
                @Override
                public void onDatasResponse(List<DispatchBean> datas) {
                    // When the result list is empty, the view is not called at all.
                    if (datas.size() > 0) {
                        enterView.getDispatchBean(datas.get(0));
                    }
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(enterView));
            ZmVolley.request(request, enterView.getRequestTag());
        }
    }
}
