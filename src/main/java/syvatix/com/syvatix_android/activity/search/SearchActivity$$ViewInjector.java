/*
 * Binds SearchActivity's three tag grids and its input field by resource id and attaches one click
 * listener per button, each forwarding to the single OnClick method, which tells the buttons apart
 * by view id. reset clears only the view fields; the listeners stay on the views.
 */
package syvatix.com.syvatix_android.activity.search;

import android.view.View;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class SearchActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.search.SearchActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so the layout in the source must contain every one of these ids
        // or binding fails.
        view = finder.findRequiredView(source, R.id.tabGrid, "field 'tabGrid'");
        target.tabGrid = finder.castView(view, R.id.tabGrid, "field 'tabGrid'");
        view = finder.findRequiredView(source, R.id.resultGrid, "field 'resultGrid'");
        target.resultGrid = finder.castView(view, R.id.resultGrid, "field 'resultGrid'");
        view = finder.findRequiredView(source, R.id.selectGrid, "field 'selectGrid'");
        target.selectGrid = finder.castView(view, R.id.selectGrid, "field 'selectGrid'");
        view = finder.findRequiredView(source, R.id.pressEdit, "field 'pressEdit'");
        target.pressEdit = finder.castView(view, R.id.pressEdit, "field 'pressEdit'");
        // The back, search, otherBtn and pressBtn views each get their own debouncing listener,
        // which drops a click that follows another too quickly, then passes the clicked view to
        // OnClick.
        view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick(p0
                        );
                    }
                });
        view = finder.findRequiredView(source, R.id.search, "method 'OnClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick(p0
                        );
                    }
                });
        // In OnClick, otherBtn opens the advanced search screen.
        view = finder.findRequiredView(source, R.id.otherBtn, "method 'OnClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick(p0
                        );
                    }
                });
        view = finder.findRequiredView(source, R.id.pressBtn, "method 'OnClick'");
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
        // Nulling the fields leaves the activity holding no references to these views after reset.
        target.tabGrid = null;
        target.resultGrid = null;
        target.selectGrid = null;
        target.pressEdit = null;
    }
}
