/*
 * Sets a view's margins in pixels when its layout params support margins, then requests layout,
 * because editing the params in place does not trigger one. Views with other params are left
 * unchanged.
 */
package com.zenlelin.library.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * ZenlelinUtil 的描述：控件工具
 */
public class ZenlelinUtil {

    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
