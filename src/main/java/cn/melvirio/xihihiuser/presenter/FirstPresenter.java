/*
 * Loads the home screen data for a FirstView: banners, a short featured video list, nearby wash
 * shops, and a two-step lookup that reads configuration and then counts nearby workers using the
 * configured push distance. It extends PullToRefreshVolleyPresenter and chains onAttach and
 * onDetach to super. It keeps its own typed reference only when the view really is a FirstView.
 * Each public method does nothing without an attached view, and each callback reports back through
 * the same firstView field. setDispatch triggers setShiFu, so one call to setDispatch yields both
 * results.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.PullToRefreshVolleyPresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.BannerList;
import cn.melvirio.xihihiuser.bean.DispatchBean;
import cn.melvirio.xihihiuser.bean.GreatVideoListBean;
import cn.melvirio.xihihiuser.bean.ShiFuBean;
import cn.melvirio.xihihiuser.bean.WashCarShopList;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.FirstView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class FirstPresenter extends PullToRefreshVolleyPresenter {

    /**
     * Stays null when the attached view is not a FirstView, which makes every request method here
     * skip silently.
     */
    FirstView firstView;

    @Override
    public void onAttach(IBaseView view) {
        // super runs first, so the base class sees every attached view, including the ones this
        // class ignores.
        super.onAttach(view);
        if (view instanceof FirstView)
            firstView = (FirstView) view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (firstView != null)
            firstView = null;
    }

    public void setBannerList() {
        if (firstView != null) {
            ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/listXhhSysBanner", API.getUserTokenMap(),
                    new VolleyDatasListener<BannerList>(firstView, "安卓版本信息", BannerList.class) {
                        @Override
                        public void onDatasResponse(List<BannerList> datas) {
                            // Checked again because the response can arrive after onDetach has
                            // cleared the field.
                            if (firstView != null)
                                firstView.getBannerList(datas);
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                        }
                    }, new VolleyErrorListener(firstView, "设置支付密码失败！请稍后重试"));
            ZmVolley.request(request, firstView.getRequestTag());
        }
    }

    public void SetGreatVideoList() {
        if (firstView != null) {
            Map<String, String> param = API.getUserTokenMap();
            ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/listXhhSysVideo", param,
                    new VolleyDatasListener<GreatVideoListBean>(firstView, "精彩视频", GreatVideoListBean.class) {
                        @Override
                        public void onDatasResponse(List<GreatVideoListBean> datas) {
                            if (firstView != null) {
                                // Only lists longer than two are cut down to their first two
                                // entries. For example, five results give entries 0 and 1, while
                                // exactly two results pass through unchanged.
                                if(datas.size()>2){
                                    List<GreatVideoListBean> list=new ArrayList<>();
                                    list.add(datas.get(0));
                                    list.add(datas.get(1));
                                    firstView.getGreatVideoList(list);
                                }else {
                                    firstView.getGreatVideoList(datas);
                                }

                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                        }
                    }, new VolleyErrorListener(firstView, "精彩视频获取失败！请稍后重试"));
            ZmVolley.request(request, firstView.getRequestTag());
        }
    }

    public void setWashCarShopList(String longitude, String latitude) {
        if (firstView != null) {
            Map<String, String> parmas = API.getUserTokenMap();
            // Concatenating with "" turns a null argument into the text "null" instead of
            // throwing.
            parmas.put("longitude", "" + longitude);
            parmas.put("latitude", "" + latitude);
            parmas.put("type", "1");
            // cityName comes from the static MyApplication.district rather than from the
            // arguments, so it carries whatever that field holds when the call is made.
            parmas.put("cityName", MyApplication.district);
            ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/listXhhShopService", parmas,
                    new VolleyDatasListener<WashCarShopList>(firstView, "洗车店列表", WashCarShopList.class) {
                        @Override
                        public void onDatasResponse(List<WashCarShopList> datas) {
                            // An empty list is not forwarded, so this call never hands the view an
                            // empty shop list.
                            if (datas.size() > 0) {
                                firstView.getWashCarShopList(datas);
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                        }
                    }, new VolleyErrorListener(firstView));
            ZmVolley.request(request, firstView.getRequestTag());
        }
    }



    // 查看是否有师傅存在
    public void setShiFu(final int pushDistance) {
        if (firstView != null) {
            // pushDistance is not sent to the server; it is only passed through to the view
            // together with the first result.
            Map<String, String> parmas = API.getUserTokenMap();
            // The coordinates come from static MyApplication fields rather than from arguments;
            // appending "" turns them into strings.
            parmas.put("longitude", MyApplication.longitude + "");
            parmas.put("latitude", MyApplication.latitude + "");
            ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/shifuCount", parmas,
                    new VolleyDatasListener<ShiFuBean>(firstView, "附近师傅", ShiFuBean.class) {
                        @Override
                        public void onDatasResponse(List<ShiFuBean> datas) {
                            // Both a null list and an empty list are ignored; the other callbacks
                            // in this class test only the size.
                            if (datas != null && datas.size() > 0) {
                                firstView.getShiFu(pushDistance, datas.get(0));
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                        }
                    }, new VolleyErrorListener(firstView));
            ZmVolley.request(request, firstView.getRequestTag());
        }
    }

    // 获取配置信息
    public void setDispatch() {
        if (firstView != null) {
            Map<String, String> params = API.getUserTokenMap();
            ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/getAllConfig", params,
                    new VolleyDatasListener<DispatchBean>(firstView, DispatchBean.class) {
                        @Override
                        public void onDatasResponse(List<DispatchBean> datas) {
                            if (datas.size() > 0) {
                                // Only the first configuration entry is used. Its
                                // shifuPushDistance feeds a second request, so the worker count is
                                // fetched only after the configuration arrives. It is not fetched
                                // at all if the list is empty or the request fails.
                                setShiFu(datas.get(0).shifuPushDistance);
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                        }
                    }, new VolleyErrorListener(firstView));
            ZmVolley.request(request, firstView.getRequestTag());
        }
    }
}
