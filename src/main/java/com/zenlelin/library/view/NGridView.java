/*
 * A GridView measured to its full content height that can hand touches on empty areas to a
 * listener. onMeasure asks for an effectively unbounded height, and onTouchEvent checks each
 * event's point against the items.
 */
package com.zenlelin.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * NGridView 的描述：不滚动、按内容撑开高度的 GridView（放在 ScrollView 或列表条目里）；
 * 触摸落在条目之外时通知 OnTouchInvalidPositionListener。
 */
public class NGridView extends GridView {

    public interface OnTouchInvalidPositionListener {
        /**
         * @param motionEvent 触摸动作（MotionEvent.getActionMasked()）
         * @return 是否消费该事件
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }

    private OnTouchInvalidPositionListener onTouchInvalidPositionListener;

    public NGridView(Context context) {
        super(context);
    }

    public NGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener l) {
        onTouchInvalidPositionListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
        // bits hold the mode. With AT_MOST, the grid measures every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onTouchInvalidPositionListener != null
                && pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
            // Checked per event: any event whose point is off every item, such as a gap or the
            // area below the last row, goes to the listener instead of GridView's handling, and
            // the listener's result is returned.
            return onTouchInvalidPositionListener.onTouchInvalidPosition(ev.getActionMasked());
        }
        return super.onTouchEvent(ev);
    }
}
