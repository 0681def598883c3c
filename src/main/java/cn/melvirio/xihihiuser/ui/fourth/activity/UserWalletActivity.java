/*
 * Shows a wallet balance passed in by the caller, hosts a WalletFragment below it, and opens the
 * recharge screen when the recharge image is tapped. initIntent stores the balance text before
 * initData puts it on screen.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.fourth.fragment.WalletFragment;

//我的钱包  充值余额
public class UserWalletActivity extends BaseActivity implements View.OnClickListener {

    WalletFragment fragment;

    private TextView tv_wallet_sumo;
    private ImageView iv_wallet_recharge;
    private RelativeLayout rl_fragment;
    /**
     * Balance text from the "price" extra, shown exactly as received; null when the caller did not
     * supply it.
     */
    private String price;
    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).setTitle("我的钱包").create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_user_wallet);
    }
    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        price =intent.getStringExtra("price");
    }
    @Override
    public void initData() {

        fragment = new WalletFragment();
        // The views are looked up here rather than in initView, so these fields are set only once
        // initData has run.
        tv_wallet_sumo = (TextView) findViewById(R.id.tv_wallet_sumo);
        iv_wallet_recharge = (ImageView) findViewById(R.id.iv_wallet_recharge);
        rl_fragment = (RelativeLayout) findViewById(R.id.rl_fragment);
        tv_wallet_sumo.setText(price);
        iv_wallet_recharge.setOnClickListener(this);
        // replace puts the fragment into the rl_fragment container and removes any fragment that
        // was there before.
        mFragmentManager.beginTransaction().replace(R.id.rl_fragment, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wallet_recharge:
                startActivity(new Intent(mActivity,RechargeBalanceActivity.class));
                break;
        }
    }
}
