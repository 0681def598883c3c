/*
 * Fetches the list of city names for a CityListView. It extends VersionPresenter and forwards
 * attach and detach to it before handling its own field. getRegionList sends a token-only map,
 * turns each returned CityBean into its name in server order, and passes the plain string list to
 * the view.
 */
package cn.melvirio.xihihiuser.presenter;

import android.content.Context;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.VersionPresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.CityBean;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.CityListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class CityListPresenter extends VersionPresenter {

    /**
     * Taken from the constructor and protected so subclasses can reach it.
     */
    protected Context mContext;
    protected CityListView mCityListView;

    public CityListPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(IBaseView view) {
        // The superclass is told first, so it receives every view, including ones this class
        // ignores.
        super.onAttach(view);
        // The instanceof check means a view of another type is skipped rather than cast, and
        // mCityListView keeps its previous value.
        if (view instanceof CityListView) {
            mCityListView = (CityListView) view;
        }
    }

    @Override
    public void onDetach() {
        // Superclass cleanup runs before this class drops its own reference.
        super.onDetach();
        if (mCityListView != null) {
            mCityListView = null;
        }
    }

    /**
     * 获取城市列表
     */
    public void getRegionList() {
        // The whole request is skipped when no CityListView is attached.
        if (mCityListView != null) {
            // The no-argument token map adds no user or order fields.
            Map<String, String> map = API.getUserTokenMap();
            ZmStringRequest request = new ZmStringRequest("https://api.carwash.example/rest/getCitys", map,
                    new VolleyDatasListener<CityBean>(mCityListView, CityBean.class) {

                        @Override
                        public void onDatasResponse(List<CityBean> datas) {
                            // Keeps only each bean's name field. For example, beans named A and B
                            // in that order give ["A", "B"].
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < datas.size(); i++) {
                                list.add(datas.get(i).name);
                            }
                            mCityListView.setRegionList(list);
                        }

                        @Override
                        public void onResponse(String s) {
                            super.onResponse(s);
                        }
                    }, new VolleyErrorListener(mCityListView));
            ZmVolley.request(request, mCityListView.getRequestTag());
        }
    }
}
