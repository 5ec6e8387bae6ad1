/*
 * Binds DripCircleFragment's refresh layout and list view from a source view tree, and clears them
 * again on reset.
 */
package syvatix.com.syvatix_android.fragment.drip;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenlelin.library.view.refreshlayout.RefreshLayout;

import syvatix.com.syvatix_android.R;

public class DripCircleFragment$$ViewInjector<T extends DripCircleFragment> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field in
        // that error message.
        view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.list, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.list, "field 'listView'");
    }

    public void reset(T target) {

        // Only drops the references to the bound views.
        target.refreshLayout = null;
        target.listView = null;
    }
}
