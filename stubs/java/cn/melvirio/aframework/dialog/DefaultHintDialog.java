/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.xihihiuser.R;

/**
 * A centred hint dialog: title, message and a confirm button, with a cancel button beside it
 * for showHintDialog2. Either button closes the dialog and then tells the listener (cancel only
 * a {@link DefaultHintDialogListener}).
 */
public class DefaultHintDialog extends BaseDialog {

	private TextView tvTitle;
	private TextView tvMessage;
	private TextView tvConfirm;
	private TextView tvCancel;
	private View vDivider;
	private ConfirmHintDialogListener listener;

	public DefaultHintDialog(Context context) {
		super(context);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.af_widget_dialog_hint, null);
		tvTitle = (TextView) view.findViewById(R.id.af_widget_hint_title);
		tvMessage = (TextView) view.findViewById(R.id.af_widget_hint_message);
		tvConfirm = (TextView) view.findViewById(R.id.af_widget_hint_confirm);
		tvCancel = (TextView) view.findViewById(R.id.af_widget_hint_cancel);
		vDivider = view.findViewById(R.id.af_widget_hint_divider);
		tvConfirm.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		return initCenterToastDialog(view, context);
	}

	/**
	 * One button only, labelled buttonText.
	 */
	public void showHintDialog1(String buttonText, String title, String message, ConfirmHintDialogListener listener) {
		show(title, message, buttonText, false, listener);
	}

	/**
	 * 确定 and 取消 under the title 提示.
	 */
	public void showHintDialog2(String message, ConfirmHintDialogListener listener) {
		showHintDialog2("提示", message, listener);
	}

	public void showHintDialog2(String title, String message, ConfirmHintDialogListener listener) {
		show(title, message, "确定", true, listener);
	}

	private void show(String title, String message, String confirmText, boolean withCancel,
			ConfirmHintDialogListener listener) {
		this.listener = listener;
		tvTitle.setText(title);
		tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		tvMessage.setText(message);
		tvConfirm.setText(confirmText);
		tvCancel.setVisibility(withCancel ? View.VISIBLE : View.GONE);
		vDivider.setVisibility(withCancel ? View.VISIBLE : View.GONE);
		showDialog();
	}

	@Override
	public void onClick(View v) {
		ConfirmHintDialogListener l = listener;
		dismissDialog();
		if (l == null) {
			return;
		}
		if (v.getId() == R.id.af_widget_hint_confirm) {
			l.clickConfirmButton();
		} else if (v.getId() == R.id.af_widget_hint_cancel && l instanceof DefaultHintDialogListener) {
			((DefaultHintDialogListener) l).clickCancelButton();
		}
	}
}
