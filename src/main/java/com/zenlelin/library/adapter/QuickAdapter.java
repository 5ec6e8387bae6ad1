/*
 * Keeps its own list of items and hands each row to the subclass's convert through a recycled
 * BaseAdapterHelper. Every mutator changes the list and then calls notifyDataSetChanged so the
 * attached list redraws.
 */
package com.zenlelin.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * QuickAdapter 的描述：单一条目布局的列表适配器，子类只需实现 convert。
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    private final int layoutResId;

    /**
     * Items are added into this list by add, addAll and replaceAll, so later changes to a list
     * passed in do not reach the adapter.
     */
    private final List<T> data = new ArrayList<>();

    public QuickAdapter(Context context, int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(convertView, parent, layoutResId, position);
        convert(helper, getItem(position));
        // Returns the helper's row view, which is also the convertView the list hands back when
        // recycling.
        return helper.convertView;
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);

    public void add(T elem) {
        data.add(elem);
        notifyDataSetChanged();
    }

    public void addAll(List<T> elems) {
        data.addAll(elems);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> elems) {
        // Clearing first and then adding leaves the list holding exactly elems.
        data.clear();
        data.addAll(elems);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
