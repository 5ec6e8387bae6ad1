/*
 * ButterKnife injector for RecordDialog. inject looks up the required iv_record view in source,
 * casts it and assigns it to recordWidget. reset sets that field back to null.
 */
package syvatix.com.chart.dialog;

import android.view.View;

import syvatix.com.syvatix_android.R;

public class RecordDialog$$ViewInjector<T extends syvatix.com.chart.dialog.RecordDialog>
        implements butterknife.ButterKnife.Injector<T> {
    @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_record, "field 'recordWidget'");
        target.recordWidget = finder.castView(view, R.id.iv_record, "field 'recordWidget'");
    }

    @Override public void reset(T target) {
        target.recordWidget = null;
    }
}
