/*
 * Binds the seven annotated views of a ShakeListAdapter.ViewHolder to their layout ids, and clears
 * them again. inject looks up each id in the source view and casts it to the field's declared
 * type. reset nulls the same fields in the same order, so the holder stops referencing the row's
 * views.
 */
package syvatix.com.syvatix_android.adapter.search;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class ShakeListAdapter$ViewHolder$$ViewInjector<T extends ShakeListAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * field null. The quoted string names the field for the error message.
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
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.name = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.attend = null;
    target.sex = null;
  }
}
