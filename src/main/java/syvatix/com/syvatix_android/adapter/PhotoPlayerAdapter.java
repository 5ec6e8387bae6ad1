/*
 * Pages through VideoPic pictures, creating a zoomable PhotoView for each page and removing it
 * when the pager discards that page.
 */
package syvatix.com.syvatix_android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.ClippingPicture;
import com.zenlelin.library.util.PatternUtils;
import com.zenlelin.library.view.photoview.PhotoView;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.bean.VideoPic;

/**
 * 图片翻页：每页一个 PhotoView，网址用 Glide 加载，其余按本地文件读取
 */
public class PhotoPlayerAdapter extends PagerAdapter {

    private Context context;
    private List<VideoPic> data;

    public PhotoPlayerAdapter(Context context, List<VideoPic> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        String path = data.get(position).getPicPath();
        // Empty paths show default_image.
        if (CheckUtil.isNull(path)) {
            photoView.setImageResource(R.drawable.default_image);
        } else if (PatternUtils.getInstance().checkURL(path)) {
            Glide.with(context.getApplicationContext()).load(path).dontAnimate().into(photoView);
        } else {
            photoView.setImageBitmap(ClippingPicture.decodeBitmapSd(path));
        }
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem rebuilds a page when it comes back, so removing it loses nothing.
        container.removeView((View) object);
    }
}
