/*
 * Small working replacement of BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base),
 * not served by any registry here, written from how the app calls it.
 */
package com.chad.library.adapter.base.entity;

/**
 * A list item that tells BaseMultiItemQuickAdapter which of its row types it is.
 */
public interface MultiItemEntity {

	int getItemType();
}
