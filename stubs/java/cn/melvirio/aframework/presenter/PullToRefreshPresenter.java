/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.presenter;

import java.util.Map;

import cn.melvirio.aframework.view.IBaseView;

/**
 * The presenter of a paged list screen: {@link #getData(String, Map)} loads one page.
 */
public abstract class PullToRefreshPresenter extends BasePresenter {

	/** The attached screen, null when detached. */
	IBaseView view;

	@Override
	public void onAttach(IBaseView view) {
		this.view = view;
	}

	@Override
	public void onDetach() {
		this.view = null;
	}

	public abstract void getData(String url, Map<String, String> params);
}
