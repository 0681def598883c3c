/*
 * Base for order confirmation screens. It binds the shared address and price views, lets the user
 * pick a delivery address from UserAddressListActivity and keeps the chosen id in address_id. The
 * pay button is refused while no address is set; otherwise it calls the subclass's addOrder.
 * initData hands loading to the subclass's initOrder. The pay callbacks are empty defaults for
 * subclasses to override.
 */
package cn.melvirio.xihihiuser.ui.second.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BasePayActivity;
import cn.melvirio.xihihiuser.bean.UserAddressList;
import cn.melvirio.xihihiuser.presenter.AddOrderPresenter;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserAddressListActivity;
import cn.melvirio.xihihiuser.view.AddOrderView;

public abstract class AddOrderActivity<P extends AddOrderPresenter> extends BasePayActivity<P> implements AddOrderView, View.OnClickListener {

    protected TextView tv_add_address;
    protected LinearLayout ll_order_contact;
    protected TextView tv_order_contact_name, tv_order_contact_phone, tv_order_contact_address;
    protected TextView tv_order_price, tv_confirm_pay;

    /**
     * An empty value means no address is chosen, and tv_confirm_pay refuses to continue while it
     * stays empty.
     */
    protected String address_id = "";

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("确认订单")
                .create();
    }

    @Override
    public void initView() {
        // The parent's view setup runs first, then this class looks up the views in the layout the
        // subclass has set.
        super.initView();
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        ll_order_contact = (LinearLayout) findViewById(R.id.ll_order_contact);
        tv_order_contact_name = (TextView) findViewById(R.id.tv_order_contact_name);
        tv_order_contact_phone = (TextView) findViewById(R.id.tv_order_contact_phone);
        tv_order_contact_address = (TextView) findViewById(R.id.tv_order_contact_address);

        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_confirm_pay = (TextView) findViewById(R.id.tv_confirm_pay);

        // 设置点击事件
        tv_add_address.setOnClickListener(this);
        ll_order_contact.setOnClickListener(this);
        tv_confirm_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_contact:
            case R.id.tv_add_address:
                // The placeholder and the filled contact block both open the address list in
                // return mode. Request code 2 is matched in onActivityResult.
                startActivityForResult(new Intent(mActivity, UserAddressListActivity.class).putExtra("isReturn", true), 2);
                break;
            case R.id.tv_confirm_pay:
                if (TextUtils.isEmpty(address_id)) {
                    AtyUtils.showShort(mActivity, "请添加收货地址", false);
                } else {
                    addOrder();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the current address as it is.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 2:
                    // 选择收货地址
                    setAddress((UserAddressList) data.getSerializableExtra("address"));
                    break;
            }
        }
    }

    @Override
    public void initData() {
        initOrder();
    }

    /**
     * Called from initData. Subclasses start loading their order contents here.
     */
    public abstract void initOrder();

    @Override
    public void setAddress(UserAddressList address) {
        // Every field is reset before the null check, so setAddress(null) shows the add-address
        // prompt and empties address_id, which blocks payment again.
        address_id = "";
        tv_add_address.setVisibility(View.VISIBLE);
        ll_order_contact.setVisibility(View.GONE);
        tv_order_contact_name.setText("收货人：");
        tv_order_contact_phone.setText(null);
        tv_order_contact_address.setText("收货地址：");
        if (address != null) {
            address_id = address.id;
            tv_add_address.setVisibility(View.GONE);
            ll_order_contact.setVisibility(View.VISIBLE);
            tv_order_contact_name.setText(address.shren);
            tv_order_contact_phone.setText(AtyUtils.formatMobile(address.shdh));
            // The four parts are joined with no separator.
            tv_order_contact_address.setText(address.province + address.city + address.country + address.shdz);
        }
    }

    /**
     * Runs only after tv_confirm_pay has confirmed that address_id is not empty.
     */
    public abstract void addOrder();

    @Override
    public void addPayOrder(int type, String addpass) {

    }

    @Override
    public void paySuccess() {

    }

    @Override
    public void payFailed() {

    }

    @Override
    public void payFinish() {

    }
}
