/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.presenter;

/**
 * A presenter with the app-version check. The app's own subclass replaces getVersion, so the base
 * one asks nothing.
 */
public class VersionPresenter extends BasePresenter {

	public void getVersion(String url) {
	}
}
