package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;

/**
 * 洗车城市列表: WashCityListPresenter only keeps this type; it has no methods of its own.
 */
public interface WashCityListView extends IBaseView {
}
