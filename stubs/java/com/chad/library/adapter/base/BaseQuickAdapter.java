/*
 * Small working replacement of BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base),
 * not served by any registry here, written from how the app calls it.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over the caller's own list (kept by reference, never copied): each data
 * row inflates the given layout and is filled by {@link #convert}. Header views sit in one
 * full-width row above the data, and positions handed to the listeners are data indexes (headers
 * not counted). An empty view, when set, is shown below the headers while the list is empty.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

	/** View types of the header row and of the empty-view row. */
	public static final int HEADER_VIEW = 0x00000111;
	/**
	 * The library also has loading and footer rows; this stub has only these two kinds of row
	 * besides data rows.
	 */
	public static final int EMPTY_VIEW = 0x00000555;

	/** The context of the RecyclerView, set when the first row is created. */
	protected Context mContext;
	/** The list shown, the caller's own instance. */
	protected List<T> mData;

	private final int layoutResId;
	private LinearLayout headerLayout;
	private FrameLayout emptyLayout;
	private OnItemClickListener onItemClickListener;
	OnItemChildClickListener onItemChildClickListener;

	/**
	 * Tap on a data row.
	 */
	public interface OnItemClickListener {
		void onItemClick(BaseQuickAdapter adapter, View view, int position);
	}

	/**
	 * Tap on a child view registered with {@link BaseViewHolder#addOnClickListener}.
	 */
	public interface OnItemChildClickListener {
		void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
	}

	/**
	 * @param layoutResId the layout inflated for every data row
	 * @param data the list to show, kept as it is; null stands for a new empty list
	 */
	public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
		this.mData = data == null ? new ArrayList<T>() : data;
		this.layoutResId = layoutResId;
	}

	public BaseQuickAdapter(@Nullable List<T> data) {
		this(0, data);
	}

	/**
	 * Fills one data row with its item.
	 */
	protected abstract void convert(K helper, T item);

	/**
	 * Shows another list (kept as it is; null stands for a new empty list) and redraws.
	 */
	public void setNewData(@Nullable List<T> data) {
		this.mData = data == null ? new ArrayList<T>() : data;
		notifyDataSetChanged();
	}

	@NonNull
	public List<T> getData() {
		return mData;
	}

	/**
	 * The item at this data index, or null when there is none.
	 */
	@Nullable
	public T getItem(int position) {
		return position >= 0 && position < mData.size() ? mData.get(position) : null;
	}

	public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
		this.onItemChildClickListener = listener;
	}

	/**
	 * Adds a view at the bottom of the header row.
	 *
	 * @return its index among the header views
	 */
	public int addHeaderView(View header) {
		if (headerLayout == null) {
			headerLayout = new LinearLayout(header.getContext());
			headerLayout.setOrientation(LinearLayout.VERTICAL);
		}
		headerLayout.addView(header);
		if (headerLayout.getChildCount() == 1) {
			notifyItemInserted(0);
		}
		return headerLayout.getChildCount() - 1;
	}

	public void removeHeaderView(View header) {
		if (getHeaderLayoutCount() == 0) {
			return;
		}
		headerLayout.removeView(header);
		if (headerLayout.getChildCount() == 0) {
			notifyItemRemoved(0);
		}
	}

	/**
	 * 1 while there is a header view, else 0: the number of rows before the first data row.
	 */
	public int getHeaderLayoutCount() {
		return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
	}

	/**
	 * The view shown (full width, below the headers) while the list is empty.
	 */
	public void setEmptyView(View emptyView) {
		if (emptyLayout == null) {
			emptyLayout = new FrameLayout(emptyView.getContext());
		}
		emptyLayout.removeAllViews();
		emptyLayout.addView(emptyView);
		notifyDataSetChanged();
	}

	private boolean isEmptyShown() {
		return emptyLayout != null && emptyLayout.getChildCount() > 0 && mData.isEmpty();
	}

	@Override
	public int getItemCount() {
		// With headers and an empty list, this stub shows the header row and the empty row
		// together. The library by default shows only the empty view unless header-and-empty is
		// turned on.
		return getHeaderLayoutCount() + (isEmptyShown() ? 1 : mData.size());
	}

	@Override
	public int getItemViewType(int position) {
		int headers = getHeaderLayoutCount();
		if (position < headers) {
			return HEADER_VIEW;
		}
		if (isEmptyShown()) {
			return EMPTY_VIEW;
		}
		return getDefItemViewType(position - headers);
	}

	/**
	 * The view type of the data row at this data index.
	 */
	protected int getDefItemViewType(int position) {
		return 0;
	}

	/**
	 * The layout inflated for data rows of this view type.
	 */
	protected int getLayoutId(int viewType) {
		return layoutResId;
	}

	@NonNull
	@Override
	@SuppressWarnings("unchecked")
	public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		mContext = parent.getContext();
		View view;
		if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
			// A fresh holder row each time: the header (or empty) views move into it when bound,
			// so a row still animating out never holds them twice.
			view = new FrameLayout(mContext);
			view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
		}
		// This is always a plain BaseViewHolder cast to K. The library builds the K subclass by
		// reflection, so an adapter declared with a BaseViewHolder subclass as K gets a different
		// object here.
		BaseViewHolder holder = new BaseViewHolder(view);
		holder.adapter = this;
		return (K) holder;
	}

	@Override
	public void onBindViewHolder(@NonNull final K holder, int position) {
		int viewType = holder.getItemViewType();
		if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
			moveInto((ViewGroup) holder.itemView, viewType == HEADER_VIEW ? headerLayout : emptyLayout);
			return;
		}
		if (onItemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(BaseQuickAdapter.this, v,
								holder.getLayoutPosition() - getHeaderLayoutCount());
					}
				}
			});
		}
		convert(holder, mData.get(position - getHeaderLayoutCount()));
	}

	private static void moveInto(ViewGroup row, View content) {
		ViewParent parent = content.getParent();
		if (parent != row) {
			if (parent != null) {
				((ViewGroup) parent).removeView(content);
			}
			row.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Under a GridLayoutManager the header and empty-view rows take the whole width.
	 */
	@Override
	public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			final GridLayoutManager gridManager = (GridLayoutManager) manager;
			gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					int type = getItemViewType(position);
					return type == HEADER_VIEW || type == EMPTY_VIEW ? gridManager.getSpanCount() : 1;
				}
			});
		}
	}
}
