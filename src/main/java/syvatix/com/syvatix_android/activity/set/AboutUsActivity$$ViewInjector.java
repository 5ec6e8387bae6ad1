/*
 * Wires AboutUsActivity's views for ButterKnife: inject stores the version TextView in
 * target.versionNum and sends clicks from the back, feedback, about and check-update views to the
 * shared OnClicks handler, which tells them apart by view id. Each listener is debounced, so rapid
 * repeat taps are dropped.
 */
package syvatix.com.syvatix_android.activity.set;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class AboutUsActivity$$ViewInjector<T extends AboutUsActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming this field if the layout lacks the id, so
        // each id used here must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.version_num, "field 'versionNum'");
        target.versionNum = (TextView) finder.castView(view, R.id.version_num, "field 'versionNum'");
        view = (View) finder.findRequiredView(source, R.id.back, "method 'OnClicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClicks(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_feedback, "method 'OnClicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClicks(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_about_us, "method 'OnClicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClicks(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_check_update, "method 'OnClicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClicks(p0);
            }
        });
    }

    /**
     * Clears only the injected field; the click listeners stay on the views.
     */
    public void reset(T target) {
        target.versionNum = null;
    }
}
