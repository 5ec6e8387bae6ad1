/*
 * Builds its own view tree in onCreateView: a ViewPager with a row of dots pinned to the
 * bottom-right corner. setData then installs the page views and one dot per data item. A page
 * listener keeps the dots in step and, in cycle mode, swaps the padding pages for real ones. The
 * runnable next advances one page per tick and reposts itself while wheel is on. Calls must follow
 * onCreateView, because handler, viewPager and indicatorLayout are created there. setCycle should
 * come before setData, since setData picks the starting page from cycle.
 */
package com.zenlelin.library.viewPageCycle;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * CycleViewPager 的描述：图片轮播（平台 Fragment）。循环时 views 的首尾各多一张（最后一张、第一张），
 * 翻到这两张时无声跳到对应的真实页；自动轮播每 time 毫秒翻一页。底部圆点指示当前页。
 */
public class CycleViewPager extends Fragment {

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<ImageView> views;
    /**
     * Read by setData, the scroll listener and showIndicator; it only changes behaviour when views
     * has at least three entries.
     */
    private boolean cycle;
    private boolean wheel;
    /**
     * Delay in milliseconds between automatic page turns, and also the first delay after
     * setWheel(true).
     */
    private int time = 5000;
    private CycleViewPagerHandler handler;

    /**
     * Each run moves one page forward and schedules itself again, so one post keeps the carousel
     * turning until removeCallbacks stops it. With zero or one view it does not repost, so the
     * loop ends there.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && views != null && views.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, time);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler exists only after this point, so setWheel and setTime called earlier would
        // hit a null handler.
        handler = new CycleViewPagerHandler(getActivity());
        FrameLayout root = new FrameLayout(getActivity());
        viewPager = new ViewPager(getActivity());
        root.addView(viewPager);
        indicatorLayout = new LinearLayout(getActivity());
        int pad = dp(8);
        indicatorLayout.setPadding(pad, pad, pad, pad);
        root.addView(indicatorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 停在首尾的附加页时跳到对应的真实页
                int last = views.size() - 1;
                // `last > 1` requires at least three views, the smallest list with a padding page
                // at each end. Example with three ads and views [c', a, b, c, a']: last is 4, so
                // idling on 0 jumps to 3 (c) and idling on 4 jumps to 1 (a).
                if (state == ViewPager.SCROLL_STATE_IDLE && cycle && last > 1) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        // The jump is made with smoothScroll false so it is invisible, and it
                        // happens only at IDLE so a drag in progress is not interrupted.
                        viewPager.setCurrentItem(last - 1, false);
                    } else if (current == last) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
        return root;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /**
     * @param views    要显示的图片（循环时比 list 多首尾两张）
     * @param list     图片数据，圆点个数
     * @param listener 点击回调，未使用时传 null
     */
    public void setData(List<ImageView> views, List<ADInfo> list, Object listener) {
        // The list is kept by reference; the adapter reads it for every count and page lookup.
        this.views = views;
        // Clearing first means repeated setData calls replace the dots rather than adding to them.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ImageView dot = new ImageView(getActivity());
            // Dots are 6dp squares with 3dp side margins, converted to pixels by dp().
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), 0, dp(3), 0);
            indicatorLayout.addView(dot, params);
        }
        // A single item shows no dots.
        indicatorLayout.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CycleViewPager.this.views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = CycleViewPager.this.views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // In cycle mode with padding pages, the first real item sits at index 1, otherwise at
        // index 0.
        int first = cycle && views.size() > 2 ? 1 : 0;
        viewPager.setCurrentItem(first, false);
        showIndicator(first);
    }

    public void setWheel(boolean wheel) {
        this.wheel = wheel;
        // Removing any pending tick first means repeated calls never stack two timers.
        handler.removeCallbacks(next);
        if (wheel) {
            handler.postDelayed(next, time);
        }
    }

    public void setTime(int time) {
        this.time = time;
        // Reapplies the current wheel state so a running carousel restarts its countdown with the
        // new delay.
        setWheel(wheel);
    }

    public void setIndicatorCenter() {
        ((FrameLayout.LayoutParams) indicatorLayout.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayout.requestLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Stops the repeating tick so it does not keep posting after the fragment is gone.
            handler.removeCallbacks(next);
        }
    }

    private void showIndicator(int position) {
        int count = indicatorLayout.getChildCount();
        // Returns early when there are no dots, for example after setData with an empty list,
        // which also avoids a modulo by zero.
        if (count == 0) {
            return;
        }
        // Maps a pager position to a dot. In cycle mode, index 0 is the padding copy of the last
        // item. With three dots, position 0 gives (−1+3)%3 = 2, position 1 gives 0, and position 4
        // gives 3%3 = 0.
        int index = cycle && views.size() > 2 ? (position - 1 + count) % count : position % count;
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white and the others are half-transparent white.
            dot.setColor(i == index ? Color.WHITE : 0x80FFFFFF);
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int dp) {
        // Truncates after scaling: at density 1.5, dp(3) is 4.5, which becomes 4 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
