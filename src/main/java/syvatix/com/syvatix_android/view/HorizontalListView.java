/*
 * Lays adapter items out left to right and scrolls them by changing a scroll position. Touches
 * reach the children first, then a GestureDetector, which turns drags and flings into a new target
 * nextX and requests layout. Each onLayout clamps nextX and derives the pixel shift dx from
 * currentX. It then recycles children pushed off either edge, fetches adapter views to fill gaps,
 * and lays the children out in a row. A running fling keeps posting layout requests until the
 * Scroller finishes.
 */
package syvatix.com.syvatix_android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A list that lays its items out left to right and scrolls sideways. Only the items in view are
 * attached; items scrolled out are kept per view type and handed back to the adapter as
 * convertView. Taps and long presses go to the AdapterView listeners.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** Adapter index left of the first attached child, and of the next item to the right. */
    private int leftIndex = -1;
    /**
     * Attached children hold positions leftIndex+1 up to rightIndex-1, so child i is adapter
     * position leftIndex+1+i; tap and long-press handling rely on this.
     */
    private int rightIndex = 0;
    /** Scroll position now and after this layout pass, and its maximum once the end is reached. */
    private int currentX;
    private int nextX;
    /**
     * Integer.MAX_VALUE leaves scrolling right uncapped until fillList adds the last item; reset
     * restores it.
     */
    private int maxX = Integer.MAX_VALUE;
    /** Left edge of the first attached child. */
    private int displayOffset;
    /**
     * Set by the observer and consumed by the next onLayout, which rebuilds the children but keeps
     * the scroll position.
     */
    private boolean dataChanged;
    /**
     * Holds one queue of detached views per adapter view type, indexed by getItemViewType, and
     * rebuilt by reset for each adapter.
     */
    private final List<LinkedList<View>> recycled = new ArrayList<>();
    private final Scroller scroller;
    private final GestureDetector gesture;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The rebuild waits for onLayout, so that it can carry the current scroll position
            // over.
            dataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getParent() != null) {
                    // Once the detector reports a drag, the parent may no longer take the gesture,
                    // for example a vertical scroll container.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is previous minus current x, so dragging the finger 30 px left adds 30
                // and reveals items further right.
                nextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated so that a leftward fling raises the scroll position; the
                // fling is bounded to 0 through maxX, and onLayout reads its current x.
                scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int index = childAt(e);
                if (index >= 0) {
                    // Turns the child index into an adapter position; for example leftIndex 4 and
                    // the third child, index 2, give position 7.
                    int position = leftIndex + 1 + index;
                    performItemClick(getChildAt(index), position, adapter.getItemId(position));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int index = childAt(e);
                OnItemLongClickListener listener = getOnItemLongClickListener();
                if (index >= 0 && listener != null) {
                    int position = leftIndex + 1 + index;
                    listener.onItemLongClick(HorizontalListView.this, getChildAt(index), position, adapter.getItemId(position));
                }
            }
        });
    }

    /** Index of the attached child under the touch's x. */
    private int childAt(MotionEvent e) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter a) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = a;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void reset() {
        leftIndex = -1;
        rightIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        recycled.clear();
        if (adapter != null) {
            for (int i = 0; i < adapter.getViewTypeCount(); i++) {
                recycled.add(new LinkedList<View>());
            }
        }
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an exact height the view is as tall as its first item.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            // Item 0 is built fresh, without a convertView, only to be measured; it is never
            // attached.
            View child = adapter.getView(0, null, this);
            measureItem(child, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // Under AT_MOST the parent's limit wins; for example an item of 120 plus padding
                // 10 against a limit of 100 gives 100.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    private void measureItem(View child, int widthSpec, int heightSpec) {
        if (child.getLayoutParams() == null) {
            // Items without params get wrap width and full height; addAndMeasure then caps the
            // height at the inner height.
            child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        child.measure(widthSpec, heightSpec);
    }

    private void addAndMeasure(View child, int viewPos) {
        measureItem(child, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST));
        // Adding in layout avoids a new layout request during the pass; viewPos -1 appends on the
        // right and 0 inserts on the left.
        addViewInLayout(child, viewPos, child.getLayoutParams(), true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // Items are fetched again from the adapter, keeping the scroll position.
            int oldX = currentX;
            // reset sets nextX to 0, so the old position is restored afterwards; maxX caps it
            // again once the new last item is reached.
            reset();
            nextX = oldX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is this pass's pixel shift; scrolling from 100 to 130 gives -30, which moves every
        // child 30 px left.
        int dx = currentX - nextX;
        // Removal and filling test child edges as they will be after the shift, and only
        // positionItems applies that shift, so this order must stay.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        if (!scroller.isFinished()) {
            // Each pass advances the fling by one step, and posting the next request keeps it
            // going frame by frame.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private void fillList(int dx) {
        int edge = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : 0;
        while (edge + dx < getWidth() && rightIndex < adapter.getCount()) {
            View child = adapter.getView(rightIndex, recycled(rightIndex), this);
            addAndMeasure(child, -1);
            edge += child.getMeasuredWidth();
            if (rightIndex == adapter.getCount() - 1) {
                // When the last item is added, maxX becomes the scroll at which its right edge
                // meets the view's right edge. Items totalling 500 px in a 300 px view give 200,
                // and content narrower than the view gives 0.
                maxX = Math.max(0, currentX + edge - getWidth());
            }
            rightIndex++;
        }
        edge = getChildCount() > 0 ? getChildAt(0).getLeft() : 0;
        // Items before leftIndex are prepended while the first child's shifted left edge still
        // lies inside the view.
        while (edge + dx > 0 && leftIndex >= 0) {
            View child = adapter.getView(leftIndex, recycled(leftIndex), this);
            addAndMeasure(child, 0);
            edge -= child.getMeasuredWidth();
            leftIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private View recycled(int position) {
        int type = adapter.getItemViewType(position);
        // A type with no pool, such as a negative one, gets no convertView.
        return type >= 0 && type < recycled.size() ? recycled.get(type).poll() : null;
    }

    private void recycle(int position, View child) {
        int type = adapter.getItemViewType(position);
        if (type >= 0 && type < recycled.size()) {
            recycled.get(type).offer(child);
        }
        removeViewInLayout(child);
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A child whose right edge will be at 0 or less after the shift is off screen.
        // displayOffset moves past it, and leftIndex advances to that child's position before it
        // is recycled.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            leftIndex++;
            recycle(leftIndex, child);
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // A child whose left edge will be at or past the width is dropped; rightIndex steps back
        // to its position first.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            rightIndex--;
            recycle(rightIndex, child);
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // The row moves by dx from the first child's left edge, and each next child starts
            // where the previous one ends.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                child.layout(left, getPaddingTop(), left + width, getPaddingTop() + child.getMeasuredHeight());
                left += width;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The detector sees every event even when a child consumed it, so a drag that starts on a
        // clickable item still scrolls.
        handled |= gesture.onTouchEvent(ev);
        return handled;
    }
}
