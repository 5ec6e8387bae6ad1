/*
 * Vertical letter index. onDraw splits the height into equal rows, one per letter, and highlights
 * the chosen one. dispatchTouchEvent maps the touch's y position to a row. While the finger is
 * down, it tints the background and reports each newly touched letter to the listener, also
 * showing it in the optional TextView. Lifting or cancelling clears the choice and hides that
 * TextView.
 */
package com.zenlelin.opp.im.widget.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 联系人列表右侧的 A-Z 索引条，按下或滑动到某个字母时回调，并在 TextView 中放大显示该字母。
 */
public class SideBar extends View {

	/**
	 * 27 entries: A to Z, then "#".
	 */
	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener listener;

	/**
	 * −1 means no letter is selected.
	 */
	private int choose = -1;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private TextView textView;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division, so leftover pixels fall below the last row; a 540-pixel height gives
		// 20-pixel rows.
		int singleHeight = getHeight() / LETTERS.length;
		// Letters take 80% of the row height or the width, whichever is smaller, so they fit both
		// ways.
		paint.setTextSize(Math.min(singleHeight * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.rgb(0x33, 0x99, 0xff) : Color.rgb(0x66, 0x66, 0x66));
			paint.setFakeBoldText(i == choose);
			float x = getWidth() / 2f - paint.measureText(LETTERS[i]) / 2f;
			// Row i's baseline sits at its bottom edge; with 20-pixel rows, "A" is drawn at y=20
			// and "B" at y=40.
			canvas.drawText(LETTERS[i], x, singleHeight * i + singleHeight, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Scales y to a row index: y=105 in a 540-pixel view gives 105/540×27 = 5.25, truncated to
		// 5, which is "F".
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
		} else {
			setBackgroundColor(0x22000000);
			// Fires only when the row changes and is inside the array, so moving within one letter
			// or past the bottom edge sends no callback.
			if (c != choose && c >= 0 && c < LETTERS.length) {
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[c]);
				}
				if (textView != null) {
					textView.setText(LETTERS[c]);
					textView.setVisibility(View.VISIBLE);
				}
				choose = c;
			}
		}
		invalidate();
		// Returning true consumes every event, so the bar keeps receiving the whole gesture.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
