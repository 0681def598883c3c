/*
 * Success callback carrying the new phone number as a String.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;

/**
 * 更换手机号: told by UpdatePhonePresenter, with the new phone number.
 */
public interface UpdatePhoneView extends IBaseView {

	void updatePhoneSuccess(String phone);
}
