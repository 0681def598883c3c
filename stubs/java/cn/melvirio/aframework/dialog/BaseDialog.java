/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.melvirio.aframework.listener.OnCallbackListener;

/**
 * Base of every dialog: builds the {@link Dialog} in the constructor through
 * {@link #initDialog(Context)} and shows or dismisses it. Subclasses must not give field
 * initializers to fields that initDialog sets, since it runs before they do.
 */
public abstract class BaseDialog implements View.OnClickListener {

	protected Context context;
	public Dialog dialog;
	protected OnCallbackListener onCallbackListener;

	public BaseDialog(Context context) {
		this(context, null);
	}

	public BaseDialog(Context context, OnCallbackListener onCallbackListener) {
		this.context = context;
		this.onCallbackListener = onCallbackListener;
		dialog = initDialog(context);
	}

	/**
	 * Builds the content and returns the dialog, usually through one of the init*Dialog helpers.
	 */
	public abstract Dialog initDialog(Context context);

	/**
	 * A full-width dialog docked at the bottom, resized above the soft keyboard.
	 */
	public Dialog initBottomInputMethodDialog(View content, Context context) {
		Dialog d = createDialog(content, context);
		Window window = d.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return d;
	}

	/**
	 * A dialog in the middle of the screen, four fifths of its width.
	 */
	public Dialog initCenterToastDialog(View content, Context context) {
		Dialog d = createDialog(content, context);
		Window window = d.getWindow();
		int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
		window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		return d;
	}

	private Dialog createDialog(View content, Context context) {
		Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window is transparent so a content with rounded corners keeps them; a content with
		// no background of its own gets white, so its text stays readable.
		if (content.getBackground() == null) {
			content.setBackgroundColor(Color.WHITE);
		}
		d.setContentView(content);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return d;
	}

	public void showDialog() {
		if (dialog == null || dialog.isShowing()) {
			return;
		}
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		dialog.show();
	}

	/**
	 * Safe to call when the dialog is not showing.
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		if (dialog != null) {
			dialog.setOnDismissListener(listener);
		}
	}

	@Override
	public void onClick(View v) {
	}
}
