/*
 * Builds a full-screen black pager of zoomable photos in code, with no layout file, from the paths
 * in the launching intent's extras. Each page is a PhotoView created on demand and filled by the
 * shared ImageLoader. The default picture shows while loading, for an empty path and on failure. A
 * tap on any page finishes the activity. A white "current/total" counter sits bottom-centre, is
 * refreshed by a page-change listener and is hidden when "onlyOne" is true.
 */
package com.zenlelin.library.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlelin.library.view.photoview.PhotoView;
import com.zenlelin.library.view.photoview.PhotoViewAttacher;

/**
 * DisplayPhotoActivity 的描述：全屏查看一组图片，可左右翻页、缩放，单击关闭。
 * Extras："imagePaths"（String[]）、"position"（起始页）、"onlyOne"（只有一张时不显示页码）、
 * "defaultPic"（加载中与失败时的图片资源）。
 */
public class DisplayPhotoActivity extends Activity {

    private String[] paths;

    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        paths = extras.getStringArray("imagePaths");
        int defaultPic = extras.getInt("defaultPic");
        // Memory and disk caching let a page that the pager destroyed and later re-creates reload
        // without another download; a missing "defaultPic" reads as 0.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultPic).showImageForEmptyUri(defaultPic).showImageOnFail(defaultPic)
                .cacheInMemory(true).cacheOnDisk(true).build();
        final PhotoViewAttacher.OnViewTapListener close = new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        };

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the PhotoView itself as the page key, so a page matches
                // its view by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photo = new PhotoView(container.getContext());
                photo.setOnViewTapListener(close);
                // displayImage loads asynchronously, so the page is returned at once and the
                // picture appears later.
                ImageLoader.getInstance().displayImage(paths[position], photo, options);
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager);

        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(0, 0, 0, 40);
        indicator.setVisibility(extras.getBoolean("onlyOne") ? View.GONE : View.VISIBLE);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + paths.length);
            }
        });
        // A missing "position" extra reads as 0, the first page.
        int position = extras.getInt("position");
        pager.setCurrentItem(position);
        // Sets the counter for the starting page directly, because the listener is not called when
        // the pager opens on page 0; e.g. position 2 with 5 paths shows "3/5".
        indicator.setText((position + 1) + "/" + paths.length);
        setContentView(root);
    }
}
