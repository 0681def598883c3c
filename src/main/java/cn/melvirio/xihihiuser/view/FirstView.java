/*
 * Home-page data arrives through four independent callbacks. Each carries a list, except getShiFu,
 * which pairs an int with its ShiFuBean.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.BannerList;
import cn.melvirio.xihihiuser.bean.GreatVideoListBean;
import cn.melvirio.xihihiuser.bean.ShiFuBean;
import cn.melvirio.xihihiuser.bean.WashCarShopList;

import java.util.List;

/**
 * 首页: banners, videos, shops and washer count from FirstPresenter to FirstFragment.
 */
public interface FirstView extends IBaseView {

	void getBannerList(List<BannerList> bannerLists);

	void getGreatVideoList(List<GreatVideoListBean> list);

	void getWashCarShopList(List<WashCarShopList> list);

	void getShiFu(int tusongjuli, ShiFuBean shiFuBean);
}
