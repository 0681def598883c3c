/*
 * Shows the screen after an order succeeds and routes the user onward according to the integer
 * "type" extra and an "order_id" extra. For type 4 the presenter is asked for the order's coupon
 * data, and its getCouPonPay callback turns the returned list into a PayCouPonDialog. Otherwise
 * the detail button opens either the order list or the main screen, where bus events and the
 * static Constant.car pick the tab and list shown. The type and order_id fields must be set by
 * initIntent before initData or onClick read them.
 */
package cn.melvirio.xihihiuser.ui.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.MainActivity;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.CouPonPayBean;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.dialog.PayCouPonDialog;
import cn.melvirio.xihihiuser.event.CategoryEvent;
import cn.melvirio.xihihiuser.event.ShopPingEvent;
import cn.melvirio.xihihiuser.event.ThirdEvent;
import cn.melvirio.xihihiuser.presenter.AddOrderSuccessPresenter;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserOrderListActivity;
import cn.melvirio.xihihiuser.view.AddOrderSuccessView;

import java.util.List;

import zm.bus.event.BusProvider;

public class AddOrderSuccessActivity extends BaseActivity<AddOrderSuccessPresenter>
                                        implements View.OnClickListener,AddOrderSuccessView {

    private PayCouPonDialog payCouPonDialog;
    private int type;

    @Override
    public void initIntent(Intent intent) {
        // A missing extra falls back to 1, so the detail button then follows the case 1 branch.
        this.type=intent.getIntExtra("type", 1);
        // May be null when the extra is absent; it is only passed on for type 4.
        this.order_id=intent.getStringExtra("order_id");
    }

    private TextView tv_back_home, tv_look_detial;
    private String order_id;

    @Override
    public AddOrderSuccessPresenter initPresenter() {
        return new AddOrderSuccessPresenter();
}

    @Override
    public void onAttachView() {
        super.onAttachView();
        // Registers this activity as the view, so the presenter can deliver its result back
        // through getCouPonPay.
        mPresenter.onAttach(this);
    }


    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).
                setTitle("支付成功").create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_add_order_success);
    }

    @Override
    public void initView() {
        super.initView();
        tv_back_home = (TextView) findViewById(R.id.tv_back_home);
        tv_look_detial = (TextView) findViewById(R.id.tv_look_detial);
        tv_back_home.setOnClickListener(this);
        tv_look_detial.setOnClickListener(this);
    }

    @Override
    public void initData() {
            // Types other than 4 load nothing here; for them only onClick acts on the type.
            if(type==4){
                mPresenter.setCouPonPay(order_id);
                // With this button gone, onClick never meets type 4, and tv_back_home is the only
                // way on.
                tv_look_detial.setVisibility(View.GONE);
            }
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back_home:
                BusProvider.getInstance().post(new CategoryEvent(2));
                // Unlike the detail branches this one does not call finish, so this screen stays
                // on the back stack.
                startActivity(new Intent(mActivity, MainActivity.class));
                break;
            case R.id.tv_look_detial:
                // Types outside 1 to 3 match no case, so a click on the detail button then does
                // nothing.
                switch (type){
                    case 1:
                        Constant.car = 1;
                        startActivity(new Intent(mActivity, MainActivity.class));
                        // Cases 1 and 3 differ only in the list they open (Constant.car for a tab 3
                        // made now, the ThirdEvent for one already made), 1 here and 2 below.
                        BusProvider.getInstance().post(new ShopPingEvent(2));
                        BusProvider.getInstance().post(new ThirdEvent(1));
                        finish();
                        break;
                    case 2:
                        startActivity(new Intent(mActivity, UserOrderListActivity.class));
                        finish();
                        break;
                    case 3:
                        Constant.car = 2;
                        startActivity(new Intent(mActivity, MainActivity.class));
                        BusProvider.getInstance().post(new ShopPingEvent(2));
                        BusProvider.getInstance().post(new ThirdEvent(2));
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public void getCouPonPay(List<CouPonPayBean> list) {
        // A new dialog is built on each callback, replacing whatever the field held before.
        payCouPonDialog = new PayCouPonDialog(mActivity);
        payCouPonDialog.setShowCouPonPay(list);
    }
}
