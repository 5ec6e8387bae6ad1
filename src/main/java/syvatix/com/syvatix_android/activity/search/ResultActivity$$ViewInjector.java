/*
 * Binds ResultActivity's list and refresh layout views by resource id and routes clicks on the
 * back view to its OnClick method; reset clears the two view fields again.
 */
package syvatix.com.syvatix_android.activity.search;

import android.view.View;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class ResultActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.search.ResultActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, so the layout must contain
        // each of these views; castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.resultList, "field 'resultList'");
        target.resultList = finder.castView(view, R.id.resultList, "field 'resultList'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick(p0
                        );
                    }
                });
    }

    @Override
    public void reset(T target) {
        target.resultList = null;
        target.refreshLayout = null;
    }
}
