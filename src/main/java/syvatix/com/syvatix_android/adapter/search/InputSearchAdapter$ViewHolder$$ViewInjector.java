/*
 * Binds the six views of an InputSearchAdapter row to its holder by resource id and clears them
 * again. inject looks up each view in the source, casts it and stores it in the matching holder
 * field. reset sets the same six fields back to null.
 */
package syvatix.com.syvatix_android.adapter.search;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class InputSearchAdapter$ViewHolder$$ViewInjector<T extends InputSearchAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Each findRequiredView call fails with the quoted field description if the id is missing, so
   * the row layout must contain head, nameTv, tab1, tab2, tab3 and attend. Note that head fills
   * icon and nameTv fills name.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  @Override public void reset(T target) {
    target.icon = null;
    target.name = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.attend = null;
  }
}
