/*
 * Holds the ordered menu items for one list row. A creator adds items through addMenuItem, and the
 * row reads the same list back to build one button per item, left to right.
 */
package syvatix.com.syvatix_android.view.swipe;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu items of one list row, filled by a SwipeMenuCreator.
 */
public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
