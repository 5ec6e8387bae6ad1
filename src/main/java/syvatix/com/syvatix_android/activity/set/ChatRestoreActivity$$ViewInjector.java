/*
 * Wires ChatRestoreActivity for ButterKnife: inject binds the list and title views into
 * target.listview and target.titleName, and sends debounced clicks on the back view to onClicks.
 */
package syvatix.com.syvatix_android.activity.set;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.library.swipelistview.SwipeListView;

import syvatix.com.syvatix_android.R;

public class ChatRestoreActivity$$ViewInjector<T extends ChatRestoreActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.list, "field 'listview'");
        target.listview = (SwipeListView) finder.castView(view, R.id.list, "field 'listview'");
        // Binding this view lets the activity retitle the backup layout it shares with
        // ChatBackUpActivity.
        view = (View) finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        target.titleName = (TextView) finder.castView(view, R.id.title_name, "field 'titleName'");
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onClicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
    }

    /**
     * Nulls both injected view fields; the back listener stays attached.
     */
    public void reset(T target) {
        target.listview = null;
        target.titleName = null;
    }
}
