/*
 * Separate callbacks let the screen tell an added address from an updated one.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;

/**
 * 收货地址: told by AddUserAddressPresenter that an address was added or updated.
 */
public interface AddUserAddressView extends IBaseView {

	void getAddUserAddress();

	void getUpdateUserAddress();
}
