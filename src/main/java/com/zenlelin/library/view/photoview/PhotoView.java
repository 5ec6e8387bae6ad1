/*
 * An ImageView that creates a PhotoViewAttacher for zooming and passes the tap listener on to it.
 * Each image set through setImageDrawable or setImageResource makes the attacher refit the picture
 * and reset the zoom.
 */
package com.zenlelin.library.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * PhotoView 的描述：可缩放的 ImageView（见 PhotoViewAttacher）。
 */
public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        // Null attrs route this constructor through the same attacher setup.
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener l) {
        attacher.setOnViewTapListener(l);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 构造中（父类读取 src 时）attacher 还未创建
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        attacher.update();
    }
}
