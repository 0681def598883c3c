/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.view;

import com.android.volley.VolleyError;

/**
 * A list screen fed by {@link cn.melvirio.aframework.presenter.PullToRefreshVolleyPresenter}: it
 * gets the raw body of each page load, or the error.
 */
public interface IPullToRefreshView {

	void onRefreshResponse(String response);

	void onRefreshError(VolleyError error);
}
