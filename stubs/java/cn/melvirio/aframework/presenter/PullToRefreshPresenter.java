/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.presenter;

import java.util.Map;

/**
 * The presenter of a paged list screen: {@link #getData(String, Map)} loads one page.
 */
public abstract class PullToRefreshPresenter extends BasePresenter {

	public abstract void getData(String url, Map<String, String> params);
}
