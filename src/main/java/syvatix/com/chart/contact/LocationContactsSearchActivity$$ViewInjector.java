/*
 * Binds four views found in the given source to LocationContactsSearchActivity fields, and clears
 * them again. inject looks each view up by id as a required view, then casts it to the field's
 * declared type. The quoted field name goes to the finder for its messages. The first three ids
 * come from the im module's R, and the horizontal list id comes from the syvatix_android R.
 */
package syvatix.com.chart.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlelin.opp.im.R;

import syvatix.com.syvatix_android.view.HorizontalListView;

public class LocationContactsSearchActivity$$ViewInjector<T extends syvatix.com.chart.contact.LocationContactsSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.chat_search, "field 'userSearch'");
    target.userSearch = finder.castView(view, R.id.chat_search, "field 'userSearch'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancelView'");
    target.cancelView = finder.castView(view, R.id.cancel, "field 'cancelView'");
    view = finder.findRequiredView(source, syvatix.com.syvatix_android.R.id.horizontail_listview, "field 'horizontailList'");
    target.horizontailList = finder.castView(view, syvatix.com.syvatix_android.R.id.horizontail_listview, "field 'horizontailList'");
  }

  /**
   * Nulls the same four fields that inject sets.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.userSearch = null;
    target.cancelView = null;
    target.horizontailList = null;
  }
}
