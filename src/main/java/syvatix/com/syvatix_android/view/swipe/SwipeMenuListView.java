/*
 * Wraps the caller's adapter so that each row becomes a MenuRow: the adapter's view with a menu
 * beside it, built once per row by the creator. Touches are intercepted in dispatchTouchEvent, and
 * rows slide by horizontal scrolling. Each gesture starts undecided at ACTION_DOWN and is settled
 * on the first move past the touch slop, either as a vertical scroll left to the list or as a
 * horizontal swipe the view consumes. touchRow holds the row under the current gesture and openRow
 * the one row left open. The adapter and the click handlers clear openRow when that row is
 * recycled or closed.
 */
package syvatix.com.syvatix_android.view.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose rows slide left under the finger to uncover a menu made by the
 * SwipeMenuCreator. A row slid past half its menu stays open; a tap on a menu item calls the
 * OnMenuItemClickListener with the row's adapter position (headers not counted), the menu and the
 * item's index, and closes the row. A touch anywhere else closes the open row.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * Gesture states: NONE is undecided; SWIPE slides touchRow; SCROLL hands the rest of the
     * gesture to the list; SWALLOW consumes the rest of a gesture whose down event closed an open
     * row.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_SCROLL = 2;
    private static final int TOUCH_SWALLOW = 3;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;

    /**
     * Distance in pixels a finger must move before a gesture counts as a scroll or a swipe.
     */
    private final int touchSlop;
    private int touchState;
    private float downX;
    private float downY;
    /**
     * Scroll offset of touchRow at ACTION_DOWN, so a drag that starts on an open row continues
     * from its open position instead of jumping back to zero.
     */
    private int startOffset;
    private MenuRow touchRow;
    /**
     * At most one row is left open. It closes on the next down outside its menu, on a tap on one
     * of its items, or when the adapter recycles it.
     */
    private MenuRow openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator c) {
        this.menuCreator = c;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
        this.onMenuItemClickListener = l;
    }

    public void setOnSwipeListener(OnSwipeListener l) {
        this.onSwipeListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Touch handling only finds rows that are MenuRow, so the adapter is wrapped; null clears
        // the list without wrapping.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchState = TOUCH_NONE;
                // touchRow is null for header or footer views and for touches below the last row,
                // which rules out a swipe for this gesture.
                touchRow = rowAt(ev);
                // Closes the open row and consumes the whole gesture when the touch lands on
                // another row or on the visible part of the open row's content. Example: a row
                // 1080 px wide with a 300 px menu open has scrollX 300, so its content ends at x
                // 780. A down at x 900 falls on the menu and passes through, while a down at x 500
                // closes the row.
                if (openRow != null && (openRow != touchRow || downX < openRow.getWidth() - openRow.getScrollX())) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                    touchState = TOUCH_SWALLOW;
                    // Returning without calling super means the list never sees this down, so it
                    // starts no click or scroll.
                    return true;
                }
                startOffset = touchRow == null ? 0 : touchRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_SWALLOW) {
                    return true;
                }
                float dx = ev.getX() - downX;
                if (touchState == TOUCH_NONE) {
                    // Vertical movement is checked first, so a diagonal move past the slop on both
                    // axes becomes a scroll.
                    if (Math.abs(ev.getY() - downY) > touchSlop) {
                        touchState = TOUCH_SCROLL;
                    } else if (Math.abs(dx) > touchSlop && touchRow != null && touchRow.menuWidth > 0) {
                        touchState = TOUCH_SWIPE;
                        if (getParent() != null) {
                            // Keeps an enclosing scrolling parent from taking over the horizontal
                            // drag.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        // The list and the row's views stop tracking this gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        if (onSwipeListener != null) {
                            onSwipeListener.onSwipeStart(touchRow.position);
                        }
                    }
                }
                if (touchState == TOUCH_SWIPE) {
                    // Dragging left grows the offset from startOffset, clamped to 0..menuWidth.
                    // Example with menuWidth 300: from startOffset 0, dx -120 scrolls to 120. From
                    // an open row at 300, dx +100 gives 200 and dx -50 stays at 300.
                    int offset = Math.max(0, Math.min(touchRow.menuWidth, startOffset - (int) dx));
                    touchRow.scrollTo(offset, 0);
                    // Returning true keeps the list from scrolling or pressing rows while a row
                    // slides.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_SWALLOW) {
                    // Resets the state so the next down starts fresh; the up itself is still
                    // consumed.
                    touchState = TOUCH_NONE;
                    return true;
                }
                if (touchState == TOUCH_SWIPE) {
                    // A row opens only on ACTION_UP past half its menu; a cancel always snaps it
                    // shut. Example: with menuWidth 300 the half is 150, so a release at 151 opens
                    // fully and a release at 150 closes.
                    boolean open = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && touchRow.getScrollX() > touchRow.menuWidth / 2;
                    touchRow.scrollTo(open ? touchRow.menuWidth : 0, 0);
                    // A row swiped shut clears openRow, even if it was the open one.
                    openRow = open ? touchRow : null;
                    touchState = TOUCH_NONE;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchRow.position);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private MenuRow rowAt(MotionEvent ev) {
        // pointToPosition counts header views, and child indexes start at the first visible
        // position, so the subtraction finds the on-screen child.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        // Header and footer views are not MenuRow, so they yield null.
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    /**
     * A list row: the adapter's view, with the menu laid out just past its right edge. Sliding
     * is the row's horizontal scroll.
     */
    private class MenuRow extends ViewGroup {
        private View content;
        private final LinearLayout menuView;
        private final SwipeMenu menu;
        /**
         * Sum of the item widths, fixed at construction. It is both the row's largest scroll
         * offset and the menu's measured width.
         */
        private int menuWidth;
        /**
         * Position passed to the wrapped adapter, set on every getView and reported to both
         * listeners.
         */
        private int position;

        MenuRow(View content, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.menu = menu;
            menuView = new LinearLayout(getContext());
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            int index = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                // Each button gets its item's width and the full row height.
                menuView.addView(itemView(item, index++), new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                menuWidth += item.getWidth();
            }
            setContent(content);
            addView(menuView);
        }

        /**
         * Inserting at index 0 keeps the content ahead of the menu among the children. The old
         * content is removed first, so a recycled row holds a single content view.
         */
        void setContent(View view) {
            if (content != null) {
                removeView(content);
            }
            content = view;
            addView(content, 0);
        }

        private View itemView(SwipeMenuItem item, final int index) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setBackgroundDrawable(item.getBackground());
            view.setText(item.getTitle());
            // Only a positive size overrides the TextView's default text size.
            if (item.getTitleSize() > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            view.setTextColor(item.getTitleColor());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the row before the listener runs, so the listener sees it closed.
                    scrollTo(0, 0);
                    if (openRow == MenuRow.this) {
                        openRow = null;
                    }
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                }
            });
            return view;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The content fills the list's width exactly. Its height comes from a positive fixed
            // layout height, or else from the list's own height spec, and that measured height
            // sizes both the row and the menu.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : heightMeasureSpec;
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = content.getMeasuredHeight();
            // The menu is measured to menuWidth even though it lies outside the row's bounds.
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            content.layout(0, 0, width, content.getMeasuredHeight());
            // The menu sits just right of the content, out of view until the row scrolls left by
            // up to menuWidth.
            menuView.layout(width, 0, width + menuWidth, menuView.getMeasuredHeight());
        }
    }

    /**
     * Wraps the caller's adapter so that every row comes as a MenuRow.
     */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            // Delegating the type count and types makes the list recycle rows per content type, so
            // a row's content handed back as convertView has the type the wrapped adapter expects.
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its data change notifications reach
            // the list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            // A recycled row keeps the menu built when it was made; the creator is not called
            // again.
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                // The old content is offered as convertView and is swapped out only if the adapter
                // returns a different view.
                View content = adapter.getView(position, row.content, parent);
                if (content != row.content) {
                    row.setContent(content);
                }
                // A recycled row may have been left open at another position, so it is shut and
                // dropped as openRow.
                row.scrollTo(0, 0);
                if (openRow == row) {
                    openRow = null;
                }
            } else {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    // Without a creator the menu stays empty, and the row cannot be swiped.
                    menuCreator.create(menu);
                }
                row = new MenuRow(adapter.getView(position, null, parent), menu);
                // List rows need AbsListView layout params. WRAP_CONTENT lets onMeasure take the
                // content's height.
                row.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Set on both paths, so callbacks report the position the row currently shows.
            row.position = position;
            return row;
        }
    }
}
