/*
 * Binds the title text, the list and the close button of ListViewSelectDialog: inject looks each
 * up by id in source, casts it to the field's type and stores it on the target; reset nulls all
 * three.
 */
package syvatix.com.syvatix_android.dialog.mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class ListViewSelectDialog$$ViewInjector<T extends ListViewSelectDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when no view has this id.
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.content_list, "field 'dataList'");
    target.dataList = finder.castView(view, R.id.content_list, "field 'dataList'");
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.dataList = null;
    target.close = null;
  }
}
