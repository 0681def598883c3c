/*
 * Shows a centered dialog of single-choice refund reasons and reports the chosen reason's text on
 * confirm. initDialog wires the radio group and both buttons, showCauseDialog fills the group with
 * one button per reason, and each check change stores that button's text. Confirm passes the
 * stored text to the registered callback and closes; cancel only closes. rg_cause is assigned in
 * initDialog, so the dialog must be built before showCauseDialog is called.
 */
package cn.melvirio.xihihiuser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.RefundReasonBean;
import cn.melvirio.xihihiuser.utils.DisplayUtils;

import java.util.List;

public class CauseDialog extends BaseDialog{

    private TextView tv_cause_cancel;
    private TextView tv_cause_affirm;
    private RadioGroup rg_cause;
    public CauseDialog(Context context) {
        super(context);
    }

    /**
     * Text of the last checked reason; it stays null if nothing was checked, and confirm passes it
     * on as is.
     */
    private String text ;
    private OnClickListEment onClickListEment;

    @Override
    public Dialog initDialog(final Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_cause,null);
        rg_cause = (RadioGroup) view.findViewById(R.id.rg_cause);
        tv_cause_cancel = (TextView) view.findViewById(R.id.tv_cause_cancel);
        tv_cause_affirm = (TextView) view.findViewById(R.id.tv_cause_affirm);
        tv_cause_cancel.setOnClickListener(this);
        tv_cause_affirm.setOnClickListener(this);

        rg_cause.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is the list index given in showCauseDialog, looked up within the
                // inflated view.
                RadioButton  rb = (RadioButton)view.findViewById(checkedId);
                text = rb.getText().toString();
            }
        });
        return initCenterToastDialog(view, context);
    }

    /**
     * The annotation matches setCompoundDrawablesRelativeWithIntrinsicBounds, which needs API
     * level 17.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showCauseDialog(List<RefundReasonBean> list){
        // Each call replaces the buttons of an earlier one, so reasons loaded again show once. A
        // null or empty list changes nothing.
        if(list != null && list.size() >0 ){
            rg_cause.removeAllViews();
            for (int i = 0 ; i < list.size() ;i++) {
               RadioButton radioButton = new RadioButton(context);
                // A null button drawable hides the usual radio circle, leaving the end drawable
                // set below as the only indicator.
                radioButton.setButtonDrawable(null);
                LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Gives 12dp side margins and none at top or bottom, converted to pixels for the
                // current screen.
                imgparams.setMargins(DisplayUtils.dip2px(context, 12), DisplayUtils.dip2px(context, 0), DisplayUtils.dip2px(context, 12), DisplayUtils.dip2px(context, 0));//4个参数按顺序分别是左上右下
                radioButton.setLayoutParams(imgparams);
                radioButton.setText(list.get(i).name);
                // Ids run from 0 to size minus 1; they cannot clash with earlier buttons because
                // those were removed above.
                radioButton.setId(i);
                radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.cause_xuanze,0);
              rg_cause.addView(radioButton);
            }
          }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cause_affirm:
                // With no callback set, confirm just closes the dialog.
                if (onClickListEment != null){
                    onClickListEment.setOnClick(text);
                }
                dismissDialog();
                break;
            case R.id.tv_cause_cancel:
                dismissDialog();
                break;
        }
    }

    public void setOnClickListEment(OnClickListEment onClickListEment) {
        this.onClickListEment = onClickListEment;
    }

    public interface  OnClickListEment{
        public void setOnClick(String text);
    }

}
