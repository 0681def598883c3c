/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter (GridView, ListView) that inflates one layout per cell and hands its
 * {@link ZmHolder} to {@link #init(ZmHolder, Object, int)}.
 */
public abstract class ZmAdapter<T> extends BaseAdapter {

	protected Context mContext;
	private List<T> list;
	private final int layoutId;

	public ZmAdapter(Context context, List<T> list, int layoutId) {
		this.mContext = context;
		this.list = list;
		this.layoutId = layoutId;
	}

	/**
	 * Replaces the data; the caller notifies the change.
	 */
	public void setList(List<T> list) {
		this.list = list;
	}

	public abstract void init(ZmHolder holder, T item, int position);

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
			convertView.setTag(new ZmHolder(convertView));
		}
		init((ZmHolder) convertView.getTag(), getItem(position), position);
		return convertView;
	}
}
