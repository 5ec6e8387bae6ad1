/*
 * Binds the title text, item list and close button of a TypeListDialog by resource id, and clears
 * them in reset. findRequiredView fails if an id has no view, and castView fails if the view is
 * not of the field's type; either error names the field.
 */
package syvatix.com.syvatix_android.dialog.discussion;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class TypeListDialog$$ViewInjector<T extends TypeListDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = (TextView) finder.castView(view, R.id.title, "field 'titleView'");
    view = (View) finder.findRequiredView(source, R.id.content_list, "field 'dataList'");
    target.dataList = (ListView) finder.castView(view, R.id.content_list, "field 'dataList'");
    view = (View) finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = (ImageButton) finder.castView(view, R.id.close, "field 'close'");
  }

  /**
   * Nulling the three fields lets the dialog release its views.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.dataList = null;
    target.close = null;
  }
}
