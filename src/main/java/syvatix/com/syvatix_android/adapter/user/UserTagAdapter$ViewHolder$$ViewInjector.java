/*
 * Binds the nine views of a UserTagAdapter row holder: inject finds each required id in the
 * inflated row through the ButterKnife finder, casts it to the field's type and assigns it, so the
 * holder is usable right after construction, and reset clears all nine fields back to null.
 */
package syvatix.com.syvatix_android.adapter.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class UserTagAdapter$ViewHolder$$ViewInjector<T extends UserTagAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each quoted description names the holder field the finder reports when the id is missing;
    // layout_video and layout_content map to the fields layoutVideo and layoutContent.
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.srcImg, "field 'srcImg'");
    target.srcImg = finder.castView(view, R.id.srcImg, "field 'srcImg'");
    view = finder.findRequiredView(source, R.id.signImg, "field 'signImg'");
    target.signImg = finder.castView(view, R.id.signImg, "field 'signImg'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.layout_video, "field 'layoutVideo'");
    target.layoutVideo = finder.castView(view, R.id.layout_video, "field 'layoutVideo'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
  }

  /**
   * Nulls every field set by inject, in the same order, so the holder keeps no view references.
   */
  @Override public void reset(T target) {
    target.tag = null;
    target.delete = null;
    target.srcImg = null;
    target.signImg = null;
    target.time = null;
    target.content = null;
    target.layoutVideo = null;
    target.add = null;
    target.layoutContent = null;
  }
}
