/*
 * Builds the order confirmation screen for one service, picked by index from a shop's detail bean.
 * It lets the user add a platform coupon and a shop coupon, recomputes the displayed total, and
 * submits the order. initIntent reads the shop and the service index, and initData fills the views
 * and decides whether balance payment can be picked. onActivityResult stores each chosen coupon
 * and rewrites the total text. Submitting calls setPay with the coupon ids, or, for balance
 * payment, first goes through the password dialog, whose answer comes back in onCallback;
 * setAffirmOrder then starts payment for the returned order id.
 */
package cn.melvirio.xihihiuser.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BasePayActivity;
import cn.melvirio.xihihiuser.bean.AffirmOrderBean;
import cn.melvirio.xihihiuser.bean.CanUseCouponBean;
import cn.melvirio.xihihiuser.bean.UserCouponList;
import cn.melvirio.xihihiuser.bean.WashCarShopDetailsBean;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.dialog.InputPayPwdDialog;
import cn.melvirio.xihihiuser.presenter.AddBusinessOrderPresenter;
import cn.melvirio.xihihiuser.ui.fourth.activity.SetPayPwdActivity;
import cn.melvirio.xihihiuser.ui.second.activity.AddOrderSuccessActivity;
import cn.melvirio.xihihiuser.view.AddBusinessOrderView;
import cn.melvirio.xihihiuser.widget.PayTypeView;

import java.util.List;

/**
 * 确认下单
 * 
 */
