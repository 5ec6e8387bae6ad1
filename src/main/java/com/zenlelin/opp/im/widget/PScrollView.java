/*
 * ScrollView that reports each vertical drag step, divided by 1.8, to an optional ScrollListener
 * so it can resize a header. While the listener's height is positive, upward drags go only to the
 * listener. At the top of the scroll, or when isTop is true, the listener gets the step and the
 * view also scrolls. Any action other than down or move resets the listener and the drag anchor.
 */
package com.zenlelin.opp.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PScrollView extends ScrollView {
	private ScrollListener listener;
	private float mLastY = 0;
	/**
	 * Damping factor, e.g. a 90 px drag reports 50.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	
	public PScrollView(Context context) {
		super(context);
		initWithContext(context);
	}

	public PScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	public PScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 means no anchor since the last reset, so a move that arrives first gets a delta of 0
		// instead of a jump.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (listener == null) {
				break;
			}
			// A negative delta is an upward drag. Returning true stops the ScrollView from
			// scrolling while the header shrinks.
			if (listener.getHeight() > 0 && deltaY < 0) {
				listener.updateHeaderHeight(deltaY / OFFSET_RADIO);
				return true;
			}
			if (getScrollY() <= 0 || listener.isTop()) {
				listener.updateHeaderHeight(deltaY / OFFSET_RADIO);
				if(deltaY < 0) {
					return super.onTouchEvent(ev);
				}
				else {
					return super.onTouchEvent(ev);
				}
				
			}
			break;
		// Covers up, cancel and any other action, so the header returns to its rest height at the
		// end of every gesture.
		default:
			if(listener != null) {
				listener.resetHeight();
			}
			mLastY = -1; // reset
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setOnScrollListener(ScrollListener l)
	{
		listener = l;
	}

	public interface ScrollListener
	{
		int getHeight();
		boolean isTop();
		void resetHeight();
		void updateHeaderHeight(float height);
	}
}
