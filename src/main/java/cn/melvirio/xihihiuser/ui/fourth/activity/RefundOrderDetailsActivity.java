/*
 * Shows the details of one refund order, identified by the "id" extra of the launch Intent.
 * initIntent stores the id, initView binds the detail views, and initData passes the id to the
 * presenter. The presenter's result comes back through getRefundOrder, so initData relies on
 * initIntent having stored id first.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.RefundOrderBean;
import cn.melvirio.xihihiuser.presenter.RefundOrderPresenter;
import cn.melvirio.xihihiuser.view.RefundOrderView;

/**
 * 退款订单详情
 */
public class RefundOrderDetailsActivity extends BaseActivity<RefundOrderPresenter> implements RefundOrderView {
    /**
     * Value of the "id" extra. It is null when the launcher left it out, and it goes to the
     * presenter unchanged.
     */
    private String id;
    private LinearLayout ll_details_liyou;
    private TextView tv_details_1;
    private TextView tv_details_2;
    private TextView tv_details_result;
    private TextView tv_details_result_time;
    private ImageView iv_details_not_pass;

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        id = intent.getStringExtra("id");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("退款详情")
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_refund_order_details);
    }

    @Override
    public RefundOrderPresenter initPresenter() {
        return new RefundOrderPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        // Attaching this activity as the presenter's view is what lets getRefundOrder receive the
        // loaded order.
        mPresenter.onAttach(this);
    }

    @Override
    public void initView() {
        super.initView();

        ll_details_liyou = (LinearLayout) findViewById(R.id.ll_details_liyou);
        tv_details_1 = (TextView) findViewById(R.id.tv_details_1);
        tv_details_2 = (TextView) findViewById(R.id.tv_details_2);
        tv_details_result = (TextView) findViewById(R.id.tv_details_result);
        tv_details_result_time = (TextView) findViewById(R.id.tv_details_result_time);
        iv_details_not_pass = (ImageView) findViewById(R.id.iv_details_not_pass);
    }

    @Override
    public void initData() {
        mPresenter.setRefundOrder(id);
    }

    @Override
    public void getRefundOrder(RefundOrderBean orderBean) {

    }
}
