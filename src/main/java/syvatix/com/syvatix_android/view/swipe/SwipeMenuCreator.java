package syvatix.com.syvatix_android.view.swipe;

/**
 * Fills the menu of each new row of a SwipeMenuListView.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
