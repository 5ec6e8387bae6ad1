/*
 * Base adapter for single-layout lists. getView inflates resourceId only when no recycled row is
 * offered, and calls newView once on that fresh row so subclasses can attach their holder. It then
 * binds every row through holderView with the item at that position.
 */
package com.zenlelin.opp.im.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：新建行时调用 newView 建立 holder，每次绑定调用 holderView(行, 数据项, 位置)，默认交给 holderView(行, 数据项)。
 */
public abstract class MBaseAdapter extends BaseAdapter {

	protected Context context;

	protected List data;

	private int resourceId;

	private LayoutInflater inflater;

	public MBaseAdapter(Context context, List<?> data, int resourceId) {
		this.context = context;
		this.data = data;
		this.resourceId = resourceId;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row or item lookup is made for it.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with attachToRoot false lets the layout's root parameters be resolved
			// without adding the row; the list adds it itself.
			convertView = inflater.inflate(resourceId, parent, false);
			newView(convertView);
		}
		// Binding runs for both fresh and recycled rows, so holderView must overwrite every field
		// a previous item set.
		holderView(convertView, data.get(position), position);
		return convertView;
	}

	protected abstract void newView(View convertView);

	protected abstract void holderView(View convertView, Object itemObject);

	/**
	 * Subclasses that need the row index override this overload; the default drops it.
	 */
	protected void holderView(View convertView, Object itemObject, int position) {
		holderView(convertView, itemObject);
	}
}
