/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.listener;

/**
 * A result handed back by a dialog or adapter: the caller's type and the values chosen.
 */
public interface OnCallbackListener {

	void onCallback(int type, Object... objs);
}
