/*
 * Hosts a coupon-picking fragment built from the type and price passed in the intent. The
 * titlebar's confirm menu posts ChooseCouponEvent(1) on the shared event bus. The activity never
 * reads the fragment's selection itself; confirming only sends the event.
 */
package cn.melvirio.xihihiuser.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.ChooseCouponAdapter;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.UserCouponList;
import cn.melvirio.xihihiuser.event.ChooseCouponEvent;
import cn.melvirio.xihihiuser.ui.first.fragment.ChooseCouponFragment;

import java.util.List;

import zm.bus.event.BusProvider;

public class ChooseCouponActivity extends BaseActivity {
    private RecyclerView rv_choose;
    private ChooseCouponAdapter adapter;
    private String type;
    private String price;
    public int positions;
    public List<UserCouponList> couponLists;

    ChooseCouponFragment fragment;
    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("选择优惠券")
                .setMenuText("确认")
                .setMenuListener(new BaseTitlebar.OnClickMenuListener() {
                    @Override
                    public void onClickMenu(View menu) {
                        // Posted to the app-wide bus instead of calling the fragment, so any
                        // subscriber registered with BusProvider's instance receives it.
                        BusProvider.getInstance().post(new ChooseCouponEvent(1));

                    }
                })
                .create();
    }

    @Override
    public void initIntent(Intent intent) {
        // getStringExtra gives null when an extra is absent, so type and price may reach the
        // fragment as null.
        type = intent.getStringExtra("type");
        price = intent.getStringExtra("price");

    }


    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_choosecoupon);

    }
    @Override
    public void initView() {
        super.initView();




    }
    @Override
    public void initData() {
        // 切换Fragment
        fragment= new ChooseCouponFragment(type,price);

        // replace swaps out whatever sits in fl_fragment, and commit schedules the transaction
        // instead of running it at once.
        mFragmentManager
                .beginTransaction()
                .replace(R.id.fl_fragment,
                        fragment
                        ).commit();


    }


}
