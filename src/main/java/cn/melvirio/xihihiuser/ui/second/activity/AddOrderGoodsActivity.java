/*
 * Confirms an order built from shopping-cart items and pays for it. The intent supplies cartIds.
 * initOrder asks AddOrderGoodsPresenter for the order, and setOrderGoods fills the default
 * address, the goods rows and the price totals from the first returned entry. The pay button opens
 * the inherited pay-type dialog with the normal price, the member price and the balance. The
 * chosen type comes back through addPayOrder. Type 1 needs the payment password from
 * InputPayPwdDialog, whose onCallback submits the order. Other types submit at once. paySuccess
 * opens the success screen and returns RESULT_OK to the caller.
 */
package cn.melvirio.xihihiuser.ui.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.aframework.widget.noscroll.NoScrollRecyclerView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.OrderGoodsList;
import cn.melvirio.xihihiuser.bean.PayOrder;
import cn.melvirio.xihihiuser.bean.UserAddressList;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.dialog.InputPayPwdDialog;
import cn.melvirio.xihihiuser.presenter.AddOrderGoodsPresenter;
import cn.melvirio.xihihiuser.ui.fourth.activity.RechargeBalanceActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.SetPayPwdActivity;
import cn.melvirio.xihihiuser.view.AddOrderGoodsView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddOrderGoodsActivity extends AddOrderActivity<AddOrderGoodsPresenter> implements AddOrderGoodsView, OnCallbackListener {

    private TextView tv_goods_money, tv_goods_member_money, tv_transport_money;
    private TextView tv_goods_money1, tv_goods_member_money1, tv_goods_money2, tv_goods_member_money2;
    private TextView tv_member_money;
    private NoScrollRecyclerView rv_goods;

    private int type;
    /**
     * Sent both to the presenter that loads the order and to addOrderGoods when the order is
     * submitted.
     */
    private String cartIds;
    private List<OrderGoodsList> orderGoodsLists = new ArrayList<>();
    InputPayPwdDialog inputPayPwdDialog;

    /**
     * Saved by addPayOrder so onCallback can submit with the same pay type after the password is
     * entered.
     */
    private int payTypes;
    /**
     * money and moneyVip stay 0 until setOrderGoods runs, so the pay dialog shows 0 if opened
     * before the order loads.
     */
    private double money;//普通价格
    private double moneyVip;//会员价
    private double balances;//余额
    private String order_id;
    /**
     * Set from the password dialog's callback and sent with type-1 orders.
     */
    private String password;


    @Override
    public void initIntent(Intent intent) {
        this.type = intent.getIntExtra("type", 0);
        this.cartIds = intent.getStringExtra("cartIds");
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_add_order_goods);
    }

    @Override
    public void initView() {
        super.initView();
        rv_goods = (NoScrollRecyclerView) findViewById(R.id.rv_goods);

        tv_goods_money = (TextView) findViewById(R.id.tv_goods_money);
        tv_goods_member_money = (TextView) findViewById(R.id.tv_goods_member_money);

        tv_member_money = (TextView) findViewById(R.id.tv_member_money);
        tv_transport_money = (TextView) findViewById(R.id.tv_transport_money);
        tv_goods_money1 = (TextView) findViewById(R.id.tv_goods_money1);
        tv_goods_member_money1 = (TextView) findViewById(R.id.tv_goods_member_money1);
        tv_goods_money2 = (TextView) findViewById(R.id.tv_goods_money2);

        // Opens the balance top-up screen. Tapping it does not change this order.
        tv_member_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, RechargeBalanceActivity.class));//充值余额
            }
        });

        tv_goods_member_money2 = (TextView) findViewById(R.id.tv_goods_member_money2);

        rv_goods.setLayoutManager(new LinearLayoutManager(mActivity));

        // Read once while the views are set up. Double.valueOf throws NumberFormatException if
        // Constant.BALANCE does not hold a number.
        balances = Double.valueOf(Constant.BALANCE);
    }

    @Override
    public void initOrder() {
        // With no cart ids, no request is made and the screen keeps its empty layout.
        if (!TextUtils.isEmpty(cartIds)) {
            mPresenter.initOrderGoods(cartIds);
        }
    }

    @Override
    public AddOrderGoodsPresenter initPresenter() {
        return new AddOrderGoodsPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @Override
    public void addOrder() {
        // The prices are passed in the same order the class holds them, normal price then member
        // price. The balance is set on the dialog after it is shown.
        dialogPay.showPayTypeDialog(true, money, moneyVip);//展示支付方式
        dialogPay.setBalance(balances);//传参余额
    }

    @Override
    public void addOrderSuccess(int type, PayOrder payOrder) {

    }

    @Override
    public void setOrderGoods(List<OrderGoodsList> datas) {
        // A null or empty result leaves the screen unchanged.
        if (datas != null && datas.size() > 0) {
            // 确认购物车
            orderGoodsLists = datas;
            // Only the first entry is used for the address, the totals and the goods rows.
            final OrderGoodsList orderList = orderGoodsLists.get(0);
            if (orderList.addrMapList != null && orderList.addrMapList.size() > 0) {
                // The first saved address is filled in by default, which sets address_id so the
                // pay button works without a manual pick. With no saved address the user must
                // choose one.
                UserAddressList address = new UserAddressList(orderList.addrMapList.get(0).addrId,//地址id
                        orderList.addrMapList.get(0).shren,
                        orderList.addrMapList.get(0).shdh,
                        orderList.addrMapList.get(0).shdz,
                        orderList.addrMapList.get(0).province,
                        orderList.addrMapList.get(0).city,
                        orderList.addrMapList.get(0).country);

                setAddress(address);//不为空，添加地址
            }
            moneyVip = orderList.totalPriceVip;//会员价
            money = orderList.totalPrice;
            rv_goods.setAdapter(new BaseQuickAdapter<OrderGoodsList.GoodsListBean, BaseViewHolder>(
                    R.layout.item_order_goods_list, orderList.goodsList) {
                @Override
                protected void convert(BaseViewHolder helper, OrderGoodsList.GoodsListBean item) {
                    // goodsMainImage holds a path, so the server host is prepended to it.
                    MyApplication.imageLoader.loadImage("https://admin.shop.example" +
                            item.goodsMainImage, ((ImageView) helper.getView(R.id.iv_goods_img)));

                    //商品名称
                    helper.setText(R.id.tv_goods_name, item.goodsName);
                    //商品规格
                    helper.setText(R.id.tv_goods_spec, item.specValues);
                    //商品数量
                    helper.setText(R.id.tv_order_goods_shuliang, "x" + item.goodsCount);
                    //商品价格
                    helper.setText(R.id.tv_goods_price, "¥ " + AtyUtils.get2Point(item.goodsPrice));
                    //商品会员价格
                    helper.setText(R.id.tv_goods_price2, SpannableStringUtils.getBuilder("会员价：")
                            .setForegroundColor(ContextCompat.getColor(mContext, R.color.colorTextLighterGray))
                            .append("¥ " + AtyUtils.get2Point(item.goodsPriceVip))
                            .setProportion(1.2f)
                            .create());
                }
            });

            tv_member_money.setText("¥ " + AtyUtils.get2Point(orderList.yue));//当前帐户余额
            tv_transport_money.setText(AtyUtils.get2Point(orderList.shiftFee) + "元");//运费
            // The same two totals appear in three places. Only the label, colour and text size
            // differ between them.
            tv_goods_money.setText(SpannableStringUtils.getBuilder("小计 ")//普通商品价格合计
                    .append("¥ " + AtyUtils.get2Point(orderList.totalPrice))
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.colorTheme))
                    .setProportion(1.2f)
                    .create());

            tv_goods_member_money.setText(SpannableStringUtils.getBuilder("会员价 ")//会员商品价格合计
                    .append("¥ " + AtyUtils.get2Point(orderList.totalPriceVip))
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.colorTheme))
                    .setProportion(1.2f)
                    .create());

            tv_goods_money1.setText(SpannableStringUtils.getBuilder("小计 ")
                    .append("¥ " + AtyUtils.get2Point(orderList.totalPrice))
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.colorTheme))
                    .setProportion(1.2f)
                    .create());
            tv_goods_member_money1.setText(SpannableStringUtils.getBuilder("会员价 ")
                    .append("¥ " + AtyUtils.get2Point(orderList.totalPriceVip))
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.colorText))
                    .setProportion(1.2f)
                    .create());
            tv_goods_money2.setText(SpannableStringUtils.getBuilder("合计：")//普通商品总价格
                    .append("¥ " + AtyUtils.get2Point(orderList.totalPrice))
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.colorTheme))
                    .create());
            tv_goods_member_money2.setText(SpannableStringUtils.getBuilder("会员价 ")//会员商品总价格
                    .append("¥ " + AtyUtils.get2Point(orderList.totalPriceVip))
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.colorText))
                    .setProportion(1.1f)
                    .create());
        }
    }

    @Override
    public void addOrderSuccess() {
        // 添加订单成功
        startActivity(new Intent(mActivity, AddOrderSuccessActivity.class).putExtra("type", 2));
    }

    //添加支付订单
    @Override
    public void addPayOrder(final int type, final String addpass) {
        payTypes = type;//方式
        // The local variable shadows the field. A missing stored password reads as "", which
        // counts as not set.
        String password = (String) SpUtils.getData(mActivity, "payPassword", "");
        if (!TextUtils.isEmpty(password)) {
            // Type 1 asks for the password and shows the normal price, money, in the dialog. The
            // dialog reports back through onCallback with type 0.
            if (payTypes == 1) {
                inputPayPwdDialog = new InputPayPwdDialog(mActivity, this);
                inputPayPwdDialog.showInputPaPwd(AtyUtils.get2Point(money));//弹出输入框
            } else {
                // Other pay types submit the order at once with an empty password.
                addOrderGoods(address_id, cartIds, "", payTypes, "");//同意支付
            }
        } else {
            //为空 弹出设置密码
            startActivity(new Intent(mActivity, SetPayPwdActivity.class));
            finish();
        }
    }

    @Override
    public void paySuccess() {
        // 支付成功
        startActivity(new Intent(mActivity, AddOrderSuccessActivity.class)
                .putExtra("type", 2)
                .putExtra("order_id", order_id));

        // Tells the opening screen the order was paid, which it can use to refresh.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void payFailed() {
        // 支付失败
    }

    @Override
    public void payFinish() {
        // 取消支付
        finish();
    }

    @Override
    public void onCallback(int type, Object... values) {
        // Only callback type 0, the entered password in values[0], is handled. Other types are
        // ignored.
        switch (type) {
            case 0:
                password = (String) values[0];
                addOrderGoods(address_id, cartIds, "", payTypes, password);
                break;
        }
    }
}
