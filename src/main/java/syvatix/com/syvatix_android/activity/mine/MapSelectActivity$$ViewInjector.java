/*
 * Binds the eight view fields of MapSelectActivity to views found by resource id, and unbinds them
 * again. inject looks up each id in source through the ButterKnife finder, requires it to exist,
 * then casts it to the field's declared type. reset nulls the same fields so the activity stops
 * holding the views. The quoted field names travel with each lookup so a failure can name the
 * field it was filling.
 */
package syvatix.com.syvatix_android.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class MapSelectActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.mine.MapSelectActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes the finder fail
   * instead of leaving a field null. The cast must also match the field's type: the view with id
   * map has to be a MapView and the one with id position_list an NListView.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.search_text, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.search_list, "field 'searchList'");
    target.searchList = finder.castView(view, R.id.search_list, "field 'searchList'");
    view = finder.findRequiredView(source, R.id.position_list, "field 'positionList'");
    target.positionList = finder.castView(view, R.id.position_list, "field 'positionList'");
    view = finder.findRequiredView(source, R.id.surroundLy, "field 'surroundLy'");
    target.surroundLy = finder.castView(view, R.id.surroundLy, "field 'surroundLy'");
    view = finder.findRequiredView(source, R.id.dismissBtn, "field 'dismissBtn'");
    target.dismissBtn = finder.castView(view, R.id.dismissBtn, "field 'dismissBtn'");
  }

  /**
   * Clears exactly the eight fields that inject filled, so afterwards no injected field of the
   * activity points at a view.
   */
  @Override public void reset(T target) {
    target.mapView = null;
    target.backBtn = null;
    target.okBtn = null;
    target.searchText = null;
    target.searchList = null;
    target.positionList = null;
    target.surroundLy = null;
    target.dismissBtn = null;
  }
}
