/*
 * Binds ChatMainFragment's radio group and search icon, and routes clicks on the search icon and
 * the add button to onClicks.
 */
package syvatix.com.syvatix_android.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class ChatMainFragment$$ViewInjector<T extends ChatMainFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.chart_thread, "field 'chartThread'");
        target.chartThread = (RadioGroup) finder.castView(view, R.id.chart_thread, "field 'chartThread'");
        // search_all is both a bound field and a click source. chat_add below is only a click
        // source, so reset has no field to clear for it.
        view = (View) finder.findRequiredView(source, R.id.search_all, "field 'searchAll' and method 'onClicks'");
        target.searchAll = (ImageView) finder.castView(view, R.id.search_all, "field 'searchAll'");
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding them to
        // onClicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.chat_add, "method 'onClicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Listeners set in inject stay on the views, and only the field references are dropped.
        target.chartThread = null;
        target.searchAll = null;

    }
}
