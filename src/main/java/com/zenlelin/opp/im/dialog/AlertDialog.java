/*
 * Dialog with the app's Dialog style that shows one message in a padded TextView.
 */
package com.zenlelin.opp.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zenlelin.opp.im.R;

/**
 * 简单提示框：显示一段文字，点击外部关闭。
 */
public class AlertDialog extends Dialog {

	public AlertDialog(Context context, String message) {
		super(context, R.style.Dialog);
		TextView text = new TextView(context);
		// 20dp in pixels, for example 60 px at density 3.
		int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setText(message);
		setContentView(text);
		setCanceledOnTouchOutside(true);
	}
}
