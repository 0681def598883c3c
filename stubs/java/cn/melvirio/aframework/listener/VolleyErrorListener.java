/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.listener;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;

/**
 * A failed request (no answer, HTTP error, no url): logs it, dismisses the loading dialog and
 * toasts the message given (else "网络异常，请稍后重试"). The string of the two-argument form is a log tag.
 */
public class VolleyErrorListener implements Response.ErrorListener {

	static final String DEFAULT_MESSAGE = "网络异常，请稍后重试";

	protected IBaseView mView;
	private final String tag;
	private final String errorMessage;

	public VolleyErrorListener(IBaseView view) {
		this(view, VolleySuccessListener.DEFAULT_TAG, DEFAULT_MESSAGE);
	}

	public VolleyErrorListener(IBaseView view, String tag) {
		this(view, tag, DEFAULT_MESSAGE);
	}

	public VolleyErrorListener(IBaseView view, String tag, String errorMessage) {
		this.mView = view;
		this.tag = tag;
		this.errorMessage = errorMessage;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		AtyUtils.i(tag, "Request failed: " + error);
		if (mView != null) {
			mView.dismissLoading();
		}
		AtyUtils.showShort(contextOf(mView), TextUtils.isEmpty(errorMessage) ? DEFAULT_MESSAGE : errorMessage, false);
	}

	/**
	 * The view itself when it is a Context (an activity), else the application.
	 */
	static Context contextOf(IBaseView view) {
		return view instanceof Context ? (Context) view : AfApplication.getContext();
	}
}
