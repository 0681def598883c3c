/*
 * Binds a WashCityListView to a pull-to-refresh presenter, holding the cast reference from
 * onAttach until onDetach clears it.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.presenter.PullToRefreshPresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.view.WashCityListView;

import java.util.Map;

public class WashCityListPresenter extends PullToRefreshPresenter {

    WashCityListView washCityListView;

    /**
     * A null view is ignored. Any other view must implement WashCityListView or the cast throws
     * ClassCastException.
     */
    @Override
    public void onAttach(IBaseView view) {
        if (view != null) {
            washCityListView = (WashCityListView) view;
        }
    }

    @Override
    public void onDetach() {
        if (washCityListView != null) {
            washCityListView = null;
        }
    }

    public void setWashCityList() {
        if (washCityListView == null) {

        }
    }

    @Override
    public void getData(String url, Map<String, String> params) {

    }
}
