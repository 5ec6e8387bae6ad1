/*
 * Wraps one inflated list row and stores itself as the row's tag, so a recycled row hands back the
 * same helper along with its cache of looked-up child views. QuickAdapter obtains it through get
 * for each position and passes it to convert, where the setters can be chained because each
 * returns the helper.
 */
package com.zenlelin.library.adapter;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * BaseAdapterHelper 的描述：QuickAdapter 的条目视图持有者，按 id 缓存子控件，设置方法可链式调用。
 */
public class BaseAdapterHelper {

    /**
     * Child views found so far, keyed by view id, so findViewById runs once per id per row.
     */
    private final SparseArray<View> views = new SparseArray<>();

    protected final View convertView;

    int position;

    protected BaseAdapterHelper(ViewGroup parent, int layoutId) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it, which AdapterView would reject.
        convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * A null convertView means there is no row to recycle, so a new one is inflated; otherwise its
     * tag must be a helper made here, or the cast fails.
     */
    static BaseAdapterHelper get(View convertView, ViewGroup parent, int layoutId, int position) {
        BaseAdapterHelper helper = convertView == null
                ? new BaseAdapterHelper(parent, layoutId) : (BaseAdapterHelper) convertView.getTag();
        // Position is updated on every call because a recycled helper still holds the row it
        // showed before.
        helper.position = position;
        return helper;
    }

    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseAdapterHelper setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseAdapterHelper setImageUrl(int viewId, String url, DisplayImageOptions options) {
        ImageView view = getView(viewId);
        // Loading is asynchronous, so the image appears after this returns.
        ImageLoader.getInstance().displayImage(url, view, options);
        return this;
    }
}
