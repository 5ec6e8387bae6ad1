/*
 * Binds a StrangeContactsActivity's title, list, letter-popup text and side bar to its fields, and
 * routes the back and title-complete buttons to its onClick; reset clears those four view fields.
 */
package syvatix.com.chart.contact;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.widget.slidebar.SideBar;

public class StrangeContactsActivity$$ViewInjector<T extends StrangeContactsActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails if its id is missing from the source, and castView converts
   * the view to the field's type. The quoted description names the field or method in that
   * failure.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_str, "field 'titleStr'");
    target.titleStr = finder.castView(view, R.id.title_str, "field 'titleStr'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'");
    target.sidrbar = finder.castView(view, R.id.sidrbar, "field 'sidrbar'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          final android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Both buttons share one onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.title_complete, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          final android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * The click listeners are left on the views; only the field references are nulled.
   */
  @Override public void reset(final T target) {
    target.titleStr = null;
    target.list = null;
    target.dialog = null;
    target.sidrbar = null;
  }
}
