/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A {@link FlowLayout} whose children are the tags of a {@link TagAdapter}. Clicks and the
 * selected look are the tag views' own (set up in the adapter's getView).
 */
public class TagFlowLayout extends FlowLayout {

	private TagAdapter<?> adapter;

	public TagFlowLayout(Context context) {
		this(context, null);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(TagAdapter adapter) {
		if (this.adapter != null && this.adapter != adapter) {
			this.adapter.setLayout(null);
		}
		this.adapter = adapter;
		adapter.setLayout(this);
		rebuild();
	}

	void rebuild() {
		removeAllViews();
		int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
		for (int i = 0; i < adapter.getCount(); i++) {
			View tag = makeTag(adapter, i);
			// Tags inflated without a parent have no layout params of their own: space them.
			if (tag.getLayoutParams() == null) {
				MarginLayoutParams lp = generateDefaultLayoutParams();
				lp.setMargins(gap, gap, gap, gap);
				tag.setLayoutParams(lp);
			}
			addView(tag);
		}
	}

	private <T> View makeTag(TagAdapter<T> adapter, int position) {
		return adapter.getView(this, position, adapter.getItem(position));
	}
}
