/*
 * Fills MainActivity's radio group and unread-count text view from the inflated layout, and clears
 * both on reset. Each lookup goes through the finder, so a missing id or a view of the wrong type
 * fails during injection, with the quoted field name in the message.
 */
package syvatix.com.syvatix_android.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_radio, "field 'mRadioGroup'");
        target.mRadioGroup = finder.castView(view, R.id.main_radio, "field 'mRadioGroup'");
        view = finder.findRequiredView(source, R.id.message_count, "field 'unCount'");
        target.unCount = finder.castView(view, R.id.message_count, "field 'unCount'");
    }

    @Override
    public void reset(T target) {
        target.mRadioGroup = null;
        target.unCount = null;
    }
}
