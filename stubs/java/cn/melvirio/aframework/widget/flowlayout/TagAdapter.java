/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.widget.flowlayout;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Makes the tag views of a {@link TagFlowLayout}, one per item of the caller's list. The list
 * is kept by reference: change it, then call {@link #notifyDataChanged()}.
 */
public abstract class TagAdapter<T> {

	protected Context context;
	private final List<T> data;
	private TagFlowLayout layout;

	public TagAdapter(Context context, List<T> data) {
		this.context = context;
		this.data = data;
	}

	public abstract View getView(FlowLayout parent, int position, T t);

	/**
	 * Rebuilds the tags of the layout this adapter is set on.
	 */
	public void notifyDataChanged() {
		if (layout != null) {
			layout.rebuild();
		}
	}

	int getCount() {
		return data == null ? 0 : data.size();
	}

	T getItem(int position) {
		return data.get(position);
	}

	void setLayout(TagFlowLayout layout) {
		this.layout = layout;
	}
}
