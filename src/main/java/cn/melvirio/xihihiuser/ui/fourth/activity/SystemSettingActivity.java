/*
 * Shows the settings screen and binds its rows to clicks. The rows open the password, phone,
 * about, feedback and help screens, log the user out, clear the app cache, or ask the presenter
 * for the latest Android version. initData writes the cache size into the label that initView
 * binds, so it depends on initView having run first. Version data comes back through
 * getXhhSysAndroidVersion, which stores it in androidVersion and opens an UpgradeDialog. That
 * dialog's onClick(int) then reads the stored value, so the callback has to run before the dialog
 * is clicked.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AsyncRun;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.XhhSysAndroidVersion;
import cn.melvirio.xihihiuser.dialog.UpgradeDialog;
import cn.melvirio.xihihiuser.event.LoginEvent;
import cn.melvirio.xihihiuser.jpush.JPushUtils;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.presenter.SystemSettingPresenter;
import cn.melvirio.xihihiuser.view.SystemSettingView;

import java.util.List;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class SystemSettingActivity extends
		BaseActivity<SystemSettingPresenter> implements View.OnClickListener,
		SystemSettingView, UpgradeDialog.OnClickListementUpgrade {

	private TextView tv_system_quit;
	protected TextView tv_update_passwprd;
	protected TextView tv_update_paymentcode;
	protected TextView tv_update_phone;
	protected TextView tv_setting_addgoods;
	protected TextView tv_setting_feedback;
	protected TextView tv_setting_faq;
	protected TextView tv_new;
	protected TextView tv_version_name;
	protected TextView tv_upgrade;
	protected TextView tv_setting_cache;
	private RelativeLayout rl_setting_upgrading;
	/**
	 * Created on the first logout click and kept. Later clicks reuse the same dialog with a
	 * shorter confirm path that skips the loading text and the delay.
	 */
	private DefaultHintDialog defaultHintDialog;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setBackImage(R.drawable.back_black).setTitle("系统设置").create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_system_setting);
	}

	@Override
	public SystemSettingPresenter initPresenter() {
		return new SystemSettingPresenter();
	}

	@Override
	public void onAttachView() {
		super.onAttachView();
		// Registers this activity as the presenter's view, so presenter callbacks such as
		// getXhhSysAndroidVersion reach this screen.
		mPresenter.onAttach(this);
	}

	@Override
	public void initView() {
		super.initView();
		tv_update_passwprd = (TextView) findViewById(R.id.tv_update_passwprd);
		tv_update_paymentcode = (TextView) findViewById(R.id.tv_update_paymentcode);
		tv_update_phone = (TextView) findViewById(R.id.tv_update_phone);
		tv_setting_addgoods = (TextView) findViewById(R.id.tv_setting_addgoods);
		tv_setting_feedback = (TextView) findViewById(R.id.tv_setting_feedback);
		tv_setting_faq = (TextView) findViewById(R.id.tv_setting_faq);
		tv_new = (TextView) findViewById(R.id.tv_new);
		rl_setting_upgrading = (RelativeLayout) findViewById(R.id.rl_setting_upgrading);
		tv_version_name = (TextView) findViewById(R.id.tv_version_name);
		tv_upgrade = (TextView) findViewById(R.id.tv_upgrade);
		tv_setting_cache = (TextView) findViewById(R.id.tv_setting_cache);
		tv_system_quit = (TextView) findViewById(R.id.tv_system_quit);
		tv_system_quit.setOnClickListener(this);
		tv_update_passwprd.setOnClickListener(this);
		tv_update_paymentcode.setOnClickListener(this);
		tv_update_phone.setOnClickListener(this);
		tv_setting_addgoods.setOnClickListener(this);
		tv_setting_feedback.setOnClickListener(this);
		tv_setting_faq.setOnClickListener(this);
		tv_version_name.setOnClickListener(this);
		tv_setting_cache.setOnClickListener(this);
		// The version label and the upgrade row both lead to the same presenter version check,
		// mPresenter.setBanBen.
		rl_setting_upgrading.setOnClickListener(this);
	}

	/**
	 * Holds the formatted size text from AtyUtils. It stays null if reading the size throws, and
	 * the label then receives null text.
	 */
	private String totalCacheSize;

	@Override
	public void initData() {

		try {
			totalCacheSize = AtyUtils.getTotalCacheSize(mActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_setting_cache.setText(totalCacheSize);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_system_quit:
			// First logout path. It clears stored preferences, shows a loading message and sets
			// the push alias to an empty string. A background task then waits 3000 ms and hops
			// back to the main thread to dismiss the loading, show a toast, set RESULT_OK and
			// finish.
			if (defaultHintDialog == null) {
				defaultHintDialog = new DefaultHintDialog(mActivity);
				defaultHintDialog.showHintDialog2("是否提出洗嗨嗨用户端",
						new DefaultHintDialogListener() {

							@Override
							public void clickConfirmButton() {
								SpUtils.clearData(mActivity);
								showLoading("正在退出登录...");
								JPushUtils.getInstance().setAlias("");
								// 等待三秒钟
								AsyncRun.runInBack(new Runnable() {
									@Override
									public void run() {
										try {
											Thread.sleep(3000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}

										// The dismissal, toast and finish touch the UI, so they
										// are posted back to the main thread rather than run on
										// the background thread that slept.
										AsyncRun.runInMain(new Runnable() {
											@Override
											public void run() {
												dismissLoading();

												AtyUtils.showShort(mActivity,
														"退出成功", false);
												setResult(Activity.RESULT_OK);
												finish();

											}
										});

									}
								});

								// Runs as soon as the background task is queued, not after the
								// 3000 ms wait. The event post and finish therefore happen before
								// the delayed toast.
								BusProvider.getInstance().post(
										new LoginEvent(2));
								finish();

							}

							@Override
							public void clickCancelButton() {
								defaultHintDialog.dismissDialog();
							}
						});

			} else {
				// Later clicks reuse the kept dialog. Confirming here clears data, resets the
				// alias, posts the same LoginEvent and finishes, with no loading message and no
				// delay.
				defaultHintDialog.showHintDialog2("是否提出洗嗨嗨用户端",
						new DefaultHintDialogListener() {
							@Override
							public void clickConfirmButton() {
								SpUtils.clearData(mActivity);
								JPushUtils.getInstance().setAlias("");
								BusProvider.getInstance().post(
										new LoginEvent(2));
								finish();
							}

							@Override
							public void clickCancelButton() {
								defaultHintDialog.dismissDialog();
							}
						});

			}
			break;

		case R.id.tv_update_passwprd:
			startActivity(new Intent(mActivity, UpdateLoginPwdActivity.class));
			break;
		case R.id.tv_update_paymentcode:
			// The stored pay password decides the target screen. An empty or absent value (default
			// "") opens SetPayPwdActivity, and anything else opens ModifyPayPwdActivity. Both
			// branches close this screen.
			String payPassword = (String) SpUtils.getData(mActivity,
					"payPassword", "");
			if (TextUtils.isEmpty(payPassword)) {
				startActivity(new Intent(mActivity, SetPayPwdActivity.class));
				finish();
			} else {
				startActivity(new Intent(mActivity, ModifyPayPwdActivity.class));
				finish();

			}

			break;
		case R.id.tv_update_phone:
			startActivity(new Intent(mActivity, UpdatePhoneActivity.class));
			break;
		case R.id.tv_setting_addgoods:
			startActivity(new Intent(mActivity, AboutUsActivity.class));
			break;
		case R.id.tv_setting_feedback:
			startActivity(new Intent(mActivity, FeedBackActivity.class));
			break;
		case R.id.tv_setting_faq:
			// 常见问题
			startActivity(new Intent(mActivity, QuesListActivity.class));
			break;
		case R.id.tv_version_name:
			mPresenter.setBanBen();
			break;

		case R.id.tv_setting_cache:// 清除缓存
			clearAppCache();
			break;
		case R.id.rl_setting_upgrading:// 版本更新
			mPresenter.setBanBen();

			break;
		default:
			break;

		}
	}

	/**
	 * 清理缓存
	 */
	protected void clearAppCache() {

		try {
			// Compares the formatted size text against "0.0Byte". If it already matches, there is
			// nothing to clear and only a hint is shown. Otherwise all cache is cleared and the
			// size is read again. The image toast and the label reset appear only when that second
			// reading is exactly "0.0Byte". Any exception is only printed.
			if (TextUtils.equals(AtyUtils.getTotalCacheSize(mActivity),
					"0.0Byte")) {
				AtyUtils.showShort(mActivity, "已清除全部缓存!", true);
			} else {
				AtyUtils.clearAllCache(mActivity);
				if (TextUtils.equals(AtyUtils.getTotalCacheSize(mActivity),
						"0.0Byte")) {
					Toast toast = Toast.makeText(mActivity, "清除成功啦！",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);

					tv_setting_cache.setText("0.0Byte");

					ImageView imageCodeProject = new ImageView(mActivity);
					imageCodeProject.setImageResource(R.drawable.delete_cache);
					toast.setView(imageCodeProject);
					toast.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新
	 */
	public void getGengXin() {
		// Fetches version info straight over Volley instead of through the presenter. Only the
		// first entry of the returned list is used, and an empty or null list does nothing.
		final IBaseView mView = (IBaseView) mActivity;
		mView.showLoading("正在检测.....");

		ZmStringRequest zmStringRequest = new ZmStringRequest(
				"https://admin.example/rest/getXhhSysAndroidVersion", API.getUserTokenMap(),
				new VolleyDatasListener<XhhSysAndroidVersion>(mView, "安卓版本信息",
						XhhSysAndroidVersion.class) {

					@Override
					public void onDatasResponse(
							final List<XhhSysAndroidVersion> datas) {
						if (datas != null && datas.size() > 0) {

							// Integer.valueOf throws NumberFormatException for a non-numeric
							// version string. Example: server "12" against a local versionCode of
							// 11 gives 12 > 11 and shows the dialog, while 11 or lower shows
							// nothing.
							Integer androidVersion = Integer
									.valueOf(datas.get(0).memberAndroidversion);

							int versionCode = AtyUtils.getVersionCode(mActivity);

							if (androidVersion > versionCode) {
								DefaultHintDialog upgradeDialog = new DefaultHintDialog(
										mActivity);

								// When memberAndroidisupdate is "1", any dismissal of the dialog
								// also finishes this activity.
								if (datas.get(0).memberAndroidisupdate
										.equals("1")) {
									upgradeDialog
											.setOnDismissListener(new DialogInterface.OnDismissListener() {

												@Override
												public void onDismiss(
														DialogInterface dialog) {
													SystemSettingActivity.this
															.finish();

												}
											});

								}

								upgradeDialog.showHintDialog2(
										datas.get(0).memberAndroidtitle,
										datas.get(0).memberAndroidcontents,
										new ConfirmHintDialogListener() {

											@Override
											public void clickConfirmButton() {
												// The download address is the fixed host followed by
												// the file path from the server.
												AtyUtils.openBrowser(
														mActivity,
														"https://admin.example"
																+ datas.get(0).memberAndroidfilepath);
											}
										});
							}
						}
					}
				}, new VolleyErrorListener(mView, "安卓版本信息"));
		ZmVolley.request(zmStringRequest, mView.getRequestTag());
	}

	/**
	 * 版本更新
	 */
	XhhSysAndroidVersion androidVersion;

	@Override
	public void getXhhSysAndroidVersion(XhhSysAndroidVersion data) {
		// Stored before the dialog is shown, because the dialog's click callback reads it later.
		androidVersion = data;
		UpgradeDialog upgradeDialog = new UpgradeDialog(mActivity);
		upgradeDialog.setOnClickListementUpgrade(this);
		upgradeDialog.showUpgradeDialog(data.memberAndroidtitle,
				data.memberAndroidcontents);
	}

	@Override
	public void onClick(int type) {
		// Type 1 opens the download link in a browser. Any other type finishes this screen only
		// when memberAndroidisupdate is "1"; otherwise nothing happens here.
		if (type == 1) {
			AtyUtils.openBrowser(mActivity, "https://admin.example"
					+ androidVersion.memberAndroidfilepath);
		} else {
			if (androidVersion.memberAndroidisupdate.equals("1")) {
				finish();
			}
		}
	}

}