public class AddBusinessOrderActivity extends BasePayActivity<AddBusinessOrderPresenter>
		implements View.OnClickListener, AddBusinessOrderView, OnCallbackListener {

	/**
	 * Is first set to the shop name in initData, then overwritten there with the chosen service
	 * name.
	 */
	private TextView tv_business_serivertype;
	/**
	 * Comes from the "details" extra; its shopServices list is indexed by position everywhere
	 * below.
	 */
	private WashCarShopDetailsBean car;

	/** 进店服务商店名字 */
	private TextView tv_add_business_name;

	/** 服务价格 */
	private TextView tv_business_price;

	/** 总价 */
	private TextView tv_dispatch_total_price;

	private TextView tv_business;

	private TextView tv_business_coupon;

	private TextView tv_business_shop;

	/** 选择的服务 */
	private int position;

	InputPayPwdDialog inputPayPwdDialog;

	private PayTypeView mPayTypeView;

	/**
	 * Password typed in the pay-password dialog, kept until setAffirmOrder passes it to payOrders;
	 * it stays null when the user pays without the dialog.
	 */
	private String paw;

	/**
	 * Shop coupon from request code 2, with the platform coupon from request code 1 below; null
	 * means none is chosen, and their ids go to setPay as platform id, then shop id.
	 */
	private UserCouponList coupon;
	private UserCouponList userCouponList;

	@Override
	public AddBusinessOrderPresenter initPresenter() {
		return new AddBusinessOrderPresenter();
	}

	@Override
	public void onAttachView() {
		super.onAttachView();
		mPresenter.onAttach(this);
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).setTitle("确认订单").create();
	}

	@Override
	public void initIntent(Intent intent) {
		super.initIntent(intent);
		car = (WashCarShopDetailsBean) intent.getSerializableExtra("details");
		// Falls back to the first service when the extra is absent.
		position = intent.getIntExtra("position", 0);
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_add_business_order);
	}

	@Override
	public void initData() {
		tv_business_serivertype = (TextView) findViewById(R.id.tv_business_serivertype);
		tv_add_business_name = (TextView) findViewById(R.id.tv_add_business_name);
		tv_business_price = (TextView) findViewById(R.id.tv_business_price);
		tv_dispatch_total_price = (TextView) findViewById(R.id.tv_dispatch_total_price);
		mPayTypeView = (PayTypeView) findViewById(R.id.mPayTypeView);

		tv_business = (TextView) findViewById(R.id.tv_business);
		tv_business_shop = (TextView) findViewById(R.id.tv_business_shop);
		tv_business_serivertype.setText(car.shopName);

		tv_business_coupon = (TextView) findViewById(R.id.tv_business_coupon);
		tv_business_coupon.setOnClickListener(this);

		tv_business.setOnClickListener(this);
		tv_business_coupon.setOnClickListener(this);
		tv_business_shop.setOnClickListener(this);
		inputPayPwdDialog = new InputPayPwdDialog(mActivity, this);
		// An empty balance string leaves the balance option untouched.
		String yuer = Constant.BALANCE;
		if (!TextUtils.isEmpty(yuer)) {
			Double balance = Double.valueOf(yuer);
			if (balance > 0.0) {
				int servicePrice = car.shopServices.get(position).servicePrice;
				// Balance is enabled only when it strictly exceeds the list price, ignoring
				// coupons; a balance of 50 against a price of 50 disables it.
				if ((balance - servicePrice) > 0.0) {
					mPayTypeView.setBalance(balance, true);
				} else {
					mPayTypeView.setBalance(balance, false);
				}
			}
		}
		if (car != null) {
			tv_add_business_name.setText(car.shopName);
			tv_business_serivertype.setText(car.shopServices.get(position).serviceName);
			tv_business_price.setText("¥" + car.shopServices.get(position).servicePrice);
			tv_dispatch_total_price.setText("¥" + car.shopServices.get(position).servicePrice);
			// Asks the presenter for coupons that apply to this service's id.
			mPresenter.getTerraceCouponList(car.shopServices.get(position).id);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_business:
			// An empty saved pay password sends the user to SetPayPwdActivity instead of opening
			// the dialog.
			String payPassword = (String) SpUtils.getData(mActivity, "payPassword", "");
			int payType = mPayTypeView.getPayType();
			if (payType == 1) {
				// 余额支付
				if (!TextUtils.isEmpty(payPassword)) {
					String price = tv_dispatch_total_price.getText().toString();
					// The total text starts with "¥", so substring(1) turns "¥35" into "35" for
					// the dialog.
					inputPayPwdDialog.showInputPaPwd(price.substring(1, price.length()));
				} else {
					startActivity(new Intent(mActivity, SetPayPwdActivity.class));
				}
			} else {
				// Picks among the four coupon combinations so that an unchosen coupon is passed as
				// null.
				if (userCouponList == null && coupon == null) {
					mPresenter.setPay(car.id, car.shopServices.get(position).id, null, null);
				} else {
					if (userCouponList != null && coupon != null) {
						mPresenter.setPay(car.id, car.shopServices.get(position).id, userCouponList.id, coupon.id);
					} else if (userCouponList != null) {
						mPresenter.setPay(car.id, car.shopServices.get(position).id, userCouponList.id, null);
					} else if (coupon != null) {
						mPresenter.setPay(car.id, car.shopServices.get(position).id, null, coupon.id);
					}
				}
			}
			break;
		case R.id.tv_business_coupon:
			// Request code 1 opens the chooser for platform coupons, passing the current total
			// text, "¥" included.
			startActivityForResult(new Intent(mActivity, ChooseCouponActivity.class)
					.putExtra("type", "平台").putExtra("price", tv_dispatch_total_price.getText().toString()), 1);
			break;
		case R.id.tv_business_shop:
			// Request code 2 opens the chooser for this shop's coupons, keyed by the shop id.
			startActivityForResult(new Intent(mActivity, ChooseCouponActivity.class).putExtra("type", car.id)
					.putExtra("price", tv_dispatch_total_price.getText().toString()), 2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser, or one that returns no data, leaves both coupons and the total
		// unchanged.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 1:
				userCouponList = (UserCouponList) data.getSerializableExtra("coupon");
				tv_business_coupon.setText("-¥" + userCouponList.couponMoney);
				// couponMoney is parsed as a whole number, so totals stay integers.
				Integer prices = new Integer(userCouponList.couponMoney);
				// If a shop coupon is already shown, the platform coupon is taken off the full
				// service price less the shop coupon, so both stack and a coupon picked again
				// replaces the last one. Otherwise it comes off the full service price. With a
				// price of 50, a shop coupon of 5 and a platform coupon of 10, the total goes 50,
				// then 45, then 35.
				String params = tv_business_shop.getText().toString();
				if (!TextUtils.isEmpty(params)) {
					Integer integer = car.shopServices.get(position).servicePrice - Integer.valueOf(coupon.couponMoney);
					int munprice = integer.intValue() - prices.intValue();
					tv_dispatch_total_price.setText("¥" + munprice);
				} else {
					Integer integer = car.shopServices.get(position).servicePrice;
					int munprice = integer.intValue() - prices.intValue();
					tv_dispatch_total_price.setText("¥" + munprice);
				}
				break;
			case 2:
				coupon = (UserCouponList) data.getSerializableExtra("coupon");
				Integer pingprices = new Integer(coupon.couponMoney);
				// The local String hides the field, so the field is reached through this.coupon
				// below.
				String coupon = tv_business_coupon.getText().toString();
				tv_business_shop.setText("-¥" + this.coupon.couponMoney);
				// Works like case 1 with the roles swapped: a shown platform coupon is subtracted
				// together with the new shop coupon.
				if (!TextUtils.isEmpty(coupon)) {
					Integer integer = car.shopServices.get(position).servicePrice - Integer.valueOf(userCouponList.couponMoney);
					int munprice = integer.intValue() - pingprices.intValue();
					tv_dispatch_total_price.setText("¥" + munprice);
				} else {
					Integer heinteger = car.shopServices.get(position).servicePrice;
					int heji = heinteger.intValue() - pingprices.intValue();
					tv_dispatch_total_price.setText("¥" + heji);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void addPayOrder(int payType, String paypwd) {
	}

	@Override
	public void paySuccess() {
		// Opens the success page with type 3.
		startActivity(new Intent(mActivity, AddOrderSuccessActivity.class).putExtra("type", 3));
	}

	@Override
	public void payFailed() {

	}

	@Override
	public void payFinish() {

	}

	@Override
	public void setCanUseCoupon(CanUseCouponBean couponList) {

	}

	@Override
	public void setAffirmOrder(AffirmOrderBean affirmOrder) {
		// 请求支付接口
		if (affirmOrder != null) {
			int payType = mPayTypeView.getPayType();
			// Starts payment with the order id from the server, the pay type currently selected
			// and the dialog password, if any.
			payOrders("https://admin.example/rest/orderPay", affirmOrder.id, payType, paw);
		}
	}

	@Override
	public void onCallback(int type, Object... obj) {
		switch (type) {
		case 0:
			// 请求立即下单接口
			paw = (String) obj[0];
			if (userCouponList == null && coupon == null) {
				mPresenter.setPay(car.id, car.shopServices.get(position).id, null, null);
			} else {
				if (userCouponList != null && coupon != null) {
					mPresenter.setPay(car.id, car.shopServices.get(position).id, userCouponList.id, coupon.id);
				} else if (userCouponList != null) {
					mPresenter.setPay(car.id, car.shopServices.get(position).id, userCouponList.id, null);
				} else if (coupon != null) {
					mPresenter.setPay(car.id, car.shopServices.get(position).id, null, coupon.id);
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void setUserCouponList(List<UserCouponList> pingtai, List<UserCouponList> dianpu) {

	}
}
