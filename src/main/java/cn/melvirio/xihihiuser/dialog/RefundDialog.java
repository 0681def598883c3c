/*
 * Shows a refund message and a live countdown to a refund deadline in a centered dialog.
 * showRefund sets the text and starts a Timer whose task runs each second on the activity's main
 * thread. The task shows the gap from now to lastRefundDate, or hides the time line once the gap
 * turns negative. Both buttons stop the timer and close the dialog; the refund button first calls
 * the RefundDialogOnClick callback. The timer is the state shared by showing, the buttons and
 * dismissal.
 */
package cn.melvirio.xihihiuser.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.utils.DateUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RefundDialog extends BaseDialog {

    private TextView tv_refund_context;
    private TextView tv_refund_time;
    private TextView tv_refund_cancel;
    private TextView tv_refund_refund;
    private RefundDialogOnClick refundDialogOnClick;
    /**
     * Drives the countdown on its own thread. It is null until showRefund first runs.
     */
    private Timer timer;

    public RefundDialog(Context context) {
        super(context);
    }

    @Override
    public Dialog initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_refund, null);
        tv_refund_context = (TextView) view.findViewById(R.id.tv_refund_context);
        tv_refund_time = (TextView) view.findViewById(R.id.tv_refund_time);
        tv_refund_cancel = (TextView) view.findViewById(R.id.tv_refund_cancel);
        tv_refund_refund = (TextView) view.findViewById(R.id.tv_refund_refund);

        tv_refund_cancel.setOnClickListener(this);
        tv_refund_refund.setOnClickListener(this);
        dialog = initCenterToastDialog(view, context);
        // However the dialog closes (a button, back or a tap outside), its countdown stops.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
        return dialog;
    }

    public void showRefund(final Activity activity, String refundFlag, final String lastRefundDate) {
        tv_refund_context.setText(refundFlag);
        // Each show creates a new Timer, after stopping the last one; closing the dialog stops it.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // 1秒后开始，每秒在主线程刷新一次剩余时间
        timer.schedule(new TimerTask() {
            public void run() {
                // The TimerTask runs on the Timer's background thread. The view updates are posted
                // to the main thread through the passed activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 更新时间
                        String currentData = DateUtils.getCurrentData();
                        String curentHourgap = DateUtils.getCurentHourgap(lastRefundDate, currentData);
                        // A minus sign in the gap is taken to mean the deadline has passed.
                        // Nothing sets the time view visible again, so it stays hidden for later
                        // showRefund calls on this dialog.
                        if (curentHourgap.contains("-")) {
                            tv_refund_time.setVisibility(View.GONE);
                        } else {
                            // Until the first tick, one second after showing, the time line keeps
                            // its previous or layout text.
                            tv_refund_time.setText(curentHourgap);
                        }
                    }
                });
            }
        }, 1000, 1000);
        showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refund_cancel:
                // Cancel stops the countdown and closes without notifying the callback.
                timer.cancel();
                dismissDialog();
                break;
            case R.id.tv_refund_refund:
                timer.cancel();
                if (refundDialogOnClick != null) {
                    // The callback runs while the dialog is still showing; the dialog is dismissed
                    // after it returns.
                    refundDialogOnClick.OnClick();
                }
                dismissDialog();
                break;
        }
    }

    public void setRefundDialogOnClick(RefundDialogOnClick refundDialogOnClick) {
        this.refundDialogOnClick = refundDialogOnClick;
    }

    public interface RefundDialogOnClick {
        void OnClick();
    }
}
