/*
 * Small working replacement of the grid dividers of com.scwang.smartrefresh.layout.divider (not
 * served by any registry here), written from how the app calls them.
 */
package com.scwang.smartrefresh.layout.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Even gaps of one size and colour between the cells of a grid (the span count comes from the
 * GridLayoutManager). The adapter's header row and any row after the data (its empty view) get
 * no gap. With includeEdge the outer edges of the grid get the gap too.
 */
public class GridItemDecoration2 extends RecyclerView.ItemDecoration {

	private final Context context;
	private final BaseQuickAdapter adapter;
	private final boolean includeEdge;
	private final Paint paint = new Paint();
	private int size;

	public GridItemDecoration2(Context context, BaseQuickAdapter adapter, boolean includeEdge) {
		this.context = context;
		this.adapter = adapter;
		this.includeEdge = includeEdge;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.TRANSPARENT);
	}

	/**
	 * The gap size, from a dimension resource.
	 */
	public void setDecorationHeightRes(@DimenRes int resId) {
		size = context.getResources().getDimensionPixelSize(resId);
	}

	/**
	 * The gap colour, from a colour resource.
	 */
	public void setDecorationColorRes(@ColorRes int resId) {
		paint.setColor(ContextCompat.getColor(context, resId));
	}

	/**
	 * The data index of the child's row, or -1 for a header, empty-view or unknown row.
	 */
	private int dataIndex(View child, RecyclerView parent) {
		int position = parent.getChildAdapterPosition(child);
		if (position == RecyclerView.NO_POSITION) {
			position = parent.getChildLayoutPosition(child);
		}
		int index = position - adapter.getHeaderLayoutCount();
		return index >= 0 && index < adapter.getData().size() ? index : -1;
	}

	private static int spanCount(RecyclerView parent) {
		RecyclerView.LayoutManager manager = parent.getLayoutManager();
		return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int index = dataIndex(view, parent);
		if (index < 0) {
			outRect.set(0, 0, 0, 0);
			return;
		}
		int spans = spanCount(parent);
		int column = index % spans;
		if (includeEdge) {
			outRect.left = size - column * size / spans;
			outRect.right = (column + 1) * size / spans;
			outRect.top = index < spans ? size : 0;
			outRect.bottom = size;
		} else {
			outRect.left = column * size / spans;
			outRect.right = size - (column + 1) * size / spans;
			outRect.top = index >= spans ? size : 0;
			outRect.bottom = 0;
		}
	}

	/**
	 * Paints the gap around each data cell in the gap colour.
	 */
	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (paint.getColor() == Color.TRANSPARENT) {
			return;
		}
		RecyclerView.LayoutManager manager = parent.getLayoutManager();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (dataIndex(child, parent) < 0) {
				continue;
			}
			int left = manager.getDecoratedLeft(child);
			int top = manager.getDecoratedTop(child);
			int right = manager.getDecoratedRight(child);
			int bottom = manager.getDecoratedBottom(child);
			c.drawRect(left, top, right, child.getTop(), paint);
			c.drawRect(left, child.getBottom(), right, bottom, paint);
			c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
			c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
		}
	}
}
