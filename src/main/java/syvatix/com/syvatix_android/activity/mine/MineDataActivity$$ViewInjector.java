/*
 * Wires MineDataActivity to its layout. inject looks up each required view by id through the
 * ButterKnife Finder and casts it into the matching field of the target. For seven of the ids it
 * also installs a click listener that forwards to target.OnClick, which then switches on the view
 * id. reset nulls the nine view fields again, and the listeners stay attached to the views.
 */
package syvatix.com.syvatix_android.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.library.view.CircleImageView;
import com.zenlelin.library.view.NGridView;

import syvatix.com.syvatix_android.R;

/**
 * The bound T extends MineDataActivity lets one injector serve that activity and any subclass,
 * since every field and the OnClick method it touches are declared there.
 */
public class MineDataActivity$$ViewInjector<T extends MineDataActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object the Finder searches for views. Each findRequiredView call fails when its
   * id is absent, and the quoted text names the field or method that needed the view, so binding
   * stops at the first missing view.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_data_head, "field 'head' and method 'OnClick'");
    target.head = (CircleImageView) finder.castView(view, R.id.mine_data_head, "field 'head'");
    // Each listener is its own DebouncingOnClickListener, which drops clicks that arrive in quick
    // succession, so a double tap on the avatar reaches OnClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_data_name, "field 'nikeName'");
    target.nikeName = (EditText) finder.castView(view, R.id.mine_data_name, "field 'nikeName'");
    view = finder.findRequiredView(source, R.id.mine_data_age, "field 'age'");
    target.age = (EditText) finder.castView(view, R.id.mine_data_age, "field 'age'");
    view = finder.findRequiredView(source, R.id.mine_data_sex, "field 'sex' and method 'OnClick'");
    target.sex = (TextView) finder.castView(view, R.id.mine_data_sex, "field 'sex'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_data_address, "field 'address' and method 'OnClick'");
    target.address = (TextView) finder.castView(view, R.id.mine_data_address, "field 'address'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.grid_view, "field 'cloudView'");
    target.cloudView = (NGridView) finder.castView(view, R.id.grid_view, "field 'cloudView'");
    view = finder.findRequiredView(source, R.id.mine_data_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.mine_data_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.mine_data_userno, "field 'userNo' and method 'OnClick'");
    target.userNo = (TextView) finder.castView(view, R.id.mine_data_userno, "field 'userNo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_data_role, "field 'userRole'");
    target.userRole = (TextView) finder.castView(view, R.id.mine_data_role, "field 'userRole'");
    // back, title_complete and img_mine_data_role have no field in the activity, so only the
    // lookup and the listener are done, but the view is still required.
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_complete, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_mine_data_role, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the fields that inject assigned are cleared, so the activity stops holding its views; the
   * click listeners set on those views are left in place.
   */
  @Override public void reset(T target) {
    target.head = null;
    target.nikeName = null;
    target.age = null;
    target.sex = null;
    target.address = null;
    target.cloudView = null;
    target.title = null;
    target.userNo = null;
    target.userRole = null;
  }
}
