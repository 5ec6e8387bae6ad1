/*
 * Fixes a text view at 80 by 40 dp, converted to pixels for the current screen, with centered text
 * on a white background, sized for a LinearLayout parent.
 */
package syvatix.com.syvatix_android.view.introspecion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlelin.library.util.DisplayUtil;

import syvatix.com.syvatix_android.R;

public class ItemTextView extends TextView {
    public ItemTextView(Context context) {
        this(context, null);
    }

    public ItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 80), DisplayUtil.dip2px(context, 40));
        setLayoutParams(lp);
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(R.color.white));

    }
}
