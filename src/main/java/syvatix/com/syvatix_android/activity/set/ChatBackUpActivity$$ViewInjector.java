/*
 * Wires ChatBackUpActivity for ButterKnife: inject binds the SwipeListView at R.id.list into
 * target.listview and sends debounced back clicks to onClicks, and reset nulls the list field
 * again.
 */
package syvatix.com.syvatix_android.activity.set;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.library.swipelistview.SwipeListView;

import syvatix.com.syvatix_android.R;

public class ChatBackUpActivity$$ViewInjector<T extends ChatBackUpActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.list, "field 'listview'");
        // castView checks the found view against the field's type, so the layout's list element
        // must be a SwipeListView.
        target.listview = (SwipeListView) finder.castView(view, R.id.list, "field 'listview'");
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onClicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
    }

    public void reset(T target) {
        target.listview = null;
    }
}
