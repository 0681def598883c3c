/*
 * Holds the AddOrderView for subclasses such as AddOrderGoodsPresenter, setting it only when the
 * attached view implements that interface and clearing it on detach.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.view.AddOrderView;

public class AddOrderPresenter extends BasePresenter {

	protected AddOrderView mAddOrderView;

	@Override
	public void onAttach(IBaseView view) {
		if(view instanceof AddOrderView){
			this.mAddOrderView = (AddOrderView) view;
		}
	}

	@Override
	public void onDetach() {
		if(mAddOrderView != null){
			this.mAddOrderView = null;
		}
	}

}
