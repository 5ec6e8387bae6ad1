/*
 * Creates one center-cropped ImageView per URL and starts loading the image into it through the
 * ImageLoader singleton.
 */
package com.zenlelin.library.viewPageCycle;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ViewFactory 的描述：生成轮播用的 ImageView 并加载图片
 */
public class ViewFactory {

    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(url, imageView);
        return imageView;
    }
}
