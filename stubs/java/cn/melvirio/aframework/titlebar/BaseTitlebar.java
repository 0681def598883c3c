/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The title bar that AfActivity puts above a screen's content.
 */
public abstract class BaseTitlebar extends FrameLayout {

	/**
	 * Told when the right-hand menu is clicked; gets the menu view.
	 */
	public interface OnClickMenuListener {

		void onClickMenu(View menu);
	}

	public BaseTitlebar(Context context) {
		super(context);
	}
}
