/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.melvirio.aframework.manager.AtyManager;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;

/**
 * The base of every screen. Inside onCreate it runs, in this order: initIntent, initTitlebar,
 * initContent (which calls setContent; a screen that sets none gets a FrameLayout with id
 * fl_fragment), initPresenter, onAttachView, initView, initData. It registers the screen on the
 * bus and in AtyManager, and on destroy cancels the screen's requests (tagged REQUEST_TAG) and
 * detaches the presenter.
 */
public abstract class AfActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseView {

	protected Activity mActivity;
	protected Context mContext;
	protected FragmentManager mFragmentManager;
	protected P mPresenter;
	protected BaseTitlebar titlebar;
	/** The Volley tag of this screen's requests. */
	protected String REQUEST_TAG;

	private boolean contentSet;
	private ProgressDialog loadingDialog;
	private long lastBackTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mContext = this;
		mFragmentManager = getSupportFragmentManager();
		REQUEST_TAG = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
		AtyManager.getInstance().addActivity(this);
		BusProvider.getInstance().register(this);

		initIntent(getIntent());
		titlebar = initTitlebar();
		initContent(savedInstanceState);
		if (!contentSet) {
			FrameLayout container = new FrameLayout(this);
			container.setId(cn.melvirio.xihihiuser.R.id.fl_fragment);
			setContent(container);
		}
		mPresenter = initPresenter();
		onAttachView();
		initView();
		initData();
	}

	public void initIntent(Intent intent) {
	}

	/**
	 * The title bar put above the content; null for none.
	 */
	public BaseTitlebar initTitlebar() {
		return null;
	}

	public abstract void initContent(Bundle savedInstanceState);

	public P initPresenter() {
		return null;
	}

	public void onAttachView() {
	}

	public void initView() {
	}

	public abstract void initData();

	/**
	 * Shows the layout below the title bar.
	 */
	public void setContent(int layoutResId) {
		FrameLayout content = contentFrame();
		getLayoutInflater().inflate(layoutResId, content, true);
	}

	/**
	 * Shows the view below the title bar.
	 */
	public void setContent(View view) {
		FrameLayout content = contentFrame();
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		content.addView(view);
	}

	/** A fresh screen root: the title bar (if any) over a frame that takes the rest. */
	private FrameLayout contentFrame() {
		contentSet = true;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		if (titlebar != null) {
			if (titlebar.getParent() != null) {
				((ViewGroup) titlebar.getParent()).removeView(titlebar);
			}
			root.addView(titlebar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		FrameLayout content = new FrameLayout(this);
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		return content;
	}

	@Override
	public void showLoading(String msg) {
		if (isFinishing()) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		loadingDialog.setMessage(msg);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	@Override
	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public String getRequestTag() {
		return REQUEST_TAG;
	}

	/**
	 * Whether swiping the screen away is allowed; this replacement has no swipe-back, so the
	 * answer changes nothing.
	 */
	public boolean enableSliding() {
		return true;
	}

	/**
	 * The first call toasts msg; a second call within millis finishes every screen.
	 */
	public void doubleClickExit(int millis, String msg) {
		long now = System.currentTimeMillis();
		if (now - lastBackTime > millis) {
			lastBackTime = now;
			AtyUtils.showShort(this, msg, false);
		} else {
			AtyManager.getInstance().finishAllActivity();
		}
	}

	public void hideSoftKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * Asks for every permission of the manifest that is not granted yet.
	 */
	public void requestAllPermissions() {
		List<String> missing = new ArrayList<>();
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
			if (info.requestedPermissions != null) {
				for (String permission : info.requestedPermissions) {
					if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
						missing.add(permission);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		if (!missing.isEmpty()) {
			ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 0);
		}
	}

	@Override
	protected void onDestroy() {
		dismissLoading();
		ZmVolley.cancelAll(REQUEST_TAG);
		if (mPresenter != null) {
			mPresenter.onDetach();
		}
		BusProvider.getInstance().unregister(this);
		AtyManager.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
