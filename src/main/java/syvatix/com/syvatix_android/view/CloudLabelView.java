package syvatix.com.syvatix_android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Tag cloud: keywords fed one by one are laid out as labels in wrapping rows with random sizes,
 * colours and gaps, then shown together. Animation type 1 flies the labels in from the centre,
 * any other type fades them in.
 */
public class CloudLabelView extends FrameLayout {

    public static final int ANIMATION_IN = 1;

    private static final int GAP_DP = 8;

    private final List<String> keywords = new ArrayList<>();
    private final Random random = new Random();
    private long duration = 800L;
    private View.OnClickListener itemClickListener;

    public CloudLabelView(Context context) {
        super(context);
    }

    public CloudLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Queues a keyword for the next go2Show. Empty keywords are refused.
     */
    public boolean feedKeyword(String keyword) {
        if (keyword == null || keyword.trim().length() == 0) {
            return false;
        }
        return keywords.add(keyword);
    }

    /**
     * Drops the queued keywords and the labels on screen.
     */
    public void rubKeywords() {
        keywords.clear();
        removeAllViews();
    }

    public void setDuration(long d) {
        this.duration = d;
    }

    /**
     * The listener gets the label's TextView.
     */
    public void setOnItemClickListener(View.OnClickListener l) {
        this.itemClickListener = l;
    }

    /**
     * Lays the queued keywords out and animates them in. Before the first layout the width is not
     * known, so the call is repeated once the view has been laid out.
     */
    public boolean go2Show(final int animType) {
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (getWidth() > 0) {
                        go2Show(animType);
                    }
                }
            });
            return false;
        }
        removeAllViews();
        int gap = dp(GAP_DP);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (String keyword : keywords) {
            TextView label = new TextView(getContext());
            label.setText(keyword);
            label.setSingleLine(true);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + random.nextInt(6));
            label.setTextColor(Color.rgb(40 + random.nextInt(160), 40 + random.nextInt(160), 40 + random.nextInt(160)));
            label.setPadding(gap / 2, gap / 2, gap / 2, gap / 2);
            label.setOnClickListener(itemClickListener);
            label.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = label.getMeasuredWidth();
            int h = label.getMeasuredHeight();
            int shift = random.nextInt(gap * 2 + 1);
            if (x > 0 && x + shift + w > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            } else {
                x += shift;
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = getPaddingLeft() + x;
            params.topMargin = getPaddingTop() + y;
            addView(label, params);
            label.startAnimation(animation(animType, centerX - params.leftMargin - w / 2, centerY - params.topMargin - h / 2));
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        return true;
    }

    private Animation animation(int animType, int fromX, int fromY) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        if (animType == ANIMATION_IN) {
            set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            set.addAnimation(new TranslateAnimation(fromX, 0, fromY, 0));
        }
        set.setDuration(duration);
        return set;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
