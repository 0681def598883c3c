/*
 * The list holds plain names; CityListActivity shows them and posts the one that is tapped.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;

import java.util.List;

/**
 * 城市列表: the city names CityListPresenter loads.
 */
public interface CityListView extends IBaseView {

	void setRegionList(List<String> list);
}
