/*
 * Binds the contact selection screen's list, side bar and letter popup onto the activity's fields.
 * Clicks on the back and complete buttons are routed to onClicks. Each view is looked up as
 * required and cast to its field type. The two buttons are bound only for clicks, so reset clears
 * just the three view fields.
 */
package syvatix.com.chart.bottom.function;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.widget.slidebar.SideBar;

public class CardContactsSelectActivity$$ViewInjector<T extends CardContactsSelectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'contactsList'");
    target.contactsList = (ListView) finder.castView(view, R.id.list, "field 'contactsList'");
    view = (View) finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = (SideBar) finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    view = (View) finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = (TextView) finder.castView(view, R.id.dialog, "field 'dialog'");
    // No field is assigned for this id; only the debounced listener is attached, and onClicks
    // tells the buttons apart by view id.
    view = (View) finder.findRequiredView(source, R.id.back_btn, "method 'onClicks'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.title_complete, "method 'onClicks'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.contactsList = null;
    target.sideBar = null;
    target.dialog = null;
  }
}
