/*
 * Binds the add screen's views through ButterKnife. inject looks up the text field and two click
 * targets in the source view tree. It stores the field on the target and routes both clicks to the
 * target's onClicks. reset clears the stored field.
 */
package syvatix.com.syvatix_android.activity.introspection;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class IntrospectionAddActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.introspection.IntrospectionAddActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted description says which
        // member needed it.
        view = finder.findRequiredView(source, R.id.publish_title, "field 'input'");
        target.input = finder.castView(view, R.id.publish_title, "field 'input'");
        view = finder.findRequiredView(source, R.id.back, "method 'onClicks'");
        // The debouncing listener drops rapid repeat taps, so one double tap does not run the back
        // handler twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClicks(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.title_complete, "method 'onClicks'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClicks(p0);
                    }
                });
    }

    @Override
    public void reset(T target) {
        // Only the field is cleared; the click listeners stay attached to their views.
        target.input = null;
    }
}
