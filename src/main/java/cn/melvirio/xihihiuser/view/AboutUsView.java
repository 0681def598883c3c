/*
 * The presenter calls getAboutUs with the loaded about-us data, and the activity renders it.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.AboutUsBean;

/**
 * 关于我们: what AboutUsPresenter hands to AboutUsActivity.
 */
public interface AboutUsView extends IBaseView {

	void getAboutUs(AboutUsBean aboutUsBean);
}
