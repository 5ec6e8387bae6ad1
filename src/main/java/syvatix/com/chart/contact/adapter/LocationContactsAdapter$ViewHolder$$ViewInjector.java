/*
 * Binds the six views of a location contact row to the matching fields of
 * LocationContactsAdapter.ViewHolder, and clears them again. inject looks up each view in the
 * source by its resource id through the finder and casts it to the field's declared type. reset
 * nulls the same six fields. inject has to run before any holder field is read, and after reset
 * every one of them is null.
 */
package syvatix.com.chart.contact.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class LocationContactsAdapter$ViewHolder$$ViewInjector<T extends LocationContactsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id head fills the field named icon, so the layout's id and the field name
    // differ here. The quoted text names that field when the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.head, "field 'icon'");
    target.icon = finder.castView(view, R.id.head, "field 'icon'");
    view = finder.findRequiredView(source, R.id.nameTv, "field 'name'");
    target.name = finder.castView(view, R.id.nameTv, "field 'name'");
    view = finder.findRequiredView(source, R.id.tab1, "field 'tab1'");
    target.tab1 = finder.castView(view, R.id.tab1, "field 'tab1'");
    view = finder.findRequiredView(source, R.id.tab2, "field 'tab2'");
    target.tab2 = finder.castView(view, R.id.tab2, "field 'tab2'");
    view = finder.findRequiredView(source, R.id.tab3, "field 'tab3'");
    target.tab3 = finder.castView(view, R.id.tab3, "field 'tab3'");
    view = finder.findRequiredView(source, R.id.attend, "field 'attend'");
    target.attend = finder.castView(view, R.id.attend, "field 'attend'");
  }

  /**
   * Clears every field that inject set, so the holder no longer holds the row's views.
   */
  @Override public void reset(T target) {
    target.icon = null;
    target.name = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.attend = null;
  }
}
