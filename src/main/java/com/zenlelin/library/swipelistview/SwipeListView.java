/*
 * Drives one row swipe at a time. On touch down it finds the row under the finger and its front
 * and back views, and closes any open row unless the touch lands on that row's button. A
 * horizontal move past touchSlop makes the list claim the gesture, and the front then follows the
 * finger, clamped between minus the button width and zero. On release the front snaps open or shut
 * and the listener is told. openedFront and openedPosition record the single open row between
 * gestures.
 */
package com.zenlelin.library.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.zenlelin.library.R;

/**
 * SwipeListView 的描述：条目可左滑露出背后按钮的 ListView。
 * 条目布局中 id 为 layout_content 的前景盖在 id 为 remove 的背景按钮（靠右）之上；左滑超过按钮一半宽松手即打开，
 * 否则合上。打开时点其它位置先合上。
 */
public class SwipeListView extends ListView {

    private final int touchSlop;
    private SwipeListViewListener swipeListViewListener;
    private float downX;
    private float downY;
    /** 按下的条目的前景与背景 */
    private View front;
    private View back;
    private int downPosition;
    private boolean swiping;
    /** 本次触摸只用来合上已打开的条目 */
    private boolean consumed;
    private View openedFront;
    /**
     * Stays INVALID_POSITION while no row is open.
     */
    private int openedPosition = INVALID_POSITION;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListViewListener(SwipeListViewListener l) {
        swipeListViewListener = l;
    }

    public void closeOpenedItems() {
        if (openedFront != null) {
            // Animates back rather than jumping, while the state below is cleared at once, before
            // the animation ends.
            openedFront.animate().translationX(0);
            if (swipeListViewListener != null) {
                swipeListViewListener.onClosed(openedPosition, false);
            }
            openedFront = null;
            openedPosition = INVALID_POSITION;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                consumed = false;
                downPosition = pointToPosition((int) downX, (int) downY);
                // pointToPosition gives an adapter position; subtracting the first visible
                // position turns it into a child index, since only visible rows are children.
                View row = downPosition == INVALID_POSITION ? null : getChildAt(downPosition - getFirstVisiblePosition());
                front = row == null ? null : row.findViewById(R.id.layout_content);
                back = row == null ? null : row.findViewById(R.id.remove);
                if (openedFront != null) {
                    // 点在已打开条目的按钮上照常处理，点别处只合上
                    boolean onButton = downPosition == openedPosition && back != null && downX >= getWidth() - back.getWidth();
                    // The button is right-aligned, so with a 1080 px list and a 200 px button only
                    // x of 880 or more on the open row counts as the button.
                    if (!onButton) {
                        closeOpenedItems();
                        consumed = true;
                        // Returning true on the down sends the rest of this gesture to
                        // onTouchEvent, where consumed swallows it, so the tap neither clicks nor
                        // scrolls.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipe(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** 横向移动超过纵向且超过 touchSlop 时开始滑动条目 */
    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Rows lacking either id never swipe; once swiping is set it stays set until up or cancel.
        if (!swiping && front != null && back != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (consumed) {
            return true;
        }
        // Reached when the list itself received the down because no child took it, so the swipe
        // starts here rather than in onInterceptTouchEvent.
        if (!swiping && ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // 取消列表自身的按下与滚动
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        // front equals openedFront only when the gesture began on the open row's button, so the
        // drag starts from the open offset.
        float start = front == openedFront ? -back.getWidth() : 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // E.g. with a 200 px button and an open row, a 60 px drag right gives -140; left
                // drags stop at -200 and right drags stop at 0.
                front.setTranslationX(Math.max(-back.getWidth(), Math.min(0, start + ev.getX() - downX)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                // Half the button width is the threshold: with 200 px, -140 snaps open and -80
                // snaps shut.
                if (front.getTranslationX() < -back.getWidth() / 2f) {
                    front.animate().translationX(-back.getWidth());
                    // Only the record is replaced here; any previously open row was already closed
                    // on touch down.
                    openedFront = front;
                    openedPosition = downPosition;
                    if (swipeListViewListener != null) {
                        swipeListViewListener.onOpened(downPosition, false);
                    }
                } else {
                    front.animate().translationX(0);
                    // Releasing the open row shut clears the record and reports onClosed.
                    if (front == openedFront) {
                        closeOpenedItems();
                    }
                }
                break;
        }
        return true;
    }
}
