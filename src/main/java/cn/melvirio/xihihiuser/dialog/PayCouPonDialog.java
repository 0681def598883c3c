/*
 * Shows a list of coupon entries in a centered dialog. setShowCouPonPay binds a fresh
 * PayCouponAdapter over the given list and shows the dialog. A tap on the rl_pay_coupon layout
 * dismisses it.
 */
package cn.melvirio.xihihiuser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.PayCouponAdapter;
import cn.melvirio.xihihiuser.bean.CouPonPayBean;

import java.util.List;

public class PayCouPonDialog extends BaseDialog {

    private RecyclerView rv_pay_coupon;
    private RelativeLayout rl_pay_coupon;

    public PayCouPonDialog(Context context) {
        super(context);
    }

    @Override
    public Dialog initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_coupon, null);
        rv_pay_coupon = (RecyclerView) view.findViewById(R.id.rv_pay_coupon);
        rl_pay_coupon = (RelativeLayout) view.findViewById(R.id.rl_pay_coupon);
        rl_pay_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified this refers to the dialog rather than the anonymous listener. This
                // click bypasses BaseDialog's onClick.
                PayCouPonDialog.this.dismissDialog();
            }
        });
        rv_pay_coupon.setLayoutManager(new LinearLayoutManager(context));
        return initCenterToastDialog(view, context);
    }

    public void setShowCouPonPay(List<CouPonPayBean> list) {
        // Each call replaces the previous adapter and its list. initDialog must already have bound
        // the RecyclerView.
        rv_pay_coupon.setAdapter(new PayCouponAdapter(0, list));
        showDialog();
    }
}
