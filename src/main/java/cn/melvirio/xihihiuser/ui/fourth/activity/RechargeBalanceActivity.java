/*
 * Shows recharge packages in a grid, lets the user pick one package and a payment method, and
 * starts a top-up through the inherited payTopUp. initData asks the presenter for the packages,
 * and they come back through getRecargeListBean. Tapping a cell stores its position in index and
 * its amount in money, and the radio buttons set type. The confirm button needs money above zero
 * and type 0 or 1 before it pays with the chosen package's couponIds. On paySuccess, that
 * package's couponIds go to AddOrderSuccessActivity as order_id, with type 4.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BasePayActivity;
import cn.melvirio.xihihiuser.bean.RecargeListBean;
import cn.melvirio.xihihiuser.presenter.RecargePresenter;
import cn.melvirio.xihihiuser.ui.second.activity.AddOrderSuccessActivity;
import cn.melvirio.xihihiuser.view.RechargeView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.GridItemDecoration3;

import java.util.List;

public class RechargeBalanceActivity extends BasePayActivity<RecargePresenter> implements RechargeView, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    boolean bo = false;
    private RecyclerView rv_recharge_balance;
    private TextView tv_recharge_ok;
    private ImageView iv_weixin;
    private ImageView iv_zhifubao;
    private RadioButton btn_pay_ali;
    private RadioButton btn_pay_wx;

    /**
     * Set only when the presenter returns a non-empty list; index points into it, so the two must
     * stay in step.
     */
    List<RecargeListBean> list;

    /**
     * -1 means no package is picked yet. convert highlights the cell whose position equals this
     * value.
     */
    private int index = -1;
    private BaseQuickAdapter adapter;

    @Override
    public RecargePresenter initPresenter() {
        return new RecargePresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("会员充值")
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_recharge_balance);

    }

    @Override
    public void initView() {
        super.initView();

        rv_recharge_balance = (RecyclerView) findViewById(R.id.rv_recharge_balance);
        // Three packages per row.
        rv_recharge_balance.setLayoutManager(new GridLayoutManager(mActivity, 3));
        tv_recharge_ok = (TextView) findViewById(R.id.tv_recharge_ok);
        btn_pay_ali = (RadioButton) findViewById(R.id.btn_pay_ali);
        btn_pay_wx = (RadioButton) findViewById(R.id.btn_pay_wx);
        // Both radio buttons report to onCheckedChanged, which acts only on the button being
        // checked, so the other one unchecking leaves type alone.
        btn_pay_ali.setOnCheckedChangeListener(this);
        btn_pay_wx.setOnCheckedChangeListener(this);

        tv_recharge_ok.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter.setRechargeList();

    }

    /**
     * Stays 0 until a cell is tapped, which the confirm check relies on; tapping a package whose
     * rechargeMoney is "100" sets it to 100.0.
     */
    private double money;
    private int integral;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge_ok:
                // Money is set in the same click that sets index, so a positive amount also means
                // index is no longer -1 before list.get(index) below.
                if (money <= 0) {
                    AtyUtils.showShort(mActivity, "请选择支付金额", false);
                    return;
                }

                // Case 0 has no break and falls through, so Alipay and WeChat Pay use the same
                // call and type tells payTopUp the channel; money is sent as text, e.g. 100.0
                // becomes "100.0".
                switch (type) {
                    case 0:
                        //支付宝支付
                    case 1:
                        //微信支付
                        payTopUp(type, money + "", list.get(index).couponIds);
                        break;
                    // Type 2 is the starting value and stays until one of the radio buttons is
                    // checked.
                    case 2:
                        AtyUtils.showShort(mActivity, "选择支付方式", false);
                        break;
                }
                break;
        }
    }

    @Override
    public void getRecargeListBean(List<RecargeListBean> recargeListBean) {
        // An empty result leaves list null and sets no adapter.
        if (recargeListBean.size() > 0) {
            list = recargeListBean;
            adapter = new BaseQuickAdapter<RecargeListBean, BaseViewHolder>(R.layout.item_recharge_money_list, recargeListBean) {
                @Override
                protected void convert(BaseViewHolder helper, RecargeListBean item) {

                    // The position is captured as final so the click listener stores the cell it
                    // was bound for.
                    final int position = helper.getLayoutPosition();

                    // The selected cell gets the theme background and white text, and every other
                    // cell gets the plain background and dark gray text.
                    helper.setBackgroundRes(R.id.ll_recharge_money, position == index ? R.drawable.shape_solid_theme_5dp
                            : R.drawable.shape_solid_bg_5dp);

                    helper.setText(R.id.tv_money, item.rechargeMoney + "元");
                    helper.setText(R.id.tv_integral, "送" + item.sumMoney + "元优惠券");

                    helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, position == index
                            ? R.color.colorWhite : R.color.colorTextDarkerGray));
                    helper.setTextColor(R.id.tv_integral, ContextCompat.getColor(mContext, position == index
                            ? R.color.colorWhite : R.color.colorTextDarkerGray));

                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            index = position;
                            // Double.valueOf throws NumberFormatException if rechargeMoney is not
                            // numeric text.
                            money = Double.valueOf(item.rechargeMoney);
                            // Rebinding every cell moves the highlight from the old selection to
                            // the new one.
                            notifyDataSetChanged();
                        }
                    });

                }
            };

            // Adds padding_big spacing in white between grid cells.
            final GridItemDecoration3 decor = new GridItemDecoration3(mActivity, adapter, true);
            decor.setDecorationHeightRes(R.dimen.padding_big);
            decor.setDecorationColorRes(R.color.colorWhite);
            rv_recharge_balance.addItemDecoration(decor);
            rv_recharge_balance.setAdapter(adapter);
        }
    }

    @Override
    public void addPayOrder(int type, String order_id) {

    }

    @Override
    public void paySuccess() {
        //充值成功
        if (list.get(index) != null) {
            // The package still selected at payment time supplies couponIds, which is passed as
            // order_id with type 4 before this screen closes.
            RecargeListBean bean = list.get(index);
            startActivity(new Intent(mActivity, AddOrderSuccessActivity.class)
                    .putExtra("type", 4)
                    .putExtra("order_id", bean.couponIds));
            finish();
        }
    }

    @Override
    public void payFailed() {

    }

    @Override
    public void payFinish() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Type follows the last button checked: WeChat sets 1 and Alipay sets 0.
        switch (buttonView.getId()) {
            case R.id.btn_pay_wx:
                if (isChecked) {
                    type = 1;
                }
                break;
            case R.id.btn_pay_ali:
                if (isChecked) {
                    type = 0;
                }
                break;
        }

    }

    // 0: Alipay, 1: WeChat Pay, 2: none chosen yet
    int type = 2;
}
