/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.presenter;

import cn.melvirio.aframework.view.IBaseView;

/**
 * A screen's presenter: the screen attaches itself in onAttachView; AfActivity detaches it when
 * the screen is destroyed.
 */
public abstract class BasePresenter {

	/** The attached screen, null when detached. */
	IBaseView view;

	public void onAttach(IBaseView view) {
		this.view = view;
	}

	public void onDetach() {
		this.view = null;
	}

	public void onDestroy() {
	}
}
