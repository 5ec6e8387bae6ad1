/*
 * Shows a loading dialog built from a fixed style and layout.
 */
package syvatix.com.syvatix_android.utils;

import android.app.Dialog;
import android.content.Context;

import syvatix.com.syvatix_android.R;

/**
 * 加载中对话框
 */
public class DialogLoading extends Dialog {

    public DialogLoading(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.app_dialog_loading);
        // Only outside taps are blocked; the dialog stays cancelable, so Back still closes it.
        setCanceledOnTouchOutside(false);
    }
}
