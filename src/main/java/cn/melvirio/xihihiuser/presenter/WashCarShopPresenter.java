/*
 * Loads one car-wash shop's details for an attached WashCarShopView. setWashCarShop shows a
 * loading message and requests the shop by shopId. When data arrives it closes the loading message
 * and hands the first WashCarShopDetailsBean to the view's WashCarShopDetails method.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.WashCarShopDetailsBean;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.WashCarShopView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class WashCarShopPresenter extends BasePresenter {

    WashCarShopView washCarShopView;

    /**
     * A non-null view that is not a WashCarShopView makes the cast throw ClassCastException.
     */
    @Override
    public void onAttach(IBaseView view) {
        if (view != null) {
            washCarShopView = (WashCarShopView) view;
        }
    }

    @Override
    public void onDetach() {
        if (washCarShopView != null) {
            washCarShopView = null;
        }
    }

    /**
     * Does nothing while no view is attached. The id is sent only as shopId.
     */
    public void setWashCarShop(String id) {
        if (washCarShopView != null) {
            washCarShopView.showLoading("正在加载.....");
            Map<String, String> parmas = API.getUserTokenMap("shopId", id);
            ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/shopCenterDetail", parmas, new VolleyDatasListener<WashCarShopDetailsBean>(
                    washCarShopView, "洗车店详情", WashCarShopDetailsBean.class) {
                @Override
                public void onDatasResponse(List<WashCarShopDetailsBean> datas) {
                    // The loading message is dismissed before the size check, so it closes even
                    // when the list is empty and no details are shown.
                    washCarShopView.dismissLoading();
                    if (datas.size() > 0) {
                        washCarShopView.WashCarShopDetails(datas.get(0));
                    }
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(washCarShopView)), washCarShopView.getRequestTag());
        }
    }

}
