/*
 * A container that turns over-scrolling its content into pull-to-refresh. The constructor adds two
 * progress spinners as children, and the first other child is treated as the content.
 * onInterceptTouchEvent takes over a drag once the content cannot scroll further that way, and
 * onTouchEvent moves the content by half the drag to reveal a spinner. On release, the layout
 * either enters the refreshing state and calls the listener, or springs back. While refreshing,
 * touches pass straight to the content until setRefreshing(false).
 */
package com.zenlelin.library.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * RefreshLayout 的描述：下拉刷新、上拉加载的容器，内含一个可滚动的控件（ListView、ScrollView 等）。
 * 内容已在顶部时下拉、已到底部时上拉，拉过一定距离松手即进入刷新状态并回调 OnRefreshListener；
 * 可拉的方向由 setDirection 决定。加载完成后调用 setRefreshing(false)。
 */
public class RefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    /**
     * Minimum drag in pixels before a move counts as a pull.
     */
    private final int touchSlop;
    /** 进度圈大小，也是触发刷新需要拉动的距离 */
    private final int indicatorSize;
    private final ProgressBar header;
    private final ProgressBar footer;
    private RefreshLayoutDirection direction = RefreshLayoutDirection.BOTH;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    /** 1 正在下拉，-1 正在上拉，0 未拉动 */
    private int pull;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 40 dp in pixels, e.g. 120 at density 3.
        indicatorSize = (int) (40 * getResources().getDisplayMetrics().density);
        header = new ProgressBar(context);
        footer = new ProgressBar(context);
        header.setVisibility(INVISIBLE);
        footer.setVisibility(INVISIBLE);
        // Added before any inflated children, so the spinners take indexes 0 and 1 and are drawn
        // under the content, which covers them until show moves it.
        addView(header);
        addView(footer);
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        listener = l;
    }

    public void setDirection(RefreshLayoutDirection d) {
        direction = d;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * true 时显示顶部进度圈（不回调）；false 时结束刷新并复位。
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // true reveals only the header; false puts the content back and hides both spinners.
        show(refreshing ? 1 : 0, refreshing ? indicatorSize : 0);
    }

    /**
     * The first child other than the two spinners; null until content is added. Callers check for
     * null before calling pullDirection.
     */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers. The spinners get exactly indicatorSize square, and the
        // content fills the area inside the padding.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int indicatorSpec = MeasureSpec.makeMeasureSpec(indicatorSize, MeasureSpec.EXACTLY);
        header.measure(indicatorSpec, indicatorSpec);
        footer.measure(indicatorSpec, indicatorSpec);
        View target = getTarget();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int left = (width - indicatorSize) / 2;
        // Spinners are centered horizontally at the very top and bottom, ignoring padding.
        header.layout(left, 0, left + indicatorSize, indicatorSize);
        footer.layout(left, height - indicatorSize, left + indicatorSize, height);
        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        }
    }

    /** 拉动方向：内容在顶端时下拉、在底端时上拉，且 direction 允许 */
    private int pullDirection(float dy) {
        View target = getTarget();
        // canScrollVertically(-1) is false when the content is at its top, and (1) is false at its
        // bottom. TOP blocks pull-up, BOTTOM blocks pull-down, and BOTH allows both.
        if (dy > touchSlop && direction != RefreshLayoutDirection.BOTTOM && !target.canScrollVertically(-1)) {
            return 1;
        } else if (dy < -touchSlop && direction != RefreshLayoutDirection.TOP && !target.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || getTarget() == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Unless the layout is disabled or refreshing, each gesture's down passes through
            // here, so downY is set even when the content takes the touch.
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pull = pullDirection(ev.getY() - downY);
        }
        // Once a pull is detected, the layout takes the rest of the gesture and the content
        // receives a cancel.
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing, returning false here and in onInterceptTouchEvent leaves touches to
        // the content.
        if (!isEnabled() || refreshing || getTarget() == null) {
            return false;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Set here when the content did not take the down event and the layout receives
                // the moves directly.
                if (pull == 0) {
                    pull = pullDirection(dy);
                }
                // 拉动距离减半，拉过头不再增加
                float offset = pull == 1 ? Math.max(0, dy) / 2 : pull == -1 ? Math.min(0, dy) / 2 : 0;
                // Clamped to twice indicatorSize. With indicatorSize 120, a 300 px drag down moves
                // the content 150, and a 600 px drag stops at 240.
                show(pull, Math.max(-indicatorSize * 2, Math.min(indicatorSize * 2, offset)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The threshold uses the raw drag: half of it must reach indicatorSize, which is
                // 240 px at indicatorSize 120.
                if (pull != 0 && Math.abs(dy) / 2 >= indicatorSize) {
                    refreshing = true;
                    // The content is held one spinner height away so that spinner stays visible
                    // while refreshing; the listener is called after this.
                    show(pull, pull * indicatorSize);
                    if (listener != null) {
                        if (pull == 1) {
                            listener.onPullDownToRefresh();
                        } else {
                            listener.onPullUpToRefresh();
                        }
                    }
                } else {
                    show(0, 0);
                }
                // Reset so the next gesture detects its direction afresh.
                pull = 0;
                break;
        }
        // Keeps receiving the gesture even when nothing is being pulled.
        return true;
    }

    /** 把内容移开 offset，露出对应一端的进度圈 */
    private void show(int which, float offset) {
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(offset);
        }
        // which picks the end, 1 for the header and -1 for the footer; an offset of 0 hides both.
        header.setVisibility(which == 1 && offset != 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(which == -1 && offset != 0 ? VISIBLE : INVISIBLE);
    }
}
