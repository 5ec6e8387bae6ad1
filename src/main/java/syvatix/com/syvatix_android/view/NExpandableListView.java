package syvatix.com.syvatix_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that measures all of its rows, so it can sit inside a ScrollView without
 * scrolling by itself.
 */
public class NExpandableListView extends ExpandableListView {

    public NExpandableListView(Context context) {
        super(context);
    }

    public NExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
