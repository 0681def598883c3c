/*
 * Lets the user choose how to pay an amount in a bottom dialog. showPayTypeDialog records the
 * normal and member amounts and an optional order, resets isConfirm and shows the dialog.
 * PayTypeView reports the chosen type, and the displayed amount switches with it. Confirm checks
 * the choice before passing the type and order to OnGetPayTypeListener. The dismiss listener
 * reports isConfirm, so the listener can tell a close after a confirmed choice from any other
 * close.
 */
package cn.melvirio.xihihiuser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.PayOrder;
import cn.melvirio.xihihiuser.widget.PayTypeView;

public class PayTypeDialog extends BaseDialog implements PayTypeView.OnClickPayType {

    private PayTypeView mPayTypeView;
    private TextView tv_confirm_pay, tv_pay_money;

    /**
     * money is the amount shown for every type except 1, and the amount checked against the
     * balance. moneyVip is shown for type 1 and on opening.
     */
    private double money;
    private double moneyVip;
    private PayOrder order;
    /**
     * True only after a confirm that passed its checks. It is reset each time the dialog is shown.
     */
    private boolean isConfirm;
    private double balance;

    public PayTypeDialog(Context context) {
        super(context);
    }

    @Override
    public Dialog initDialog(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_pay_type, null);
        mPayTypeView = (PayTypeView) contentView.findViewById(R.id.mPayTypeView);
        tv_confirm_pay = (TextView) contentView.findViewById(R.id.tv_confirm_pay);
        tv_pay_money = (TextView) contentView.findViewById(R.id.tv_pay_money);
        tv_confirm_pay.setOnClickListener(this );
        mPayTypeView.setOnClickPayType(this);
        dialog = initBottomInputMethodDialog(contentView, context);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss(isConfirm);
                }
            }
        });
        return dialog;
    }

    /**
     * 显示支付方式对话框
     * @param isShowBalance 是否显示余额支付
     */
    public void showPayTypeDialog(boolean isShowBalance, double money, double moneyVip) {
        // Delegates with no order, so the listener later receives null as the order.
        showPayTypeDialog(isShowBalance, money,moneyVip, null);
        tv_pay_money.setText("¥ " + AtyUtils.get2Point(moneyVip));
    }

    /**
     * 显示支付方式对话框
     * @param isShowBalance 是否显示余额支付
     * @param order 显示支付方式对话框时传递的数据，如订单号，结果返回后使用
     */
    public void showPayTypeDialog(boolean isShowBalance, double money, double moneyVip, PayOrder order) {
        // Resetting here keeps an earlier confirm from being reported when this showing is
        // dismissed.
        isConfirm = false;
        this.money = money;
        this.order = order;
        this.moneyVip = moneyVip;
        mPayTypeView.setShowBalance(isShowBalance);
        // The member amount is displayed first, whatever type PayTypeView starts with.
        tv_pay_money.setText("¥ " + AtyUtils.get2Point(moneyVip));
        showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_pay:
                int payType = mPayTypeView.getPayType();
                // Type 0 means nothing is selected. The dialog stays open with a hint.
                if (payType == 0) {
                    AtyUtils.showShort(context, "请选择支付方式", false);
                } else if (payType == 1 && money > mPayTypeView.getBalance()) {
                    AtyUtils.showShort(context, "余额不足，请选择其他支付方式", false);
                } else if (listener != null) {
                    listener.getPayType(payType, "", order);
                    // Set before dismissDialog so the dismiss listener reports true for this
                    // close.
                    isConfirm = true;
                    dismissDialog();
                }
                break;
        }
    }

    /**
     * 设置当前用户余额
     */
    public void setBalance(double balance) {
        this.balance=balance;
        // The balance is passed on with true only if it exceeds money by at least 1. For example,
        // balance 10.5 and money 9.5 give 1.0, so true; balance 10 and money 9.5 give 0.5, so
        // false. Because it reads money, this should follow showPayTypeDialog.
        if (balance-money>=1){
            mPayTypeView.setBalance(balance,true);
        }else {
            mPayTypeView.setBalance(balance,false);
        }
    }

    public interface OnGetPayTypeListener {
        void getPayType(int payType, String pwd, PayOrder order);

        void onDismiss(boolean isConfirm);
    }

    private OnGetPayTypeListener listener;

    public void setOnPayTypeListener(OnGetPayTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClickType(int type) {
        // Type 1 displays the member amount; every other type displays the normal amount.
        if (type == 1) {
            tv_pay_money.setText("¥ " + AtyUtils.get2Point(moneyVip));
        } else {
            tv_pay_money.setText("¥ " + AtyUtils.get2Point(money));
        }
    }
}
