/*
 * Base adapter for two-level lists. group holds the header items and child holds one list per
 * group at the same index. Each getter indexes into these lists directly. Group and child views
 * are inflated from their own layouts only when no recycled view is given; newGroup or newChild
 * runs once on each fresh view, and holderGroup or holderChild binds data on every call.
 */
package com.zenlelin.opp.im.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * 分组列表适配器基类：group 为分组数据，child.get(i) 为第 i 组的子项。
 */
public abstract class MExpandAdapter<T> extends BaseExpandableListAdapter {

	protected Context context;

	protected List<?> group;

	/**
	 * Must contain a list for every group index, even an empty one, because getChildrenCount and
	 * getChild index it without checks.
	 */
	protected List<List<T>> child;

	private int groupLayout;

	private int childLayout;

	private LayoutInflater inflater;

	public MExpandAdapter(Context context, List<?> group, List<List<T>> child, int groupLayout, int childLayout) {
		this.context = context;
		this.group = group;
		this.child = child;
		this.groupLayout = groupLayout;
		this.childLayout = childLayout;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		// A null group list yields no groups, so no child lookups are made.
		return group == null ? 0 : group.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return child.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public T getChild(int groupPosition, int childPosition) {
		return child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only the child's position, so the same id repeats across groups;
		// hasStableIds returning false tells the list not to rely on them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(groupLayout, parent, false);
			newGroup(convertView);
		}
		// Group binding receives the expanded state and position, so a subclass can, for example,
		// flip an arrow icon.
		holderGroup(convertView, group.get(groupPosition), isExpanded, groupPosition);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(childLayout, parent, false);
			newChild(convertView);
		}
		// Child binding receives only the item, with no positions or last-child flag.
		holderChild(convertView, getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	protected abstract void newGroup(View view);

	protected abstract void newChild(View view);

	protected abstract void holderGroup(View view, Object group, boolean isExpanded, int groupPosition);

	protected abstract void holderChild(View view, T child);
}
