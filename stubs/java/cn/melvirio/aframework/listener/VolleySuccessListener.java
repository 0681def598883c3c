/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.listener;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;

/**
 * Reads the server envelope {"code":"200","message":...,"data":...} and hands the whole raw body
 * to {@link #onSuccessResponse(String)} when code is "200". type: 2 or 3 dismiss the loading
 * dialog on success, 3 also toasts the server's message; 0 (the default) does neither. Any other
 * code, or a body that is not JSON, dismisses the loading dialog and toasts the message.
 */
public abstract class VolleySuccessListener implements Response.Listener<String> {

	static final String DEFAULT_TAG = "ZmVolley";
	static final String DEFAULT_FAILURE = "请求失败，请稍后重试";

	protected IBaseView mView;
	private final String tag;
	private final int type;

	public VolleySuccessListener(IBaseView view) {
		this(view, DEFAULT_TAG, 0);
	}

	public VolleySuccessListener(IBaseView view, String tag) {
		this(view, tag, 0);
	}

	public VolleySuccessListener(IBaseView view, String tag, int type) {
		this.mView = view;
		this.tag = tag;
		this.type = type;
	}

	@Override
	public void onResponse(String response) {
		if (handleEnvelope(mView, tag, type, response) != null) {
			onSuccessResponse(response);
		}
	}

	public abstract void onSuccessResponse(String response);

	/**
	 * Logs the body and applies the envelope rules above; returns the parsed envelope when code is
	 * "200", else null.
	 */
	static JSONObject handleEnvelope(IBaseView view, String tag, int type, String response) {
		AtyUtils.i(tag, response);
		JSONObject obj = null;
		try {
			obj = JSON.parseObject(response);
		} catch (RuntimeException e) {
			AtyUtils.i(tag, "Not a JSON object: " + e);
		}
		String message = obj == null ? null : obj.getString("message");
		if (obj != null && "200".equals(obj.getString("code"))) {
			if ((type & 2) != 0 && view != null) {
				view.dismissLoading();
			}
			if (type == 3 && !TextUtils.isEmpty(message)) {
				AtyUtils.showShort(VolleyErrorListener.contextOf(view), message, false);
			}
			return obj;
		}
		if (view != null) {
			view.dismissLoading();
		}
		AtyUtils.showShort(VolleyErrorListener.contextOf(view), TextUtils.isEmpty(message) ? DEFAULT_FAILURE : message,
				false);
		return null;
	}
}
