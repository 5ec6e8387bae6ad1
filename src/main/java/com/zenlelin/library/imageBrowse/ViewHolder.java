/*
 * Reuses BaseAdapterHelper's row inflation, tag and view cache for CommonAdapter, and adds display
 * of local image files through ImageLoader.
 */
package com.zenlelin.library.imageBrowse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlelin.library.adapter.BaseAdapterHelper;

/**
 * ViewHolder 的描述：CommonAdapter 的条目视图持有者（BaseAdapterHelper 加上本地图片显示）。
 */
public class ViewHolder extends BaseAdapterHelper {

    private ViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    static ViewHolder get(View convertView, ViewGroup parent, int layoutId) {
        // A recycled row's tag must be a ViewHolder made here; unlike BaseAdapterHelper.get, no
        // position is recorded.
        return convertView == null ? new ViewHolder(parent, layoutId) : (ViewHolder) convertView.getTag();
    }

    View getConvertView() {
        return convertView;
    }

    /**
     * 显示本地图片（url 为文件路径）。
     */
    public ViewHolder setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.getInstance().displayImage("file://" + url, view);
        return this;
    }
}
