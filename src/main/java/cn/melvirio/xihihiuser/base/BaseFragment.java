/*
 * Ties a presenter, the event bus and request cancellation to the fragment lifecycle. The host
 * activity is kept from onAttach and provides the loading dialog. REQUEST_TAG is set in onCreate,
 * before any view or request exists. Subclasses build their layout in initFragment and fill it in
 * initView and initData. notifyData reloads only while a view exists.
 */
package cn.melvirio.xihihiuser.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;

/**
 * Base of the app's fragments. onCreateView runs initFragment, initPresenter, onAttachView,
 * initView and initData in that order. The fragment is on the bus from onCreate to onDestroy, its
 * loading dialog is the host activity's, and on destroy its requests (tagged REQUEST_TAG) are
 * cancelled and the presenter detached.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IBaseView {

	protected Activity mActivity;
	protected P mPresenter;
	/** The child fragment manager: children go into this fragment's own layout. */
	protected FragmentManager mFragmentManager;
	/** The Volley tag of this fragment's requests. */
	protected String REQUEST_TAG;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host context must be an Activity; any other context throws ClassCastException here.
		mActivity = (Activity) context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Class name plus identity hash, for example SomeFragment@1a2b3c. Two instances of the
		// same class get different tags, so cancelling one fragment's requests leaves the other's
		// alone.
		REQUEST_TAG = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
		BusProvider.getInstance().register(this);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Taken before initFragment, so subclass setup can already add child fragments.
		mFragmentManager = getChildFragmentManager();
		View view = initFragment(inflater, container, savedInstanceState);
		// A view made again (a pager page re-attached) gets a new presenter; the old one lets go.
		if (mPresenter != null) {
			mPresenter.onDetach();
		}
		// May stay null, since the default initPresenter returns null. The detach calls here and
		// in onDestroy check for that.
		mPresenter = initPresenter();
		onAttachView();
		initView(view);
		initData();
		return view;
	}

	public abstract View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public P initPresenter() {
		return null;
	}

	public void onAttachView() {
	}

	public abstract void initView(View view);

	public abstract void initData();

	/**
	 * Reloads the data when the fragment is shown again.
	 */
	public void notifyData() {
		if (getView() != null) {
			initData();
		}
	}

	@Override
	public void showLoading(String message) {
		// If the host is not an IBaseView the call is ignored and no loading dialog appears.
		if (mActivity instanceof IBaseView) {
			((IBaseView) mActivity).showLoading(message);
		}
	}

	@Override
	public void dismissLoading() {
		if (mActivity instanceof IBaseView) {
			((IBaseView) mActivity).dismissLoading();
		}
	}

	@Override
	public String getRequestTag() {
		return REQUEST_TAG;
	}

	@Override
	public void onDestroy() {
		// Requests are cancelled first, then the presenter is detached and the fragment leaves the
		// bus. This undoes onCreateView and onCreate in reverse order.
		ZmVolley.cancelAll(REQUEST_TAG);
		if (mPresenter != null) {
			mPresenter.onDetach();
		}
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}
}
