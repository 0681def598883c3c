/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.listener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;

/**
 * Like {@link VolleySuccessListener}, but on code "200" parses "data" with fastjson into a mutable
 * list of T for {@link #onDatasResponse(List)}: an array gives its items, an object a one-item
 * list, an absent or null data an empty list.
 */
public abstract class VolleyDatasListener<T> implements Response.Listener<String> {

	protected IBaseView mView;
	private final String tag;
	private final int type;
	private final Class<T> clazz;

	public VolleyDatasListener(IBaseView view, Class<T> clazz) {
		this(view, VolleySuccessListener.DEFAULT_TAG, 0, clazz);
	}

	public VolleyDatasListener(IBaseView view, String tag, Class<T> clazz) {
		this(view, tag, 0, clazz);
	}

	public VolleyDatasListener(IBaseView view, String tag, int type, Class<T> clazz) {
		this.mView = view;
		this.tag = tag;
		this.type = type;
		this.clazz = clazz;
	}

	@Override
	public void onResponse(String response) {
		JSONObject obj = VolleySuccessListener.handleEnvelope(mView, tag, type, response);
		if (obj == null) {
			return;
		}
		List<T> list = new ArrayList<>();
		try {
			Object data = obj.get("data");
			if (data instanceof JSONArray) {
				list.addAll(((JSONArray) data).toJavaList(clazz));
			} else if (data instanceof JSONObject) {
				list.add(((JSONObject) data).toJavaObject(clazz));
			}
		} catch (RuntimeException e) {
			AtyUtils.i(tag, "Data not readable as " + clazz.getSimpleName() + ": " + e);
		}
		onDatasResponse(list);
	}

	public abstract void onDatasResponse(List<T> datas);
}
