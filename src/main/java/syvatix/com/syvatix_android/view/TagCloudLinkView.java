/*
 * Shows a list of Tag objects as inflated chip views inside a RelativeLayout and wraps them onto
 * new rows when the running row width would pass the view's width. Tags are queued with add(), but
 * nothing is drawn until the first global layout pass sets mInitialized and calls drawTags().
 * After that, drawTags() rebuilds every child from mTags. The width used for wrapping comes from
 * onSizeChanged. Clicks on a chip report the tag and its position to the select listener. Clicks
 * on its "x" remove the tag, redraw, and then notify the delete listener.
 */
package syvatix.com.syvatix_android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import syvatix.com.syvatix_android.R;

public class TagCloudLinkView extends RelativeLayout {
    
    /**
     * Raw pixel padding applied on every side of the tag and delete texts; drawTags also counts it
     * twice per text when it estimates a chip's width.
     */
    private static final int INNER_VIEW_PADDING = 10;
    private static final int TAG_LAYOUT_LEFT_MERGIN = 10;
    private static final int TAG_LAYOUT_TOP_MERGIN = 10;
    private static final int HEIGHT_WC = ViewGroup.LayoutParams.WRAP_CONTENT;
    private static final int LAYOUT_WIDTH_OFFSET = 5;
   
    private static final int DEFAULT_TAG_LAYOUT_COLOR = Color.parseColor("#ffffff");
    /**
     * A random opaque color, chosen once when the class loads and shared by every instance that
     * sets no text color attribute.
     */
    private static final int DEFAULT_TAG_TEXT_COLOR = 0xFF000000 | new Random().nextInt(0x0077FFFF);
    private static final int DEFAULT_TEXT_SIZE = 14;
    private static final String DEFAULT_DELETABLE_STRING = "x";
    private static final int DEFAULT_DELETABLE_TEXT_COLOR = DEFAULT_TAG_TEXT_COLOR;
    
    private int mHeight;
    private int mWidth;
    
    private LayoutInflater mInflater;
    /**
     * Backing list of tags in display order; a tag's index here is the position handed to both
     * listeners.
     */
    private List<Tag> mTags = new ArrayList<Tag>();
    private Display mDisplay;
    
    public interface OnTagSelectListener {
        public void onTagSelected(Tag tag, int position);
    }
    
    public interface OnTagDeleteListener {
        public void onTagDeleted(Tag tag, int position);
    }
    
    private OnTagSelectListener mSelectListener;
    private OnTagDeleteListener mDeleteListener;
    
    private int mTagLayoutColor;
    
    private int mTagTextColor;
    private float mTagTextSize;
    
    private boolean mIsDeletable;
    private int mDeletableTextColor;
    private float mDeletableTextSize;
    
    /**
     * Stays false until the first global layout; drawTags does nothing before then, so tags added
     * earlier appear only after that first pass.
     */
    private boolean mInitialized = false;
    private ViewTreeObserver mViewTreeObserber;

