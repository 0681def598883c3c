/*
 * Runs the account tab: it inflates a layout, wires its rows and icons to one click handler, and
 * asks a FourthPresenter for about-us data and, when logged in, for user info. Those results come
 * back through getAboutUs and setUserInfo and are kept in usBean and info. Most rows check
 * API.isLogin on each click and open either their own screen or LoginActivity. The car and shop
 * rows instead set Constant.car, post a ThirdEvent and check the third tab of MainActivity. Login,
 * logout and user events from the bus switch the header between its signed-in and signed-out looks
 * and reload user info.
 */
package cn.melvirio.xihihiuser.ui.fourth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.xihihiuser.MainActivity;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.base.BaseFragment;
import cn.melvirio.xihihiuser.bean.AboutUsBean;
import cn.melvirio.xihihiuser.bean.UserInfo;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.dialog.ServiceDialog;
import cn.melvirio.xihihiuser.event.LoginEvent;
import cn.melvirio.xihihiuser.event.ThirdEvent;
import cn.melvirio.xihihiuser.event.UserEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.presenter.FourthPresenter;
import cn.melvirio.xihihiuser.ui.LoginActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.DispatchBusinessActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.MessageCenterActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.RechargeBalanceActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.RefundOrderListActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.SystemSettingActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserAddressListActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserCarListActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserCollectActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserCouponListActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserInfoActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserInviteActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserLevelActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserOrderListActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserTalkListActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserWalletActivity;
import cn.melvirio.xihihiuser.ui.second.activity.ShoppingCartActivity;
import cn.melvirio.xihihiuser.view.FourthView;

import com.squareup.otto.Subscribe;

import zm.bus.event.BusProvider;

/**
 * 第四个界面（我）
 */
public class FourthFragment extends BaseFragment implements View.OnClickListener, FourthView {

	/**
	 * Each view field below is assigned in initView, and the click handlers and presenter
	 * callbacks use them without null checks, so initView must have run before any of them is
	 * called.
	 */
	private ImageView iv_user_avatar;
	private TextView tv_user_all_car;// 还款
	private LinearLayout ll_user_due_car;// 到期
	private LinearLayout ll_user_shop;// 商城
	private TextView tv_user_all_order;// 查看全部
	private LinearLayout ll_user_payment;// 待付款
	private LinearLayout ll_user_deliver;// 待发货
	private LinearLayout ll_user_take;// 待收货
	private LinearLayout ll_user_evaluate;// 待评价
	private LinearLayout ll_user_sale;// 退款/售后
	private LinearLayout ll_user_menber;// 会员中心
	private LinearLayout ll_user_car;// 我的车辆
	private LinearLayout ll_user_site;// 收货地址
	private LinearLayout ll_user_myevaluate;// 我的评价
	private LinearLayout ll_user_seller;// 客户经理
	private LinearLayout ll_user_master;
	private LinearLayout ll_user_merchent;// 成为商家
	private LinearLayout ll_user_share;// 邀请有奖
	private ImageView iv_user_message;// 消息
	private ImageView iv_user_setting;// 设置
	private TextView tv_user;// 立即登录
	private LinearLayout ll_user_wallet;// 钱包
	private LinearLayout ll_user_coupon;// 优惠券
	private LinearLayout ll_user_collect;// 我的收藏
	private LinearLayout ll_user_shopping;// 购物车
	private TextView tv_user_wallet_quantity;// 钱包数量
	private TextView tv_user_coupon_quantity;// 优惠券数量
	private TextView tv_user_collect_quantity;// 我的收藏数量
	private TextView tv_user_shopping_quantity;// 购物车数量

	private ImageView iv_fourth_crown; //皇冠
	private TextView tv_fourth_user; // 会员等级
	private LinearLayout ll_fourth;
	private TextView tv_fourth_name;
	/**
	 * Latest non-null user info from the presenter. It is null until the first setUserInfo with
	 * data, and the logout branch of setLoginEvent does not reset it.
	 */
	UserInfo info;
	private LinearLayout ll_fourth_credit; //查看信用记录

