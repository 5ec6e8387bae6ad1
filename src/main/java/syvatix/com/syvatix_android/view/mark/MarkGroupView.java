/*
 * Rebuilds its children from a list of tag groups, one MarkItemView per group, and gives every
 * group the same display flags and other-user id.
 */
package syvatix.com.syvatix_android.view.mark;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

import syvatix.com.syvatix_android.bean.MarkGroup;

public class MarkGroupView extends LinearLayout {

    public MarkGroupView(Context context) {
        this(context, null);
    }

    public MarkGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void init(List<MarkGroup> markGroups, boolean hidePermission, boolean hideAdd, boolean eachFocus, boolean isOwn, long otherUid){
        // Clearing first lets init run again on new data without stacking the old rows.
        removeAllViews();
        for(MarkGroup markGroup: markGroups){
            // MarkItemView casts its context to FrameActivity, so this view must live in such an
            // activity. The setters run before init because init builds the row at once and reads
            // those flags while doing so.
            MarkItemView markItemView = new MarkItemView(getContext());
            markItemView.setHidePermission(hidePermission);
            markItemView.setHideAdd(hideAdd);
            markItemView.setEachFocus(eachFocus);
            markItemView.setIsOwn(isOwn);
            markItemView.setOtherUid(otherUid);
            markItemView.init(markGroup);
            addView(markItemView);
        }
    }
}