    public TagCloudLinkView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initialize(ctx, attrs, 0);
    }
    
    public TagCloudLinkView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        initialize(ctx, attrs, defStyle);
    }
    
    private void initialize(Context ctx, AttributeSet attrs, int defStyle) {
        mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = wm.getDefaultDisplay();

        mViewTreeObserber = getViewTreeObserver();
        mViewTreeObserber.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (!mInitialized) {
                    mInitialized = true;
                    drawTags();
                }
            }
        });
        
        // Attributes are read by their index within the TagCloudLinkView styleable: 0 layout
        // color, 1 text color, 2 text size, 3 deletable flag, 4 delete text color, 5 delete text
        // size.
        TypedArray typeArray = ctx.obtainStyledAttributes(attrs, R.styleable.TagCloudLinkView, defStyle, defStyle);
        mTagLayoutColor = typeArray.getColor(0, DEFAULT_TAG_LAYOUT_COLOR);
        mTagTextColor = typeArray.getColor(1, DEFAULT_TAG_TEXT_COLOR);
        // The 14sp default is turned into pixels for this display, because both text sizes are
        // later applied with COMPLEX_UNIT_PX.
        float defaultTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE, ctx.getResources().getDisplayMetrics());
        mTagTextSize = typeArray.getDimension(2, defaultTextSizePx);
        mIsDeletable = typeArray.getBoolean(3, false);
        mDeletableTextColor = typeArray.getColor(4, DEFAULT_TAG_TEXT_COLOR);
        mDeletableTextSize = typeArray.getDimension(5, defaultTextSizePx);
        typeArray.recycle();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The new width is only stored here; tags are not redrawn, so it takes effect on the next
        // drawTags call.
        mWidth = w;
        mHeight = h;
    }

    public int width() {
        return mWidth;
    }
    
    public int height() {
        return mHeight;
    }
    
    public void add(Tag tag) {
        mTags.add(tag);
    }

    /**
     * Builds each chip in order. Ids start at 1 so views can refer to each other, and pindex holds
     * the id of the first chip in the current row. A chip that fits goes right of the previous id
     * and top-aligned with the row start. One that doesn't fit goes below the row start and begins
     * a new row. For example, with mWidth 300, no padding, total 250 and a chip 60 wide, 250+60+5
     * is at least 300, so the chip wraps and total restarts from the padding.
     */
    public void drawTags() {
        if (mInitialized) {
            // Every call starts from an empty layout, so repeated calls rebuild the chips instead
            // of adding duplicates.
            removeAllViews();

            float total = getPaddingLeft() + getPaddingRight();
            int index = 1;
            int pindex = index;

            for (int position = 0; position < mTags.size(); position++) {
                final Tag tag = mTags.get(position);
                // A final copy of the loop index, so the click handlers keep the position this
                // chip had when it was drawn.
                final int fPosition = position;

                View tagLayout = mInflater.inflate(R.layout.tag, null);
                tagLayout.setId(index);
                tagLayout.setBackgroundColor(mTagLayoutColor);
                
                TextView tagView = (TextView) tagLayout.findViewById(R.id.tag_txt);
                tagView.setText(tag.getText());
                tagView.setPadding(INNER_VIEW_PADDING, INNER_VIEW_PADDING, INNER_VIEW_PADDING, INNER_VIEW_PADDING);
                tagView.setTextColor(mTagTextColor);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTagTextSize);
                tagView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mSelectListener != null) {
                            mSelectListener.onTagSelected(tag, fPosition);
                        }
                    }
                });
                float tagLayoutInnerMargin = 2 * INNER_VIEW_PADDING;
                // Estimated chip width is the measured text width plus padding on both sides; for
                // text 80px wide this gives 80+20=100.
                float tagLayoutWidth = tagView.getPaint().measureText(tag.getText()) + tagLayoutInnerMargin;
                
                TextView deletableView = (TextView) tagLayout.findViewById(R.id.delete_txt);
                if (mIsDeletable) {
                    deletableView.setVisibility(View.VISIBLE);
                    deletableView.setText(DEFAULT_DELETABLE_STRING);
                    deletableView.setPadding(INNER_VIEW_PADDING, INNER_VIEW_PADDING, INNER_VIEW_PADDING, INNER_VIEW_PADDING);
                    deletableView.setTextColor(mDeletableTextColor);
                    deletableView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDeletableTextSize);
                    deletableView.setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            // The tag is removed only when a delete listener is set. The list and
                            // views are rebuilt first, and the listener then gets the removed tag
                            // and its old position.
                            if (mDeleteListener != null) {
                                final Tag tempTag = tag;
                                TagCloudLinkView.this.remove(fPosition);
                                mDeleteListener.onTagDeleted(tempTag, fPosition);
                            }
                        }
                    });
                    // A deletable chip grows by the width of the "x" plus its own padding on both
                    // sides.
                    tagLayoutWidth += deletableView.getPaint().measureText(DEFAULT_DELETABLE_STRING) + tagLayoutInnerMargin;
                } else {
                    deletableView.setVisibility(View.GONE);
                }
               
                /*
                 * Initialize layout params.
                 */
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(HEIGHT_WC, HEIGHT_WC);
                params.setMargins(0, 0, 0, 0);

                if (mWidth <= total + tagLayoutWidth + LAYOUT_WIDTH_OFFSET) {
                    params.addRule(RelativeLayout.BELOW, pindex);

                    params.topMargin = TAG_LAYOUT_TOP_MERGIN;

                    total = getPaddingLeft() + getPaddingRight();
                    // The wrapped chip becomes the row start, so later chips in this row align to
                    // its top and the next wrapped row sits below it.
                    pindex = index;
                } else {
                    params.addRule(RelativeLayout.ALIGN_TOP, pindex);
                    params.addRule(RelativeLayout.RIGHT_OF, index - 1);
                    // Only chips after the first get a left gap, and that gap is also counted in
                    // the row width.
                    if (index > 1) {
                        params.leftMargin = TAG_LAYOUT_LEFT_MERGIN;
                        total += TAG_LAYOUT_LEFT_MERGIN;
                    }
                }

                total += tagLayoutWidth;
                addView(tagLayout, params);
                index++;
            }
        }
    }

    /**
     * Returns the live backing list, so changes made through it show only after drawTags runs.
     */
    public List<Tag> getTags() {
        return mTags;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, and otherwise redraws at
     * once.
     */
    public void remove(int position) {
        mTags.remove(position);
        drawTags();
    }

    public void setOnTagSelectListener(OnTagSelectListener selectListener) {
        this.mSelectListener = selectListener;
    }
    
    public void setOnTagDeleteListener(OnTagDeleteListener deleteListener) {
        this.mDeleteListener = deleteListener;
    }
}
