/*
 * Binds the activity's layout views and click handlers for ButterKnife. inject looks up each view
 * by resource id and stores it in the matching field of the activity. It also routes four
 * clickable ids to the activity's single onClick method. reset clears those same view fields.
 */
package syvatix.com.syvatix_android.activity.introspection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.library.view.NGridView;

import syvatix.com.syvatix_android.R;

/**
 * The type bound limits this injector to IntrospectionMainActivity or its subclasses, so the field
 * writes below can reach the activity's package-private view fields.
 */
public class IntrospectionMainActivity$$ViewInjector<T extends IntrospectionMainActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted description
        // names the field in that failure message; castView then assigns the view to the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.publish_content, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.publish_content, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.date_1, "field 'date1'");
        target.date1 = finder.castView(view, R.id.date_1, "field 'date1'");
        view = finder.findRequiredView(source, R.id.date_2, "field 'date2'");
        target.date2 = finder.castView(view, R.id.date_2, "field 'date2'");
        view = finder.findRequiredView(source, R.id.date_3, "field 'date3'");
        target.date3 = finder.castView(view, R.id.date_3, "field 'date3'");
        view = finder.findRequiredView(source, R.id.date_4, "field 'date4'");
        target.date4 = finder.castView(view, R.id.date_4, "field 'date4'");
        view = finder.findRequiredView(source, R.id.date_5, "field 'date5'");
        target.date5 = finder.castView(view, R.id.date_5, "field 'date5'");
        view = finder.findRequiredView(source, R.id.date_6, "field 'date6'");
        target.date6 = finder.castView(view, R.id.date_6, "field 'date6'");
        view = finder.findRequiredView(source, R.id.date_7, "field 'date7'");
        target.date7 = finder.castView(view, R.id.date_7, "field 'date7'");
        view = finder.findRequiredView(source, R.id.itemLayoutChild, "field 'itemLayoutChild'");
        target.itemLayoutChild = finder.castView(view, R.id.itemLayoutChild, "field 'itemLayoutChild'");
        view = finder.findRequiredView(source, R.id.dataLayoutChild, "field 'dataLayoutChild'");
        target.dataLayoutChild = finder.castView(view, R.id.dataLayoutChild, "field 'dataLayoutChild'");
        // Every click id below funnels into target.onClick, which switches on the view id. Each
        // listener is a DebouncingOnClickListener, which drops clicks that arrive in quick
        // succession.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.layout_add, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.syn_drip, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.download, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
    }

    @Override
    public void reset(T target) {
        target.gridView = null;
        target.date1 = null;
        target.date2 = null;
        target.date3 = null;
        target.date4 = null;
        target.date5 = null;
        target.date6 = null;
        target.date7 = null;
        target.itemLayoutChild = null;
        target.dataLayoutChild = null;
    }
}
