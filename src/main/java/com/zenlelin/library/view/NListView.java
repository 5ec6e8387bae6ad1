/*
 * A ListView that reports its full content height instead of scrolling. onMeasure passes the
 * largest AT_MOST height a MeasureSpec can hold, so every row is measured.
 */
package com.zenlelin.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * NListView 的描述：不滚动、按内容撑开高度的 ListView（放在 ScrollView 里）。
 */
public class NListView extends ListView {

    public NListView(Context context) {
        super(context);
    }

    public NListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
