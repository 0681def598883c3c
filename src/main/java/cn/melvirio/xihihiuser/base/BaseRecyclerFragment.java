/*
 * The paging state lives in pageindex, loading and hasMore. initData sets loading, and the
 * presenter answers through onRefreshResponse or onRefreshError; both clear loading and stop the
 * refresh spinner. The scroll listener asks for the next page only when no load is running, the
 * last page was full, and the list can scroll no further down. Subclasses supply the layout
 * manager, adapter, URL, params and parsing. The other hooks are optional and run from initView in
 * a fixed order.
 */
package cn.melvirio.xihihiuser.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melvirio.aframework.presenter.PullToRefreshPresenter;
import cn.melvirio.aframework.presenter.PullToRefreshVolleyPresenter;
import cn.melvirio.aframework.view.IPullToRefreshView;
import cn.melvirio.xihihiuser.R;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the paged list screens (layout fragment_base_recycler): a list with slots above it
 * (topLayout), below it (bottomLayout) and over it (endLayout). Each initData loads one page of
 * setUrl/setParams through the presenter; filterResponse turns the body into the page's rows (null
 * for a failure or no data). Page 1 replaces dataList, later pages are appended. Pulling down
 * reloads page 1, scrolling to the end loads the next page until a page has fewer than
 * {@link #PAGE_SIZE} rows.
 */
public abstract class BaseRecyclerFragment<T> extends BaseFragment<PullToRefreshPresenter>
		implements IPullToRefreshView {

	/** Rows of a full page: the pageSize the subclasses send. */
	private static final int PAGE_SIZE = 10;

	/** The rows shown; the same list throughout, handed to the adapter. */
	protected List<T> dataList = new ArrayList<>();
	/** The page being loaded, from 1. */
	protected int pageindex = 1;
	protected BaseQuickAdapter<T, BaseViewHolder> adapter;
	protected RecyclerView refreshView;
	protected ViewGroup rootLayout, topLayout, bottomLayout, endLayout;

	private SwipeRefreshLayout refreshLayout;
	/**
	 * True from initData until a reply or an error arrives. While true, scrolling to the end
	 * starts no further page load.
	 */
	private boolean loading;
	/**
	 * Set false once a page comes back null or with fewer than PAGE_SIZE rows. initView resets it
	 * and every reply sets it again.
	 */
	private boolean hasMore = true;

	@Override
	public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_base_recycler, container, false);
	}

	@Override
	public PullToRefreshPresenter initPresenter() {
		return new PullToRefreshVolleyPresenter();
	}

	@Override
	public void onAttachView() {
		// onAttachView runs right after initPresenter, so mPresenter is the VolleyPresenter built
		// above and is not null here.
		mPresenter.onAttach(this);
	}

	@Override
	public void initView(View view) {
		// A view made again starts over at page 1, replacing the rows it had.
		pageindex = 1;
		hasMore = true;
		rootLayout = (ViewGroup) view.findViewById(R.id.ll_base_root);
		topLayout = (ViewGroup) view.findViewById(R.id.fl_base_top);
		bottomLayout = (ViewGroup) view.findViewById(R.id.fl_base_bottom);
		endLayout = (ViewGroup) view.findViewById(R.id.fl_base_end);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_base_refresh);
		refreshView = (RecyclerView) view.findViewById(R.id.rv_base_list);
		// The layout manager comes first: the adapter sets the grid's header span when attached.
		refreshView.setLayoutManager(initLayoutManager());
		adapter = initAdapter();
		initHeaderView(adapter);
		RecyclerView.ItemDecoration decoration = initItemDecoration();
		if (decoration != null) {
			refreshView.addItemDecoration(decoration);
		}
		refreshView.setAdapter(adapter);
		View emptyView = setEmptyView();
		if (emptyView != null) {
			adapter.setEmptyView(emptyView);
		}
		initTopView();
		initBottomView();
		initEndView();
		setRefreshView();
		// With refresh mode off, the swipe is disabled and no scroll listener is added, so
		// pageindex stays at 1.
		boolean refreshMode = setRefreshMode();
		refreshLayout.setEnabled(refreshMode);
		if (refreshMode) {
			refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					refresh();
				}
			});
			refreshView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					// dy > 0 limits this to downward scrolls, and canScrollVertically(1) being
					// false means the bottom has been reached. For example, after a 10-row page 1
					// with hasMore still true, reaching the end moves pageindex to 2 and loads
					// page 2.
					if (dy > 0 && !loading && hasMore && !recyclerView.canScrollVertically(1)) {
						pageindex++;
						initData();
					}
				}
			});
		}
	}

	/**
	 * Loads the page pageindex.
	 */
	@Override
	public void initData() {
		// Set before the request goes out, so scrolling during the request cannot start a second
		// load.
		loading = true;
		mPresenter.getData(setUrl(), setParams());
	}

	/**
	 * Loads page 1 again.
	 */
	public void refresh() {
		// Does not check loading, and leaves hasMore as it is until the page-1 reply sets it
		// again.
		pageindex = 1;
		initData();
	}

	@Override
	public void notifyData() {
		if (getView() != null) {
			refresh();
		}
	}

	@Override
	public void onRefreshResponse(String response) {
		List<T> list = filterResponse(response);
		if (pageindex == 1) {
			// The old rows are cleared only when the new page 1 arrives, so they stay visible
			// during a pull-down.
			dataList.clear();
		}
		if (list != null) {
			dataList.addAll(list);
		}
		// For example, a 10-row page keeps hasMore true. A 7-row page or a null result sets it
		// false, and no more pages load until a later reply is full again.
		hasMore = list != null && list.size() >= PAGE_SIZE;
		adapter.notifyDataSetChanged();
		finishLoading();
	}

	@Override
	public void onRefreshError(VolleyError error) {
		// The page is asked for again on the next scroll to the end.
		if (pageindex > 1) {
			// For example, a failed page 3 puts pageindex back to 2, so the listener's next
			// increment asks for 3 again. At page 1 nothing changes and dataList keeps its rows.
			pageindex--;
		}
		finishLoading();
	}

	private void finishLoading() {
		loading = false;
		// refreshLayout stays null until initView has run.
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
	}

	public abstract RecyclerView.LayoutManager initLayoutManager();

	public abstract BaseQuickAdapter<T, BaseViewHolder> initAdapter();

	public abstract String setUrl();

	public abstract Map<String, String> setParams();

	/**
	 * The rows of one page from the raw body; null for a failure or no data.
	 */
	public abstract List<T> filterResponse(String response);

	public RecyclerView.ItemDecoration initItemDecoration() {
		return null;
	}

	public void initHeaderView(BaseQuickAdapter<T, BaseViewHolder> adapter) {
	}

	public void initTopView() {
	}

	public void initBottomView() {
	}

	public void initEndView() {
	}

	/**
	 * Styling hook, run once the views exist.
	 */
	public void setRefreshView() {
	}

	/**
	 * False turns pull-to-refresh and loading more off; refresh() still reloads.
	 */
	public boolean setRefreshMode() {
		return true;
	}

	/**
	 * The view shown while the list is empty; null for none.
	 */
	public View setEmptyView() {
		return null;
	}
}
