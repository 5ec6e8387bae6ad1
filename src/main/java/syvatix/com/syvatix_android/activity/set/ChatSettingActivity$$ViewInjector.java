/*
 * Wires ChatSettingActivity for ButterKnife: inject binds the earpiece toggle into
 * target.useReceiver. It also sends debounced clicks on the back, clear-history and backup views
 * to the single OnClicks handler, which branches on the view id.
 */
package syvatix.com.syvatix_android.activity.set;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class ChatSettingActivity$$ViewInjector<T extends ChatSettingActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.use_receiver, "field 'useReceiver'");
        // castView requires the view at R.id.use_receiver to be a ToggleButton.
        target.useReceiver = (ToggleButton) finder.castView(view, R.id.use_receiver, "field 'useReceiver'");
        view = (View) finder.findRequiredView(source, R.id.back, "method 'OnClicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClicks(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_clear, "method 'OnClicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClicks(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_backup, "method 'OnClicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClicks(p0);
            }
        });
    }

    /**
     * Only the toggle field is reset; the listeners remain attached to the views.
     */
    public void reset(T target) {
        target.useReceiver = null;
    }
}
