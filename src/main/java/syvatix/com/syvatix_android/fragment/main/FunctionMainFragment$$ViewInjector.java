/*
 * Binds the fragment's views and click handling when inject runs. Each required id is looked up in
 * source, cast into the matching target field, and for the five clickable ids wrapped in a
 * listener that forwards to target.OnClick. The single local view is reused, so every listener
 * must be attached right after its own lookup and before the next. reset nulls the five view
 * fields but leaves the listeners on the views.
 */
package syvatix.com.syvatix_android.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.library.view.CircleImageView;
import com.zenlelin.library.view.NGridView;

import syvatix.com.syvatix_android.R;

/**
 * Generic over T so that subclasses of FunctionMainFragment can reuse the same bindings. It writes
 * the package-private fields directly, which is why it sits in the same package.
 */
public class FunctionMainFragment$$ViewInjector<T extends FunctionMainFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description text if the layout lacks the id, so a
        // missing view is reported at inject time rather than when it is first used.
        view = (View) finder.findRequiredView(source, R.id.user_head, "field 'head' and method 'OnClick'");
        target.head = (CircleImageView) finder.castView(view, R.id.user_head, "field 'head'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap opens only one screen.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.user_sign, "field 'sign'");
        target.sign = (TextView) finder.castView(view, R.id.user_sign, "field 'sign'");
        view = (View) finder.findRequiredView(source, R.id.function_item, "field 'gridView'");
        target.gridView = (NGridView) finder.castView(view, R.id.function_item, "field 'gridView'");
        view = (View) finder.findRequiredView(source, R.id.founction_add, "field 'add' and method 'OnClick'");
        target.add = (ImageView) finder.castView(view, R.id.founction_add, "field 'add'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.sex, "field 'sex'");
        target.sex = (ImageView) finder.castView(view, R.id.sex, "field 'sex'");
        // These three ids have no field and are looked up only to attach the click forwarder.
        view = (View) finder.findRequiredView(source, R.id.founction_search, "method 'OnClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.user_set, "method 'OnClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.search_all, "method 'OnClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick(p0);
                    }
                });
    }

    @Override
    public void reset(T target) {
        target.head = null;
        target.sign = null;
        target.gridView = null;
        target.add = null;
        target.sex = null;
    }
}
