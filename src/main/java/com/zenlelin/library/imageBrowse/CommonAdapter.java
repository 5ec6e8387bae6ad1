/*
 * An adapter over a list the caller owns, read directly without copying, so the caller calls
 * notifyDataSetChanged after changing it. Each row comes from ViewHolder.get, recycled through the
 * row tag, and is filled by the subclass's convert.
 */
package com.zenlelin.library.imageBrowse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * CommonAdapter 的描述：单一条目布局的列表适配器，子类只需实现 convert。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private final List<T> mDatas;

    private final int itemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mDatas = mDatas;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(convertView, parent, itemLayoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item);
}
