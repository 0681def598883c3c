/*
 * Small working replacement of the grid dividers of com.scwang.smartrefresh.layout.divider (not
 * served by any registry here), written from how the app calls them.
 */
package com.scwang.smartrefresh.layout.divider;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The same grid gaps as {@link GridItemDecoration2}; the app puts it on a three-column grid.
 */
public class GridItemDecoration3 extends GridItemDecoration2 {

	public GridItemDecoration3(Context context, BaseQuickAdapter adapter, boolean includeEdge) {
		super(context, adapter, includeEdge);
	}
}
