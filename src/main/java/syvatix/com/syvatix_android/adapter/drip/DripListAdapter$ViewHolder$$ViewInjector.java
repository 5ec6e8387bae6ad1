/*
 * Binds the fifteen view fields of the drip list row holder to views found by resource id in a
 * source object, and clears them again. inject looks up each id through the ButterKnife finder,
 * casts the view to the field's declared type and stores it on the target; reset sets the same
 * fields back to null. The holder's constructor in DripListAdapter calls ButterKnife.inject, which
 * reaches this injector.
 */
package syvatix.com.syvatix_android.adapter.drip;

import android.view.View;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

/**
 * T is bounded to the adapter's ViewHolder so that inject and reset can assign its package-visible
 * view fields directly.
 */
public class DripListAdapter$ViewHolder$$ViewInjector<T extends syvatix.com.syvatix_android.adapter.drip.DripListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls finds a required view by id inside source, then casts it to the target
   * field's type. The quoted text names the field in the error raised when the id is absent or the
   * view has the wrong type, so every id here must exist in the row layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_item_iv_face, "field 'head'");
    target.head = finder.castView(view, R.id.home_item_iv_face, "field 'head'");
    view = finder.findRequiredView(source, R.id.home_item_tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.home_item_tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.home_item_tv_time, "field 'time'");
    target.time = finder.castView(view, R.id.home_item_tv_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.home_item_iv_img, "field 'image'");
    target.image = finder.castView(view, R.id.home_item_iv_img, "field 'image'");
    view = finder.findRequiredView(source, R.id.home_item_tv_multi, "field 'multiPic'");
    target.multiPic = finder.castView(view, R.id.home_item_tv_multi, "field 'multiPic'");
    view = finder.findRequiredView(source, R.id.home_item_iv_vc, "field 'video'");
    target.video = finder.castView(view, R.id.home_item_iv_vc, "field 'video'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.praise, "field 'praise'");
    target.praise = finder.castView(view, R.id.praise, "field 'praise'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.layout_introspection, "field 'layoutIntros'");
    target.layoutIntros = finder.castView(view, R.id.layout_introspection, "field 'layoutIntros'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Clears exactly the fields that inject sets, so the holder drops its references to the row's
   * views. A field added to inject must also be cleared here.
   */
  @Override public void reset(T target) {
    target.head = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.image = null;
    target.multiPic = null;
    target.video = null;
    target.layoutBottom = null;
    target.praise = null;
    target.comment = null;
    target.layoutIntros = null;
    target.gridView = null;
    target.listView = null;
    target.address = null;
    target.title = null;
  }
}
