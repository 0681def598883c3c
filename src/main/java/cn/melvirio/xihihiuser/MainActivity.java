/*
 * Hosts the app's four main tabs, each a lazily created fragment in one container; checking a
 * tab's radio button is the single path that switches tabs. Startup, new intents and Otto bus
 * events all switch tabs by checking a button, which routes through onCheckedChanged. Tab 3 is
 * shown only when logged in; otherwise the login screen opens. Startup asks the presenter for the
 * app version and, when logged in, the user info; these come back through setVersion and
 * getUserInfo, which may open the upgrade or new-coupon dialog. The first location fix after the
 * view is built is posted once on the bus as a FirstEvent.
 */
package cn.melvirio.xihihiuser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import cn.melvirio.aframework.bean.AppVersion;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihiuser.base.BasePayBMapLocationActivity;
import cn.melvirio.xihihiuser.bean.UserInfo;
import cn.melvirio.xihihiuser.chat.MyChatService;
import cn.melvirio.xihihiuser.dialog.InputPayPwdDialog;
import cn.melvirio.xihihiuser.dialog.NewCouponDialog;
import cn.melvirio.xihihiuser.dialog.UpgradeDialog;
import cn.melvirio.xihihiuser.event.BusinessPayEvent;
import cn.melvirio.xihihiuser.event.CategoryEvent;
import cn.melvirio.xihihiuser.event.FirstEvent;
import cn.melvirio.xihihiuser.event.MainEvent;
import cn.melvirio.xihihiuser.event.ShopPingEvent;
import cn.melvirio.xihihiuser.event.UserEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.presenter.MainPresenter;
import cn.melvirio.xihihiuser.ui.LoginActivity;
import cn.melvirio.xihihiuser.ui.first.FirstFragment;
import cn.melvirio.xihihiuser.ui.fourth.FourthFragment;
import cn.melvirio.xihihiuser.ui.second.SecondFragment;
import cn.melvirio.xihihiuser.ui.third.ThirdFragment;
import cn.melvirio.xihihiuser.view.MainView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MyLocationData;
import com.squareup.otto.Subscribe;
import com.wangzhen.statusbar.DarkStatusBar;

import zm.bus.event.BusProvider;

