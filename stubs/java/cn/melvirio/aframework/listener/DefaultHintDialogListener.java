/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.listener;

/**
 * The confirm and cancel buttons of a hint dialog.
 */
public interface DefaultHintDialogListener extends ConfirmHintDialogListener {

	void clickCancelButton();
}
