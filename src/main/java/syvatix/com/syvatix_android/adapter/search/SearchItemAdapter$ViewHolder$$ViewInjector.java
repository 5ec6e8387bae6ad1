/*
 * Looks up the function_icon and function_name views of a SearchItemAdapter row and casts them
 * into the holder's icon and name fields; reset sets both back to null.
 */
package syvatix.com.syvatix_android.adapter.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class SearchItemAdapter$ViewHolder$$ViewInjector<T extends SearchItemAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.function_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.function_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.function_name, "field 'name'");
    target.name = finder.castView(view, R.id.function_name, "field 'name'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.name = null;
  }
}
