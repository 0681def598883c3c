/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.view;

/**
 * What presenters and listeners call on any screen: the loading dialog and the Volley tag.
 */
public interface IBaseView {

	void showLoading(String message);

	void dismissLoading();

	String getRequestTag();
}
