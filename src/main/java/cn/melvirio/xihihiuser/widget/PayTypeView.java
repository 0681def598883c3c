/*
 * Shows three radio options inflated from a layout (member card balance, WeChat and Alipay) and
 * turns the checked one into a numeric pay type. onCheckedChanged stores that type and notifies an
 * optional OnClickPayType listener. setBalance should run after construction: it refreshes the
 * balance label and sets the bo flag, which decides whether checking the balance option opens
 * RechargeBalanceActivity. getPayType(listener) turns the stored choice into a callback, and for
 * balance payments it first asks for the payment password.
 */
package cn.melvirio.xihihiuser.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.dialog.InputPayPwdDialog;
import cn.melvirio.xihihiuser.ui.fourth.activity.RechargeBalanceActivity;

/**
 * 选择支付方式View
 */

public class PayTypeView extends FrameLayout implements CompoundButton.OnCheckedChangeListener {

    public PayTypeView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public PayTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PayTypeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private RadioButton btn_pay_money, btn_pay_wx, btn_pay_ali;
    /**
     * Stays 0 until a button is checked, and getPayType(listener) treats 0 as no choice made.
     */
    private int payType;// 1余额支付 2支付宝支付 3微信支付

    private boolean isShowBalance = true;// 是否显示余额支付选项
    private double balance;// 用户余额
    private Context context;
    /**
     * Written by setBalance, but public, so callers can also set it. While false, the balance
     * label shows the recharge prompt and checking the balance option opens the recharge screen.
     */
    public boolean bo;

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Passing this as the root attaches the layout's children to this view, so the
        // findViewById lookups below only work after this call.
        View.inflate(context, R.layout.layout_pay_type, this);

        btn_pay_money = (RadioButton) findViewById(R.id.btn_pay_money);
        btn_pay_wx = (RadioButton) findViewById(R.id.btn_pay_wx);
        btn_pay_ali = (RadioButton) findViewById(R.id.btn_pay_ali);

        btn_pay_money.setOnCheckedChangeListener(this);
        btn_pay_wx.setOnCheckedChangeListener(this);
        btn_pay_ali.setOnCheckedChangeListener(this);

        // Shows a zero balance until setBalance replaces the label.
        btn_pay_money.setText(SpannableStringUtils.getBuilder("会员卡支付")
                .append("    余额\u00a5 0.00")
                .setForegroundColor(ContextCompat.getColor(context, R.color.colorTextLighterGray)).create());
        btn_pay_wx.setText(SpannableStringUtils.getBuilder("微信支付").create());
        btn_pay_ali.setText(SpannableStringUtils.getBuilder("支付宝支付").create());
    }

    public int getPayType() {
        return payType;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that becomes checked is handled, and uncheck events are ignored.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.btn_pay_money:
                    payType = 1;
                    if (onClickPayType != null) {
                        // The balance option reports 1 to the listener, while the WeChat and
                        // Alipay branches both report 2 even though they store 3 and 2 in payType.
                        onClickPayType.onClickType(1);
                    }
                    // bo defaults to false, so before any setBalance(..., true) call, checking the
                    // balance option starts RechargeBalanceActivity.
                    if (!bo)
                        context.startActivity(new Intent(context, RechargeBalanceActivity.class));
                    break;
                case R.id.btn_pay_wx:
                    payType = 3;
                    if (onClickPayType != null) {
                        onClickPayType.onClickType(2);
                    }
                    break;
                case R.id.btn_pay_ali:
                    payType = 2;
                    if (onClickPayType != null) {
                        onClickPayType.onClickType(2);
                    }
                    break;
            }
        }
    }


    public double getBalance() {
        return balance;
    }

    /**
     * Both the label text and the bo flag come only from the arguments, and bo also governs the
     * balance branch of onCheckedChanged.
     */
    public void setBalance(double balance, boolean bo) {
        this.balance = balance;
        this.bo=bo;
        if (bo) {
            btn_pay_money.setText(SpannableStringUtils.getBuilder("会员卡支付\n")
                    .append("可用余额" + AtyUtils.get2Point(this.balance) + "元")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.colorTextLighterGray)).create());
        } else {
            btn_pay_money.setText(SpannableStringUtils.getBuilder("会员卡支付    余额不足")
                    .append("  充值")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.colorTextLighterGray)).create());
        }

    }

    public boolean isShowBalance() {
        return isShowBalance;
    }

    public void setShowBalance(boolean showBalance) {
        isShowBalance = showBalance;
        // GONE removes the option from layout, but payType is not reset, so an earlier balance
        // choice still reads as 1.
        btn_pay_money.setVisibility(isShowBalance ? VISIBLE : GONE);
    }


    public interface OnPayTypeListener {
        void onPayType(int payType, String payPwd);
    }

    /**
     * Does nothing when the listener is null. With no choice it shows a toast and never calls
     * back. For types 2 and 3 it calls back at once.
     */
    private void getPayType(final OnPayTypeListener listener) {
        if (listener != null) {
            if (payType == 0) {
                AtyUtils.showShort(context, "请选择支付方式", false);
            } else if (payType == 1) {
                // A missing stored value falls back to "", so a user with no saved password gets
                // the set-password prompt instead of the input dialog.
                String PayPwd = (String) SpUtils.getData(context, "user_pay_pwd", "");// 用户支付密码
                if (TextUtils.isEmpty(PayPwd)) {
                    new DefaultHintDialog(context)
                            .showHintDialog2("还没有设置支付密码，立即设置？", new ConfirmHintDialogListener() {
                                @Override
                                public void clickConfirmButton() {

                                }
                            });
                } else {
                    new InputPayPwdDialog(context, new OnCallbackListener() {
                        @Override
                        public void onCallback(int type, Object... obj) {
                            // Only the first callback argument is used, cast to String as the
                            // entered password. The type argument is ignored.
                            String paypwd = (String) obj[0];
                            listener.onPayType(payType, paypwd);
                        }
                    }).showInputPayPwdDialog();
                }
            } else {
                // Wallet payments (2 or 3) need no password, so an empty string is passed.
                listener.onPayType(payType, "");
            }
        }
    }


    public interface OnClickPayType {
        void onClickType(int type);
    }

    /**
     * Optional, and while null the checked-change handler skips the notification.
     */
    private OnClickPayType onClickPayType;

    public void setOnClickPayType(OnClickPayType onClickPayType) {
        this.onClickPayType = onClickPayType;
    }
}
