/*
 * Binds AboutAppActivity's views for ButterKnife: inject finds the required back view and sends
 * its clicks to target.onClick through a debouncing listener that drops rapid repeat taps.
 */
package syvatix.com.syvatix_android.activity.set;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class AboutAppActivity$$ViewInjector<T extends AboutAppActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    /**
     * Nothing to clear, since no view fields are assigned.
     */
    public void reset(T target) {
    }
}