	/**
	 * Built once in initView from the host activity and reused for every service-manager click.
	 */
	private ServiceDialog serviceDialog;
	@Override
	public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null root, so the returned view is not attached to container and the XML
		// root gets no layout parameters generated against it.
		return inflater.inflate(R.layout.fragment_fourth, null);
	}
	
	@Override
	public BasePresenter initPresenter() {
		// The presenter is attached to this fragment before it is returned, so its results reach
		// getAboutUs and setUserInfo here. Every cast of mPresenter in this class relies on it
		// being this FourthPresenter.
		FourthPresenter fourthPresenter = new FourthPresenter();
		fourthPresenter.onAttach(this);
		return fourthPresenter;
	}

	@Override
	public void initView(View view) {
		// Each cast assumes the id exists in fragment_fourth with that view type. A missing id
		// gives null, and the setOnClickListener calls below would then throw.
		iv_user_avatar = (ImageView) view.findViewById(R.id.iv_user_avatar);
		tv_user_all_car = (TextView) view.findViewById(R.id.tv_user_all_car);
		ll_user_due_car = (LinearLayout) view.findViewById(R.id.ll_user_due_car);
		ll_user_shop = (LinearLayout) view.findViewById(R.id.ll_user_shop);
		tv_user_all_order = (TextView) view.findViewById(R.id.tv_user_all_order);
		ll_user_payment = (LinearLayout) view.findViewById(R.id.ll_user_payment);
		ll_user_deliver = (LinearLayout) view.findViewById(R.id.ll_user_deliver);
		ll_user_take = (LinearLayout) view.findViewById(R.id.ll_user_take);
		ll_user_evaluate = (LinearLayout) view.findViewById(R.id.ll_user_evaluate);
		ll_user_sale = (LinearLayout) view.findViewById(R.id.ll_user_sale);
		ll_user_menber = (LinearLayout) view.findViewById(R.id.ll_user_menber);
		ll_user_car = (LinearLayout) view.findViewById(R.id.ll_user_car);
		ll_user_site = (LinearLayout) view.findViewById(R.id.ll_user_site);
		ll_user_myevaluate = (LinearLayout) view.findViewById(R.id.ll_user_myevaluate);
		ll_user_seller = (LinearLayout) view.findViewById(R.id.ll_user_seller);
		ll_user_master = (LinearLayout) view.findViewById(R.id.ll_user_master);
		ll_user_merchent = (LinearLayout) view.findViewById(R.id.ll_user_merchent);
		ll_user_share = (LinearLayout) view.findViewById(R.id.ll_user_share);
		iv_user_message = (ImageView) view.findViewById(R.id.iv_user_message);
		iv_user_setting = (ImageView) view.findViewById(R.id.iv_user_setting);
		tv_user = (TextView) view.findViewById(R.id.tv_user);
		ll_user_wallet = (LinearLayout) view.findViewById(R.id.ll_user_wallet);
		ll_user_coupon = (LinearLayout) view.findViewById(R.id.ll_user_coupon);
		ll_user_collect = (LinearLayout) view.findViewById(R.id.ll_user_collect);
		ll_user_shopping = (LinearLayout) view.findViewById(R.id.ll_user_shopping);
		tv_user_wallet_quantity = (TextView) view.findViewById(R.id.tv_user_wallet_quantity);
		tv_user_coupon_quantity = (TextView) view.findViewById(R.id.tv_user_coupon_quantity);
		tv_user_collect_quantity = (TextView) view.findViewById(R.id.tv_user_collect_quantity);
		tv_user_shopping_quantity = (TextView) view.findViewById(R.id.tv_user_shopping_quantity);
		iv_fourth_crown = (ImageView) view.findViewById(R.id.iv_fourth_crown);
		tv_fourth_user = (TextView) view.findViewById(R.id.tv_fourth_user);
		ll_fourth = (LinearLayout) view.findViewById(R.id.ll_fourth);
		tv_fourth_name = (TextView) view.findViewById(R.id.tv_fourth_name);
		ll_fourth_credit = (LinearLayout) view.findViewById(R.id.ll_fourth_credit);
		// All clickable views share this fragment as their listener, and onClick tells them apart
		// by view id.
		ll_fourth_credit.setOnClickListener(this);
		ll_user_wallet.setOnClickListener(this);
		ll_user_coupon.setOnClickListener(this);
		ll_user_collect.setOnClickListener(this);
		ll_user_shopping.setOnClickListener(this);
		tv_user_all_car.setOnClickListener(this);
		ll_user_due_car.setOnClickListener(this);
		ll_user_shop.setOnClickListener(this);
		iv_user_avatar.setOnClickListener(this);
		tv_user_all_order.setOnClickListener(this);
		ll_user_payment.setOnClickListener(this);
		ll_user_deliver.setOnClickListener(this);
		ll_user_take.setOnClickListener(this);
		ll_user_evaluate.setOnClickListener(this);
		ll_user_sale.setOnClickListener(this);
		ll_user_menber.setOnClickListener(this);
		ll_user_car.setOnClickListener(this);
		ll_user_site.setOnClickListener(this);
		ll_user_myevaluate.setOnClickListener(this);
		ll_user_seller.setOnClickListener(this);
		ll_user_master.setOnClickListener(this);
		ll_user_merchent.setOnClickListener(this);
		ll_user_share.setOnClickListener(this);
		iv_user_message.setOnClickListener(this);
		iv_user_setting.setOnClickListener(this);
		tv_fourth_name.setOnClickListener(this);
		serviceDialog = new ServiceDialog(mActivity);
	}
	/**
	 * Latest about-us result. While it is null, the service-manager row does nothing for a
	 * logged-in user.
	 */
	AboutUsBean usBean;
	
	/**
	 * Asks for about-us data whatever the login state, because the service phone comes from it. It
	 * then sets the header for the current login state. Only the logged-in branch requests user
	 * info, which arrives later through setUserInfo.
	 */
	@Override
	public void initData() {
		((FourthPresenter) mPresenter).setAboutUs();
		if (API.isLogin()) {
			iv_user_message.setVisibility(View.VISIBLE);
			iv_user_setting.setVisibility(View.VISIBLE);
			tv_user.setVisibility(View.GONE);

			iv_fourth_crown.setVisibility(View.VISIBLE);
			tv_fourth_user.setVisibility(View.VISIBLE);
			((FourthPresenter) mPresenter).setUserInfo(mActivity);
		}else {
			// In the logged-out header the name view doubles as the login prompt; tapping it opens
			// LoginActivity through the tv_fourth_name case in onClick.
			tv_fourth_name.setText("立即登录");
			iv_user_message.setVisibility(View.GONE);
			iv_user_setting.setVisibility(View.GONE);
			tv_user.setVisibility(View.VISIBLE);

			iv_fourth_crown.setVisibility(View.GONE);
			tv_fourth_user.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Branches read API.isLogin at click time rather than relying on the header, so the target
		// follows the current login state even if the header has not been refreshed yet.
		switch (v.getId()) {
		case R.id.iv_user_avatar:
			// 头像
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, UserInfoActivity.class));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		// The car and shop rows skip the login check and hand off to the third tab. The cast
		// throws ClassCastException if the host activity is not a MainActivity.
		case R.id.ll_user_due_car:
			// 全款到期
			Constant.car = 1;
			// The same number goes into Constant.car and into the ThirdEvent: 1 here and for
			// tv_user_all_car, 2 for the shop row.
			BusProvider.getInstance().post(new ThirdEvent(1)); //全款
			((MainActivity)getActivity()).btn_main_tab3.setChecked(true);
			break;
		case R.id.ll_user_shop:
			// 商城
			Constant.car = 2;
			((MainActivity)getActivity()).btn_main_tab3.setChecked(true);
			// In this branch the tab is checked before the event is posted, the reverse of the
			// due-car branch.
			BusProvider.getInstance().post(new ThirdEvent(2)); //商城
			break;
		case R.id.iv_user_message:
			// 消息
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, MessageCenterActivity.class));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.iv_user_setting:
			// 设置、
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, SystemSettingActivity.class));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.ll_fourth_credit:
			//信用
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, UserLevelActivity.class));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.ll_user_wallet:
			// 钱包
			if (API.isLogin()) {
				// Until user info has loaded, a logged-in tap does nothing. Once it has,
				// balance+"" sends the balance as its string form in the "price" extra, so a
				// balance of 12.5 is passed as "12.5".
				if (info != null)
					startActivity(new Intent(mActivity, UserWalletActivity.class).putExtra("price", info.balance+""));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.ll_user_coupon:
			// 优惠券
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, UserCouponListActivity.class));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.tv_fourth_name:
			// 登陆
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, UserInfoActivity.class));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.ll_user_collect:
			// 我的收藏
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, UserCollectActivity.class));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.ll_user_shopping:
			// 购物车
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, ShoppingCartActivity.class));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.tv_user_shopping_quantity:
			// 购物车
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, ShoppingCartActivity.class));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.tv_user_all_car:
			//全款1
			Constant.car = 1;
			((MainActivity)getActivity()).btn_main_tab3.setChecked(true);
			BusProvider.getInstance().post(new ThirdEvent(1)); //全款
			break;
		case R.id.tv_user_all_order:
			// 全部订单
			if (API.isLogin()) {
				// The index extra picks the starting list: 0 for all orders, then 1 to 4 for the
				// payment, delivery, receipt and review rows below, in that order.
				startActivity(new Intent(mActivity, UserOrderListActivity.class).putExtra("index", 0));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.ll_user_payment:
			// 待付款
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, UserOrderListActivity.class).putExtra("index", 1));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.ll_user_deliver:
			// 待发货
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, UserOrderListActivity.class).putExtra("index", 2));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.ll_user_take:
			// 待收货
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, UserOrderListActivity.class).putExtra("index", 3));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.ll_user_evaluate:
			// 待评价
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, UserOrderListActivity.class).putExtra("index", 4));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.ll_user_sale:
			// 退款/售后
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, RefundOrderListActivity.class));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.ll_user_menber:
			// 会员中心
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, RechargeBalanceActivity.class));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.ll_user_car:
			// 我的车辆
			if (API.isLogin()) {
				// Opened with isReturn set to false, the same flag the address row sends.
				startActivity(new Intent(mActivity, UserCarListActivity.class).putExtra("isReturn",false));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.ll_user_site:
			// 收货地址
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, UserAddressListActivity.class).putExtra("isReturn",false));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.ll_user_myevaluate:
			// 我的评价
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, UserTalkListActivity.class));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.ll_user_seller:
			// 客户经理
			if(API.isLogin()){
				// The phone is set again on each click, so one dialog instance shows the latest
				// about-us value; before the first one has come, the row does nothing.
				if (usBean != null) {
					serviceDialog.setPhone(usBean.servicePhone);
					serviceDialog.showDialog();
				}
			}else{
				startActivity(new Intent(mActivity, LoginActivity.class)); 
			} 
			break;
		case R.id.ll_user_master:
			// Shares DispatchBusinessActivity with the merchant row; only the type extra differs,
			// 1 here and 2 there.
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, DispatchBusinessActivity.class).putExtra("type", 1));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
			break;
		case R.id.ll_user_merchent:
			// 成为商家
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, DispatchBusinessActivity.class).putExtra("type", 2));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			} 
			break;
		case R.id.ll_user_share:
			// 邀请有奖
			if (API.isLogin()) {
				startActivity(new Intent(mActivity, UserInviteActivity.class));
			} else {
				startActivity(new Intent(mActivity, LoginActivity.class));
			}

			break;
		// Ids with no case, including views that have no listener, reach here and do nothing.
		default:
			break;
		}
	}

	/**
	 * Each UserEvent from the bus reloads user info without checking login. The result comes back
	 * through setUserInfo, which ignores null.
	 */
	@Subscribe
	public void getUserEvent(UserEvent event){
		((FourthPresenter) mPresenter).setUserInfo(mActivity);
	}

	/**
	 * Stores the presenter's about-us result as is. A null bean sets usBean back to null, which
	 * makes the service-manager row do nothing again.
	 */
	@Override
	public void getAboutUs(AboutUsBean bean) {
		usBean = bean;
	}

	/**
	 * Type 1 repeats initData's logged-in setup and reloads user info. Type 2 returns the header
	 * and counters to the logged-out look. Any other type changes nothing.
	 */
	@Subscribe
	public void setLoginEvent(LoginEvent loginEvent) {
		if (loginEvent.type == 1) {
			iv_user_message.setVisibility(View.VISIBLE);
			iv_user_setting.setVisibility(View.VISIBLE);
			tv_user.setVisibility(View.GONE);

			iv_fourth_crown.setVisibility(View.VISIBLE);
			tv_fourth_user.setVisibility(View.VISIBLE);
			((FourthPresenter) mPresenter).setUserInfo(mActivity);
		}else if (loginEvent.type == 2) {
			// The avatar goes back to the default image and each counter to "0", but info and
			// usBean keep their last values.
			iv_user_avatar.setImageResource(R.drawable.default_avatar);
			tv_fourth_name.setText("立即登录");
			tv_user_wallet_quantity.setText("0");
			tv_user_coupon_quantity.setText("0");
			tv_user_collect_quantity.setText("0");
			tv_user_shopping_quantity.setText("0");
			iv_user_message.setVisibility(View.GONE);
			iv_user_setting.setVisibility(View.GONE);
			tv_user.setVisibility(View.VISIBLE);

			tv_fourth_user.setVisibility(View.GONE);
			iv_fourth_crown.setVisibility(View.GONE);
		}
	}

	@Override
	public void setUserInfo(UserInfo userInfo) {
		// A null result is ignored, so info and the visible values stay as they were. The wallet
		// row does nothing until info is set here.
		if (userInfo != null) {
			info = userInfo;
			// A non-empty nickname is shown. A null or empty one falls back to the login phone,
			// for example an empty nickName shows loginPhone instead.
			if (!TextUtils.isEmpty(info.nickName)) 
				tv_fourth_name.setText(userInfo.nickName);
			else 
				tv_fourth_name.setText(userInfo.loginPhone);
			tv_fourth_user.setText("会员等级"+userInfo.levelIdLabel);
			// The counters are shown through string concatenation, so a couponNum of 3 is
			// displayed as "3".
			tv_user_wallet_quantity.setText(userInfo.balance+"");
			tv_user_coupon_quantity.setText(userInfo.couponNum+"");
			tv_user_collect_quantity.setText(userInfo.favoriteNum+"");
			tv_user_shopping_quantity.setText(userInfo.cartNum+"");
			// headImg is appended to a fixed host prefix, so it must hold only the path that
			// follows the host. The default avatar is passed to the loader along with the URL and
			// the target view.
			MyApplication.imageLoader.loadImage("https://admin.shop.example" + userInfo.headImg, iv_user_avatar, R.drawable.default_avatar);
		}
	}
}
