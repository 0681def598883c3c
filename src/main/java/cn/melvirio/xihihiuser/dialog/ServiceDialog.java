/*
 * Offers three service actions in a bottom dialog. Consult only shows a "coming soon" toast, call
 * dials the number given through setPhone, and cancel closes the dialog. The call action casts the
 * context to MainActivity, which throws ClassCastException for any other context.
 */
package cn.melvirio.xihihiuser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.MainActivity;
import cn.melvirio.xihihiuser.R;

public class ServiceDialog extends BaseDialog {

    private String phone;

    public ServiceDialog(Context context) {
        super(context);
    }

    @Override
    public Dialog initDialog(Context context) {
        View contentView = View.inflate(context,
                R.layout.dialog_service, null);
        contentView.findViewById(R.id.tv_consult).setOnClickListener(this);
        contentView.findViewById(R.id.tv_call_phone).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return initBottomInputMethodDialog(contentView, context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_consult:
            // 咨询
            AtyUtils.showShort(context, "敬请期待....", false);
            break;

        case R.id.tv_call_phone:
            // 拨打电话
            AtyUtils.callPhone((MainActivity) context, phone);
            break;
        case R.id.tv_cancel:
            // Closes the underlying Dialog directly rather than through dismissDialog.
            dialog.dismiss();
            break;
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
