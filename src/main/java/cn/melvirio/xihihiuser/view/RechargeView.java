/*
 * One callback passes the RecargeListBean entries that the screen offers as top-up choices.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.RecargeListBean;

import java.util.List;

/**
 * 余额充值: the top-up choices from RecargePresenter.
 */
public interface RechargeView extends IBaseView {

	void getRecargeListBean(List<RecargeListBean> recargeListBean);
}
