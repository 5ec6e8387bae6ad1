/*
 * Binds MineLabelActivity's view fields to the layout through ButterKnife. inject looks up each of
 * six ids in source and casts the result into the matching field, and reset nulls those same
 * fields so the target no longer holds the views. findRequiredView fails with the quoted field
 * description when an id is absent, so every id here must exist in the inflated layout before
 * inject runs.
 */
package syvatix.com.syvatix_android.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class MineLabelActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.mine.MineLabelActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_complete, "field 'save'");
    target.save = finder.castView(view, R.id.title_complete, "field 'save'");
    view = finder.findRequiredView(source, R.id.horizontail_listview, "field 'horizontailListview'");
    target.horizontailListview = finder.castView(view, R.id.horizontail_listview, "field 'horizontailListview'");
    view = finder.findRequiredView(source, R.id.mine_label_add, "field 'add'");
    target.add = finder.castView(view, R.id.mine_label_add, "field 'add'");
    view = finder.findRequiredView(source, R.id.cloudview, "field 'cloudLabelView'");
    target.cloudLabelView = finder.castView(view, R.id.cloudview, "field 'cloudLabelView'");
    view = finder.findRequiredView(source, R.id.sex_image, "field 'sexAvatar'");
    target.sexAvatar = finder.castView(view, R.id.sex_image, "field 'sexAvatar'");
  }

  /**
   * Clears exactly the six fields inject set; the activity's other fields are left untouched.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.save = null;
    target.horizontailListview = null;
    target.add = null;
    target.cloudLabelView = null;
    target.sexAvatar = null;
  }
}
