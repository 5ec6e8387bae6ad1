/*
 * Binds five views of a layout to the matching fields of an AddressSelectActivity. inject looks up
 * each id through the ButterKnife finder and casts it to the field's widget type, and reset clears
 * the same fields. inject must run after the layout holding these ids is in place, because every
 * lookup is required.
 */
package syvatix.com.syvatix_android.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class AddressSelectActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.mine.AddressSelectActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so an id missing from source fails with the quoted field description
   * and the remaining fields stay unbound.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.city_title, "field 'cityTitle'");
    target.cityTitle = (TextView) finder.castView(view, R.id.city_title, "field 'cityTitle'");
    view = (View) finder.findRequiredView(source, R.id.layout_location, "field 'layoutLocation'");
    target.layoutLocation = (LinearLayout) finder.castView(view, R.id.layout_location, "field 'layoutLocation'");
    view = (View) finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = (TextView) finder.castView(view, R.id.location, "field 'location'");
  }

  /**
   * Drops every view reference so the target no longer holds the views after unbinding.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.cityTitle = null;
    target.layoutLocation = null;
    target.listView = null;
    target.location = null;
  }
}
