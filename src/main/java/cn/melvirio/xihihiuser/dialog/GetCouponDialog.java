/*
 * Inflates the coupon layout into a centered dialog; with no listeners or data of its own, it only
 * displays that layout.
 */
package cn.melvirio.xihihiuser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.xihihiuser.R;

public class GetCouponDialog extends BaseDialog {

	public GetCouponDialog(Context context) {
		super(context);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.dialog_get_coupon, null);

		return initCenterToastDialog(view, context);
	}

}
