/*
 * Binds ContactsSelectActivity's list, side bar and letter dialog views to its fields, and sends
 * taps on the back and complete buttons to its onClicks handler.
 */
package syvatix.com.chart.group;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.widget.slidebar.SideBar;

public class ContactsSelectActivity$$ViewInjector<T extends ContactsSelectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails here; the quoted text
    // only names the member in that error.
    view = finder.findRequiredView(source, R.id.list, "field 'contactsList'");
    target.contactsList = finder.castView(view, R.id.list, "field 'contactsList'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClicks'");
    // The debouncing listener drops taps that arrive before the previous one is handled, so a
    // double tap cannot run onClicks twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_complete, "method 'onClicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.contactsList = null;
    target.sideBar = null;
    target.dialog = null;
  }
}
