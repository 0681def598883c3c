/*
 * Small working replacement of BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base),
 * not served by any registry here, written from how the app calls it.
 */
package com.chad.library.adapter.base;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The row holder of a BaseQuickAdapter: finds the row's views by id once and keeps them, with
 * chainable setters for the common view properties.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();

	/** The adapter that created this holder, for the child-click listener. */
	BaseQuickAdapter adapter;

	public BaseViewHolder(View view) {
		super(view);
	}

	/**
	 * The view with this id inside the row, looked up once and then kept.
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V getView(@IdRes int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (V) view;
	}

	public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
		TextView view = getView(viewId);
		view.setText(value);
		return this;
	}

	public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
		ImageView view = getView(viewId);
		view.setImageResource(imageResId);
		return this;
	}

	public BaseViewHolder setChecked(@IdRes int viewId, boolean checked) {
		// The view is cast to Checkable without a check, so a view that is not Checkable throws.
		// The library skips such a view instead.
		View view = getView(viewId);
		((Checkable) view).setChecked(checked);
		return this;
	}

	public BaseViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
		View view = getView(viewId);
		view.setBackgroundResource(backgroundRes);
		return this;
	}

	public BaseViewHolder setTextColor(@IdRes int viewId, @ColorInt int textColor) {
		TextView view = getView(viewId);
		view.setTextColor(textColor);
		return this;
	}

	/**
	 * Makes a tap on this child view reach the adapter's OnItemChildClickListener, with the child
	 * view and the row's data index (headers not counted). Without a listener a tap does nothing.
	 */
	public BaseViewHolder addOnClickListener(@IdRes final int viewId) {
		View view = getView(viewId);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressWarnings("unchecked")
			public void onClick(View v) {
				if (adapter != null && adapter.onItemChildClickListener != null) {
					adapter.onItemChildClickListener.onItemChildClick(adapter, v,
							getLayoutPosition() - adapter.getHeaderLayoutCount());
				}
			}
		});
		return this;
	}
}
