/*
 * Round volume meter. toggleRecord flips recording on or off and zeroes the level, and
 * updateVolumRate sets the level. Each change calls invalidate, and onDraw paints a grey ring
 * plus, while recording, an orange arc sized by the level.
 */
package com.zenlelin.opp.im.widget.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音音量圆环：录音时外圈按音量比例（0~1）画出弧线，未录音时只画底圈。
 */
public class VolumCircleBar extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private RectF oval = new RectF();

	private boolean recording = false;

	private double rate = 0;

	public VolumCircleBar(Context context) {
		super(context);
	}

	public VolumCircleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 切换录音状态；每次切换音量归零
	 */
	public void toggleRecord() {
		recording = !recording;
		rate = 0;
		invalidate();
	}

	public void updateVolumRate(double rate) {
		// Clamps to 0..1; for example 1.4 becomes 1 and −0.2 becomes 0.
		this.rate = Math.max(0, Math.min(1, rate));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is a twelfth of the shorter side and the radius stops one stroke short of
		// half of it. For a 120×120 view: stroke 10, radius 50, so the ring's outer edge at 55
		// stays inside the 60-pixel half-width.
		float stroke = Math.min(getWidth(), getHeight()) / 12f;
		float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, radius, paint);
		if (recording) {
			paint.setColor(Color.rgb(0xff, 0x66, 0x33));
			// −90° starts the arc at twelve o'clock, and the sweep goes clockwise; a rate of 0.25
			// draws a 90° quarter.
			canvas.drawArc(oval, -90, (float) (rate * 360), false, paint);
		}
	}
}
