/*
 * Runs the booking form for a car wash at a chosen place and time. It shows the regular and member
 * prices of the car type passed in the intent, and lowers both totals when a coupon is picked. It
 * takes the address, car and coupon back from other screens through onActivityResult, and the
 * service time from a wheel dialog. The pay button checks every input before it opens the pay type
 * dialog. Balance payment then asks for the pay password before the presenter submits the order,
 * and getOrderPayment passes the created order to payMakeOrder. All these steps share the fields
 * set along the way.
 */
package cn.melvirio.xihihiuser.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BasePayActivity;
import cn.melvirio.xihihiuser.bean.BookingBean;
import cn.melvirio.xihihiuser.bean.CarTypeList;
import cn.melvirio.xihihiuser.bean.ChooseAddressBean;
import cn.melvirio.xihihiuser.bean.DateBean;
import cn.melvirio.xihihiuser.bean.TimeBean;
import cn.melvirio.xihihiuser.bean.UserCarList;
import cn.melvirio.xihihiuser.bean.UserCouponList;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.dialog.AreaWheeIDialog2;
import cn.melvirio.xihihiuser.dialog.InputPayPwdDialog;
import cn.melvirio.xihihiuser.presenter.AddDispatchPresenter;
import cn.melvirio.xihihiuser.ui.WebViewActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.RechargeBalanceActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.SetPayPwdActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserCarListActivity;
import cn.melvirio.xihihiuser.ui.second.activity.AddOrderSuccessActivity;
import cn.melvirio.xihihiuser.utils.DateUtils;
import cn.melvirio.xihihiuser.view.AddDispatchView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddDispatchOrderActivity extends BasePayActivity<AddDispatchPresenter>
        implements View.OnClickListener, AreaWheeIDialog2.OnGetAddressAreaListener, AddDispatchView, OnCallbackListener {
    /**
     * Car type read from the "car" extra; its id and its two unit prices go into every order
     * request.
     */
    private CarTypeList car;
    private ImageView iv_dispatch_select;
    private TextView tv_dispatch_price;
    private TextView tv_dispatch_total_vipprice;

    private TextView tv_dispatch_vipprice;
    private TextView tv_dispatch_total_price;
    private TextView tv_dispatch_service_location;
    private EditText et_dispatch_location;
    private LinearLayout ll_dispatch_car;
    private LinearLayout ll_dispatch_time;
    private LinearLayout ll_dispatch_vip;
    private LinearLayout ll_dispatch_coupon;
    private TextView tv_dispatch_huiyuan;
    private TextView tv_dispatch_alipay;
    private EditText et_dispatch_name;
    private EditText et_dispatch_phon;
    private TextView tv_dispatch_time;
    private TextView tv_add_dispatch_car;
    private TextView tv_add_dispatch_coupon;
    private TextView tv_dispatch;
    private TextView tv_add_dispatch_user;

    public AreaWheeIDialog2 dialog2;

    private List<TimeBean> timeBeanList;
    /**
     * Starts true, so the agreement counts as accepted until the user taps the checkbox.
     */
    public boolean bo = true; //协议是否选中 false 不确认 ，true 选中

    /**
     * time is the server-side service time built in onGetAddressArea, longitude and latitude come
     * from the chosen address, and dispatch_location is the typed detail that gets appended to
     * that address.
     */
    private String time, longitude, latitude,dispatch_location;
    private ChooseAddressBean choose;
    private UserCarList userCarList;
    private UserCouponList userCouponList;

    /**
     * name and phon are read during the checks in onClick and reused when the order is submitted
     * later.
     */
    private String name, phon, time1; //姓名 手机号 时间
    InputPayPwdDialog inputPayPwdDialog;
    /**
     * Pay password from the password dialog; only the balance branch of getOrderPayment sends it.
     */
    private String paw;
    /**
     * Pay type chosen in the pay dialog, where 1 means balance; getOrderPayment uses it to choose
     * the price and the password.
     */
    private int payTypes;
    private String phone;
    private String times;

    @Override
    public AddDispatchPresenter initPresenter() {
        return new AddDispatchPresenter();
    }

    /**
     * Attaching the presenter lets its results come back through the AddDispatchView methods of
     * this class.
     */
    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        car = (CarTypeList) intent.getSerializableExtra("car");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).setTitle("预约洗车").create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_add_dispatch_order);
    }

    @Override
    public void initView() {
        super.initView();
        tv_dispatch_price = (TextView) findViewById(R.id.tv_dispatch_price);
        tv_dispatch_vipprice = (TextView) findViewById(R.id.tv_dispatch_vipprice);
        iv_dispatch_select = (ImageView) findViewById(R.id.iv_dispatch_select);
        tv_dispatch_total_price = (TextView) findViewById(R.id.tv_dispatch_total_price);
        tv_dispatch_total_vipprice = (TextView) findViewById(R.id.tv_dispatch_total_vipprice);
        tv_dispatch_service_location = (TextView) findViewById(R.id.tv_dispatch_service_location);
        et_dispatch_location = (EditText) findViewById(R.id.et_dispatch_location);
        ll_dispatch_car = (LinearLayout) findViewById(R.id.ll_dispatch_car);
        ll_dispatch_time = (LinearLayout) findViewById(R.id.ll_dispatch_time);
        tv_dispatch_huiyuan = (TextView) findViewById(R.id.tv_dispatch_huiyuan);
        et_dispatch_name = (EditText) findViewById(R.id.et_dispatch_name);
        et_dispatch_phon = (EditText) findViewById(R.id.et_dispatch_phon);
        ll_dispatch_vip = (LinearLayout) findViewById(R.id.ll_dispatch_vip);
        tv_dispatch_time = (TextView) findViewById(R.id.tv_dispatch_time);
        ll_dispatch_coupon = (LinearLayout) findViewById(R.id.ll_dispatch_coupon);
        tv_dispatch_alipay = (TextView) findViewById(R.id.tv_dispatch_alipay);
        tv_add_dispatch_car = (TextView) findViewById(R.id.tv_add_dispatch_car);
        tv_add_dispatch_coupon =  (TextView) findViewById(R.id.tv_add_dispatch_coupon);
        tv_add_dispatch_user =  (TextView) findViewById(R.id.tv_add_dispatch_user);
        tv_dispatch = (TextView) findViewById(R.id.tv_dispatch);

    }

    @Override
    public void initData() {
        mPresenter.setDate();
        mPresenter.getCarList();
        if (car != null) {
            tv_dispatch_price.setText("¥" + car.appointServicePrice);
            tv_dispatch_total_price.setText("¥" + car.appointServicePrice);
            tv_dispatch_vipprice.setText("¥" + car.appointServicePriceVip);
            tv_dispatch_total_vipprice.setText("¥" + car.appointServicePriceVip);
        }

        tv_dispatch_service_location.setOnClickListener(this);
        ll_dispatch_car.setOnClickListener(this);
        ll_dispatch_time.setOnClickListener(this);
        ll_dispatch_vip.setOnClickListener(this);
        ll_dispatch_coupon.setOnClickListener(this);
        iv_dispatch_select.setOnClickListener(this);
        tv_add_dispatch_user.setOnClickListener(this);
        tv_dispatch_alipay.setOnClickListener(this);
        // Constant.BALANCE is a string and must parse as a number when it is not empty. A positive
        // balance is shown as is; zero or less turns the label into a recharge prompt; an empty
        // string leaves the layout text.
        String yuer = Constant.BALANCE;

        if (!TextUtils.isEmpty(yuer)) {
            Double balace = Double.valueOf(yuer);
            if (balace > 0) {
                tv_dispatch.setText("" + Constant.BALANCE);
                tv_dispatch_huiyuan.setText("会员余额");

            } else {
                tv_dispatch.setText("充值成为会员");
            }
        }
        // This local variable shadows the phone field and pre-fills the phone box from the
        // "user_phone" preference.
        String phone = (String) SpUtils.getData(mActivity, "user_phone", "");
        if (!TextUtils.isEmpty(phone)) {
            et_dispatch_phon.setText(phone);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dispatch_select: //是否选择协议
                bo = !bo;
                iv_dispatch_select.setBackgroundResource(bo ? R.drawable.ic_selected : R.drawable.ic_normal);

                break;
            case R.id.ll_dispatch_car:  //选择车辆
                // isReturn asks the car list to send the picked car back instead of just listing
                // the cars.
                startActivityForResult(new Intent(mActivity, UserCarListActivity.class).putExtra("isReturn", true), 2);
                break;
            case R.id.ll_dispatch_time: //选择时间
                // The dialog is created once and reused, and this activity receives the choice in
                // onGetAddressArea.
                if (dialog2 == null) {
                    dialog2 = new AreaWheeIDialog2(mActivity);
                    dialog2.setOnAddressAreaListener(this);
                }
                dialog2.showAreaWheelDialog("选择服务时间");
                break;
            case R.id.ll_dispatch_vip: //充值成为会员
                startActivity(new Intent(mActivity, RechargeBalanceActivity.class));
                break;
            case R.id.ll_dispatch_coupon: //选择优惠卷
                // The price is passed with its leading ¥ sign, exactly as the unit price label
                // shows it.
                startActivityForResult(new Intent(mActivity, ChooseCouponActivity.class).putExtra("type", "预约").
                        putExtra("price", tv_dispatch_price.getText().toString()), 1);

                break;
                case R.id.tv_add_dispatch_user: //查看服务协议
                    startActivity(new Intent(mActivity,WebViewActivity.class).putExtra("type",2));
                break;
            // Each check stops at the first problem with a toast, in this order: address, address
            // detail, car, time, name, phone, agreement. The pay dialog opens only when all of
            // them pass. The address, car and time checks compare the label to its placeholder
            // text, so they depend on that text matching exactly.
            case R.id.tv_dispatch_alipay: //校验后选择支付方式
                if ((tv_dispatch_service_location.getText().toString()).equals("选择服务位置")){
                    Toast.makeText(mActivity, "请现在服务位置", Toast.LENGTH_SHORT).show();
                } else {
                    dispatch_location = et_dispatch_location.getText().toString();
                    if (TextUtils.isEmpty(dispatch_location)){
                        Toast.makeText(mActivity, "请输入详细服务位置", Toast.LENGTH_SHORT).show();
                    } else {
                        if ((tv_add_dispatch_car.getText().toString()).equals("请选择车辆")){
                            Toast.makeText(mActivity, "请选择车辆", Toast.LENGTH_SHORT).show();
                        } else {
                            // Unlike the other checks, this one leaves the method with return,
                            // which has the same effect here.
                            times = tv_dispatch_time.getText().toString();
                            if (times.equals("请选择时间")){
                                Toast.makeText(mActivity, "请选择时间", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            name = et_dispatch_name.getText().toString();
                            if (TextUtils.isEmpty(name)) {
                                Toast.makeText(mActivity, "请输入姓名", Toast.LENGTH_SHORT).show();
                            } else {
                                phon = et_dispatch_phon.getText().toString();
                                if (TextUtils.isEmpty(phon)) {
                                    Toast.makeText(mActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (!bo) {
                                        AtyUtils.showShort(mActivity, "请先勾选服务协议", false);
                                    } else {
                                        if (userCouponList != null) {
                                            String pri = tv_dispatch_total_price.getText().toString();
                                            String vips = tv_dispatch_total_vipprice.getText().toString();
                                            // The first character (the ¥ sign) is dropped, so
                                            // "¥25" parses to 25. A total that is not a whole
                                            // number makes Integer.valueOf throw
                                            // NumberFormatException.
                                            Integer prices = Integer.valueOf(pri.substring(1, pri.length()));
                                            Integer memberPrice = Integer.valueOf(vips.substring(1, vips.length()));
                                            // dialogPay comes from BasePayActivity and is given
                                            // the regular total and the member total.
                                            dialogPay.showPayTypeDialog(true, prices, memberPrice);

                                        } else {
                                            String pri = tv_dispatch_total_price.getText().toString();
                                            String vips = tv_dispatch_total_vipprice.getText().toString();
                                            Integer prices = Integer.valueOf(pri.substring(1, pri.length()));
                                            Integer memberPrice = Integer.valueOf(vips.substring(1, vips.length()));
                                            dialogPay.showPayTypeDialog(true, prices, memberPrice);
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
                break;
            case R.id.tv_dispatch_service_location://地址
                startActivityForResult(new Intent(mActivity, ChooseAddressActivity.class).putExtra("isReturn", true), 3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a missing Intent leaves every field and label unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    // couponMoney must be a whole-number string. A coupon worth more than the
                    // price gives a negative total, for example "¥3" minus 5 shows "¥-2".
                    userCouponList = (UserCouponList) data.getSerializableExtra("coupon");
                    tv_add_dispatch_coupon.setText("—¥"+userCouponList.couponMoney);
                    String pri = tv_dispatch_price.getText().toString();
                    String vips = tv_dispatch_vipprice.getText().toString();
                    Integer prices = Integer.valueOf(pri.substring(1, pri.length()));
                    // Example: prices "¥30" and "¥25" with a coupon of "5" give totals "¥25" and
                    // "¥20". The coupon is taken from the unit prices, which no coupon changes, so
                    // a coupon picked again replaces the last one.
                    Integer memberPrice = Integer.valueOf(vips.substring(1, vips.length()));
                    Integer couponprice = Integer.valueOf(userCouponList.couponMoney);
                    int vip = memberPrice - couponprice;
                    int total = prices - couponprice;
                    tv_dispatch_total_price.setText("¥" + total);
                    tv_dispatch_total_vipprice.setText("¥" + vip);

                    break;
                case 2:
                    // The picked car arrives under the key "address", and the label shows its
                    // brand name followed by its type name.
                    userCarList = (UserCarList) data.getSerializableExtra("address");
                    tv_add_dispatch_car.setText(userCarList.memberCarBrandName + userCarList.memberCarTypeName);
                    break;
                case 3:
                    // Setting the label to the place name is what lets the address check in
                    // onClick pass.
                    choose = (ChooseAddressBean) data.getSerializableExtra("choose");
                    longitude = choose.longitude;
                    latitude = choose.latitude;
                    tv_dispatch_service_location.setText(choose.name);
                    // Registers this activity for WeChat pay results, and this happens only when
                    // an address result arrives.
                    mWXPay.setOnWxPayResultListener(this);
                    break;
            }
        }
    }


    // 调支付弹框
    @Override
    public void addPayOrder(int payType, String paypwd) {
        // Balance payment (1) needs a pay password saved under "payPassword". With one, the
        // password dialog shows the member total without its ¥ sign; without one, the user is sent
        // to set it and no order is made. Other pay types submit the order at once. The paypwd
        // argument is not read.
        payTypes = payType;
        String payPassword = (String) SpUtils.getData(mActivity, "payPassword", "");
        inputPayPwdDialog = new InputPayPwdDialog(mActivity, this);
        if (payTypes == 1) { //余额支付
            if (!TextUtils.isEmpty(payPassword)) {

                String yuer = Constant.BALANCE;
                double balace = Double.valueOf(yuer);
                String price = tv_dispatch_total_vipprice.getText().toString();
                inputPayPwdDialog.showInputPaPwd(price.substring(1, price.length()));

            } else {
                startActivity(new Intent(mActivity, SetPayPwdActivity.class));
            }
        } else {  //其他方式支付
            if (userCouponList != null) {
                // Full address is the chosen address followed directly by the typed detail. The
                // coupon id is sent only when a coupon was picked, otherwise an empty string. The
                // arguments are the unit prices, not the lowered totals.
                mPresenter.setOrderPayment(longitude, latitude, car.id, choose.name, choose.address + dispatch_location, userCarList.id, time, name, phon, car.appointServicePrice, car.appointServicePriceVip, userCouponList.id);
            } else {

                mPresenter.setOrderPayment(longitude, latitude, car.id, choose.name, choose.address + dispatch_location, userCarList.id, time, name, phon, car.appointServicePrice, car.appointServicePriceVip,"");
            }

        }


    }




    // 预约跳转成功
    @Override
    public void paySuccess() {
        // Type 1 is passed to the success screen, and this screen then closes so that Back does
        // not return to the finished form.
        startActivity(new Intent(mActivity, AddOrderSuccessActivity.class).putExtra("type", 1));
        finish();
    }

    @Override
    public void payFailed() {
        // Failure closes the form too, so everything the user entered is lost.
        finish();
    }

    @Override
    public void payFinish() {
        finish();
    }

    // 时间选择框
    @Override
    public void onGetAddressArea(String name1, String name2) {
        // name1 is the day label and name2 the clock time, with ":00" added for seconds. Only "今天"
        // maps to today's date; every other label is treated as tomorrow, formatted yyyy-MM-dd
        // with two spaces before the time.
        tv_dispatch_time.setText(name1 + "  " + name2);
        if (name1.equals("今天")) {
            String currentDateStrings = DateUtils.getCurrentDateStrings();
            time = currentDateStrings + "  " + name2+":00";
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, +1);// 今天+1天
            Date date = calendar.getTime();
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");// 将日期类转换为字符串
            time =  dateformat.format(date) + "  " + name2+":00";
        }

    }

    /* 密码框 */
    @Override
    public void onCallback(int type, Object... obj) {
        // Case 0 carries the password typed into the dialog in obj[0]. It is kept for
        // getOrderPayment and the order is then submitted with the same arguments as the
        // non-balance path. Other callback types are ignored.
        switch (type) {

            case 0:
                paw = (String) obj[0];
                String pri = tv_dispatch_total_price.getText().toString();
                String vips = tv_dispatch_total_vipprice.getText().toString();
                if (userCouponList != null) {
                    mPresenter.setOrderPayment(longitude, latitude, car.id,choose.name, choose.address + dispatch_location, userCarList.id, time, name, phon, car.appointServicePrice, car.appointServicePriceVip, userCouponList.id);

                } else {
                    mPresenter.setOrderPayment(longitude, latitude, car.id,choose.name, choose.address + dispatch_location, userCarList.id, time, name, phon, car.appointServicePrice, car.appointServicePriceVip, "");
                }

                break;
            default:
                break;
        }
    }

    /*订单提交成功*/
    @Override
    public void getOrderPayment(BookingBean bookingBean) {
        // A null order does nothing. For balance payment, a positive balance pays the order's
        // vipprice with the stored password, otherwise its price. Other pay types pay the price,
        // with "000" in place of a password.
        if (bookingBean != null) {
            if (payTypes == 1) {
                String yuer = Constant.BALANCE;
                double balace = Double.valueOf(yuer);
                if (balace > 0) {
                    payMakeOrder(payTypes, bookingBean.vipprice, bookingBean.orderId, paw);
                } else {
                    payMakeOrder(payTypes, bookingBean.price, bookingBean.orderId, paw);
                }
            } else {
                payMakeOrder(payTypes, bookingBean.price, bookingBean.orderId, "000");
            }
        }
    }

    @Override
    public void getDate(DateBean dateBean) {
        // Only swaps timeBeanList for a new empty list.
        timeBeanList = new ArrayList<>();
    }


    /* 首界面赋值*/
    @Override
    public void setUserCarList(UserCarList carList) {
        // The user's default car fills the car label, so the car check passes without opening the
        // car list. A null car keeps the placeholder.
        if (carList != null) {
            userCarList = carList;
            tv_add_dispatch_car.setText(carList.memberCarBrandName + carList.memberCarTypeName);
        }
    }

    @Override
    public void setUserCouponList(List<UserCouponList> list) {
        // With no coupons the label says so and its own click listener is cleared; otherwise it
        // shows how many coupons can be used.
        if (list.size() <= 0) {
            tv_add_dispatch_coupon.setText("暂无可用优惠券");
           tv_add_dispatch_coupon.setOnClickListener(null);
        } else {
            tv_add_dispatch_coupon.setText("暂有" +list.size()+"张优惠券可用" );
        }

    }


}