public class MainActivity extends BasePayBMapLocationActivity<MainPresenter> implements MainView,
		CompoundButton.OnCheckedChangeListener, NewCouponDialog.OnClickEment, UpgradeDialog.OnClickListementUpgrade {
	/**
	 * Read from the launch intent; 0 (also the default when the extra is absent) starts on tab 1
	 * and any other value starts on tab 4, as initData decides.
	 */
	private int btn_main;
	// true until the first location has been posted
	public boolean bo;

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_main);
	}

	@Override
	public void initIntent(Intent intent) {
		super.initIntent(intent);
		btn_main = intent.getIntExtra("btn_main", 0);
	}

	public RadioButton btn_main_tab1, btn_main_tab2, btn_main_tab3, btn_main_tab4;

	@Override
	public void initView() {
		super.initView();
		DarkStatusBar.get().fitLight(this);
		btn_main_tab1 = (RadioButton) findViewById(R.id.btn_main_tab1);
		btn_main_tab2 = (RadioButton) findViewById(R.id.btn_main_tab2);
		btn_main_tab3 = (RadioButton) findViewById(R.id.btn_main_tab3);
		btn_main_tab4 = (RadioButton) findViewById(R.id.btn_main_tab4);
		// Reset each time the view is built, so the next location fix is posted again; its current
		// value is also passed to the login screen as isRecty.
		bo = true;
		// Listeners are set only after every button is found; from here on, any setChecked(true)
		// that changes a button's state drives a tab switch.
		btn_main_tab1.setOnCheckedChangeListener(this);
		btn_main_tab2.setOnCheckedChangeListener(this);
		btn_main_tab3.setOnCheckedChangeListener(this);
		btn_main_tab4.setOnCheckedChangeListener(this);
	}

	/**
	 * Last tab opened without needing login (1, 2 or 4); tab 3 is never stored, and it stays 0
	 * until a tab is chosen, so setMainEvent then does nothing.
	 */
	int type;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button acts; unchecked notifications fall through.
		if (isChecked) {
			switch (buttonView.getId()) {
				case R.id.btn_main_tab1:
					setTabSelection(1);
					if (isChecked)
						type = 1;
					break;
				case R.id.btn_main_tab2:
					setTabSelection(2);
					if (isChecked)
						type = 2;
					break;
				case R.id.btn_main_tab3:
					// Logged out, the fragment is left as it was and only the login screen starts.
					if (API.isLogin()) {
						setTabSelection(3);
					} else {
						startActivity(new Intent(mActivity, LoginActivity.class)
								.putExtra("isRecty", bo));
					}
					break;
				case R.id.btn_main_tab4:
					setTabSelection(4);
					if (isChecked)
						type = 4;
					break;
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Index 0 (also the default) or any value outside 1–4 leaves the current tab; 3 still goes
		// through the login check in onCheckedChanged.
		int index = intent.getIntExtra("index", 0);
		switch (index) {
			case 1:
				btn_main_tab1.setChecked(true);
				break;
			case 2:
				btn_main_tab2.setChecked(true);
				break;
			case 3:
				btn_main_tab3.setChecked(true);
				break;
			case 4:
				btn_main_tab4.setChecked(true);
				break;
			default:
				break;
		}
	}

	private FirstFragment fragment1;
	private SecondFragment fragment2;
	private ThirdFragment fragment3;
	private FourthFragment fragment4;
	/**
	 * Tab most recently passed to setTabSelection.
	 */
	private int index;

	/**
	 * Tabs 1 and 4 use the light status bar style, 2 and 3 the dark one. All existing fragments
	 * are hidden before the chosen one is added or shown. Example: selecting tab 2 the first time
	 * creates fragment2 and adds it; selecting it again shows it and calls notifyData, so
	 * notifyData never runs on first display.
	 */
	private void setTabSelection(int index) {
		this.index = index;
		if (this.index == 1 || this.index == 4) {
			DarkStatusBar.get().fitLight(this);
		} else {
			DarkStatusBar.get().fitDark(this);
		}
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
			case 1:
				if (fragment1 == null) {
					fragment1 = new FirstFragment();
					transaction.add(R.id.fl_main_fragment, fragment1);
				} else {
					transaction.show(fragment1);
					fragment1.notifyData();
				}
				break;
			case 2:
				if (fragment2 == null) {
					fragment2 = new SecondFragment();
					transaction.add(R.id.fl_main_fragment, fragment2);
				} else {
					transaction.show(fragment2);
					fragment2.notifyData();
				}
				break;
			case 3:
				if (fragment3 == null) {
					fragment3 = new ThirdFragment();
					transaction.add(R.id.fl_main_fragment, fragment3);
				} else {
					transaction.show(fragment3);
					fragment3.notifyData();
				}
				break;
			case 4:
				if (fragment4 == null) {
					fragment4 = new FourthFragment();
					transaction.add(R.id.fl_main_fragment, fragment4);
				} else {
					transaction.show(fragment4);
					fragment4.notifyData();
				}
				break;
		}
		// Allows the switch even after the activity state is saved, as can happen when a bus event
		// arrives in the background; such a change may be lost if state is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Fragments still null were never added, so they are skipped.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (transaction != null) {
			if (fragment1 != null) {
				transaction.hide(fragment1);
			}
			if (fragment2 != null) {
				transaction.hide(fragment2);
			}
			if (fragment3 != null) {
				transaction.hide(fragment3);
			}
			if (fragment4 != null) {
				transaction.hide(fragment4);
			}
		}
	}

	@Override
	public MainPresenter initPresenter() {
		return new MainPresenter();
	}

	@Override
	public void onAttachView() {
		mPresenter.onAttach(this);
	}

	@Override
	public void initData() {
		// The result arrives in setVersion.
		mPresenter.getVersion(null);
		// 显示哪一个fragment
		if (btn_main == 0) {
			btn_main_tab1.setChecked(true);
		} else {
			btn_main_tab4.setChecked(true);
		}
		// 如果已经登录设置用户数据
		if (API.isLogin()) {
			mPresenter.setUserInfo(mActivity);
		}
		// The stored flag defaults to false, so the chat service starts only once the flag has
		// been saved as true.
		boolean isloginchat = (boolean) SpUtils.getData(mActivity, "is_login_chat", false);
		if (isloginchat) {
			startService(new Intent(mActivity, MyChatService.class));
		}
	}

	AppVersion version;

	@Override
	public void setVersion(AppVersion appversion) {
		// The dialog opens only when the server version code exceeds the installed one;
		// AndroidTitle is passed as the dialog's first argument and AndroidContents as the second.
		// The version is kept for onClick(int).
		if (appversion != null) {
			version = appversion;
			int ver = version.AndroidVersion;
			String msg = version.AndroidContents;
			String url = version.AndroidTitle;
			if (ver > AtyUtils.getVersionCode(mActivity)) {
				UpgradeDialog dialog = new UpgradeDialog(mActivity);
				dialog.setOnClickListementUpgrade(this);
				dialog.showUpgradeDialog(url, msg);
			}
		}
	}

	@Override
	public boolean enableSliding() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are consumed and passed to doubleClickExit with a 2000 ms window and a
		// prompt; returning true skips the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			doubleClickExit(2000, "再按一次返回键退出程序");
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onLocationSuccess(BDLocation location, MyLocationData locData) {
		if (location != null) {
			// Clearing the flag before posting keeps later fixes from posting again.
			if (bo) {
				bo = false;
				BusProvider.getInstance().post(new FirstEvent(location.getCity(), location.getAddress().address));
			}
		}
	}

	@Subscribe
	public void updateCategoryEvent(CategoryEvent event) {
		// Type 2 returns to tab 1; other types are ignored.
		if (event.type == 2) {
			btn_main_tab1.setChecked(true);
		}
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

	@Subscribe
	public void setMainEvent(MainEvent event) {
		// Re-checks the last remembered tab. If that button is already checked, CompoundButton
		// reports no change, so nothing is re-shown.
		switch (type) {
			case 1:
				btn_main_tab1.setChecked(true);
				break;
			case 2:
				btn_main_tab2.setChecked(true);
				break;
			case 4:
				btn_main_tab4.setChecked(true);
				break;
		}
	}

	@Override
	public void getUserInfo(UserInfo info) {
		// The new-coupon dialog opens only when showCoupon is "0"; a null info shows nothing.
		if (info != null && info.showCoupon.equals("0")) {
			NewCouponDialog dialog = new NewCouponDialog(mActivity);
			dialog.setOnClickEment(this);
			dialog.showNewCouponDialog();
		}
	}

	@Subscribe
	public void setLogonEvent(UserEvent event) {
		// After a login event the user info reloads, which can again open the coupon dialog.
		mPresenter.setUserInfo(mActivity);
	}

	InputPayPwdDialog inputPayPwdDialog;

	@Override
	public void addPayOrder(int payType, String paypwd) {
		// Only the pay type travels on the bus; subscribers of BusinessPayEvent place the order.
		BusProvider.getInstance().post(new BusinessPayEvent(payType));
	}

	@Subscribe
	public void setShopPingEvent(ShopPingEvent event) {
		// Type 1 checks tab 2 and type 2 checks tab 3, which still requires login; other types are
		// ignored.
		switch (event.type) {
			case 1:
				btn_main_tab2.setChecked(true);
				break;
			case 2:
				btn_main_tab3.setChecked(true);
				break;
		}
	}

	@Override
	public void OnClick() {
		mPresenter.setUserInfo(mActivity);
	}

	@Override
	public void onClick(int type) {
		if (type == 1) {
			AtyUtils.openBrowser(mActivity, "https://admin.example" + version.AndroidFilePath);
		} else {
			if (version.AndroidIsUpdate)
				finish();
		}
	}


}
