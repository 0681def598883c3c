/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.listener;

/**
 * The confirm button of a hint dialog.
 */
public interface ConfirmHintDialogListener {

	void clickConfirmButton();
}
