/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * The views of one {@link ZmAdapter} cell, each looked up once by id.
 */
public class ZmHolder {

	private final View itemView;
	private final SparseArray<View> views = new SparseArray<>();

	public ZmHolder(View itemView) {
		this.itemView = itemView;
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = itemView.findViewById(id);
			views.put(id, view);
		}
		return (V) view;
	}
}
