/*
 * Binds this activity's views and click handling. inject finds each required view by id in the
 * source, casts it to its field's type and stores it on the target. For the back, confirm, delete
 * and create controls it also adds a debouncing click listener that hands the clicked view to
 * target.onClicks. reset nulls the same seven fields so the target stops holding the views. The
 * description strings name the field and method being bound and show up in the finder's error when
 * a view is missing or has the wrong type.
 */
package syvatix.com.chart.bottom.function;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.library.view.NGridView;

import syvatix.com.syvatix_android.R;

public class EditFriGroupActivity$$ViewInjector<T extends syvatix.com.chart.bottom.function.EditFriGroupActivity>  implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for each binding, and each listener is attached to it right
    // after the cast, before the next lookup reassigns it.
    view = finder.findRequiredView(source, R.id.iv_left_back, "field 'ivBack' and method 'onClicks'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_left_back, "field 'ivBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops further clicks until the main thread runs its re-enable
        // step, so a fast double tap reaches onClicks once.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    // The title gets no listener, unlike the other top-bar controls.
    view = finder.findRequiredView(source, R.id.tv_middle_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_middle_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvConfirm' and method 'onClicks'");
    target.tvConfirm = (TextView) finder.castView(view, R.id.tv_right, "field 'tvConfirm'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClicks'");
    target.btnDelete = (Button) finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreateGroup' and method 'onClicks'");
    target.btnCreateGroup = (Button) finder.castView(view, R.id.btn_create, "field 'btnCreateGroup'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    // The grid and name field are bound without listeners; the activity wires the grid's item
    // clicks itself in initData.
    view = finder.findRequiredView(source, R.id.gv_head_group, "field 'gvGroup'");
    target.gvGroup = (NGridView) finder.castView(view, R.id.gv_head_group, "field 'gvGroup'");
    view = finder.findRequiredView(source, R.id.et_group_name, "field 'groupName'");
    target.groupName = (EditText) finder.castView(view, R.id.et_group_name, "field 'groupName'");
  }

  /**
   * Only the seven bound fields are cleared; listeners already set on the views are left in place.
   */
  @Override public void reset(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.btnDelete = null;
    target.btnCreateGroup = null;
    target.gvGroup = null;
    target.groupName = null;
  }
}
