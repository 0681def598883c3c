/*
 * Presents an upgrade title and text in a centered dialog and reports the user's choice.
 * showUpgradeDialog fills both texts and shows the dialog. Each button passes an action code to
 * the OnClickListementUpgrade listener and then closes, so the listener runs while the dialog is
 * still showing.
 */
package cn.melvirio.xihihiuser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.xihihiuser.R;

public class UpgradeDialog extends BaseDialog {

    private TextView tv_upgrade_update;
    private TextView tv_upgrade_context;
    private ImageView iv_upgrade_finsh;
    private TextView tv_upgrade_title;

    public UpgradeDialog(Context context) {
        super(context);
    }

    @Override
    public Dialog initDialog(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_upgrade, null);
        tv_upgrade_update = (TextView) contentView.findViewById(R.id.tv_upgrade_update);
        tv_upgrade_context = (TextView) contentView.findViewById(R.id.tv_upgrade_context);
        iv_upgrade_finsh = (ImageView) contentView.findViewById(R.id.iv_upgrade_finsh);
        tv_upgrade_title = (TextView) contentView.findViewById(R.id.tv_upgrade_title);
        tv_upgrade_update.setOnClickListener(this);
        iv_upgrade_finsh.setOnClickListener(this);
        return initCenterToastDialog(contentView, context);
    }

    /**
     * Inside this method, the parameter named context hides the base class's context field and
     * holds the body text.
     */
    public void showUpgradeDialog(String title,String context) {
        tv_upgrade_context.setText(context);
        tv_upgrade_title.setText(title);
        showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_upgrade_finsh:
                if (upgrade != null) {
                    // The close icon reports action 2; the update button below reports action 1.
                    upgrade.onClick(2);
                }
                dismissDialog();
                break;
            case R.id.tv_upgrade_update:
                if (upgrade != null) {
                    upgrade.onClick(1);
                }
                dismissDialog();
                break;
        }
    }

    /**
     * Optional. Without it, both buttons simply close the dialog.
     */
    private OnClickListementUpgrade upgrade;

    public void setOnClickListementUpgrade(OnClickListementUpgrade upgrade) {
        this.upgrade = upgrade;
    }

    public interface OnClickListementUpgrade {
        void onClick(int action);
    }
}
