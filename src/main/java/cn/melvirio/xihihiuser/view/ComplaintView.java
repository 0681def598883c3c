/*
 * No data comes back; the call itself reports success.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;

/**
 * 投诉: told by ComplaintPresenter that the complaint was sent.
 */
public interface ComplaintView extends IBaseView {

	void getComplaint();
}
