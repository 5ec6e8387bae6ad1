package syvatix.com.syvatix_android.view.autoscrollview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * PagerAdapter whose pages are plain views: a page removed from the pager is kept and handed to
 * getView again as convertView for the next page that is created.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final LinkedList<View> recycled = new LinkedList<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, recycled.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.offer(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
