/*
 * Looks up the ten views of a discussion row by id in the given source and stores each one, cast
 * to its field type, in DiscussionListAdapter.ViewHolder. reset nulls all ten, so the holder no
 * longer references the views. Every lookup is required: a missing id or a view of the wrong type
 * stops injection, and the quoted field name appears in the error text. Ids and field names differ
 * in places, such as title_top feeding top and home_item_iv_face feeding head, so an id change in
 * the layout must be made here and in the holder's annotations.
 */
package syvatix.com.syvatix_android.adapter.discussion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlelin.library.view.NGridView;

import syvatix.com.syvatix_android.R;

public class DiscussionListAdapter$ViewHolder$$ViewInjector<T extends DiscussionListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_item_iv_face, "field 'head'");
    target.head = (ImageView) finder.castView(view, R.id.home_item_iv_face, "field 'head'");
    view = finder.findRequiredView(source, R.id.home_item_tv_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.home_item_tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.home_item_tv_time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.home_item_tv_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
    // The view at this id is cast to the library's NGridView, so the layout must use that class
    // there and not a plain GridView.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (NGridView) finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.praise, "field 'praise'");
    target.praise = (TextView) finder.castView(view, R.id.praise, "field 'praise'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = (TextView) finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_top, "field 'top'");
    target.top = (TextView) finder.castView(view, R.id.title_top, "field 'top'");
    view = finder.findRequiredView(source, R.id.audit, "field 'audit'");
    target.audit = (ImageView) finder.castView(view, R.id.audit, "field 'audit'");
  }

  @Override public void reset(T target) {
    target.head = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.gridView = null;
    target.praise = null;
    target.comment = null;
    target.title = null;
    target.top = null;
    target.audit = null;
  }
}
