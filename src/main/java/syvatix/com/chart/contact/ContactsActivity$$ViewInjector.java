/*
 * Wires ContactsActivity's view fields and click handlers for ButterKnife. inject looks up each
 * required view by id in source, casts it to the field's type and assigns it, then gives the
 * search and back buttons debounced listeners that both forward to target.onClick. reset nulls the
 * six view fields but leaves the listeners attached. A missing id makes findRequiredView throw,
 * and the string argument names the field or method in that error.
 */
package syvatix.com.chart.contact;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.library.swipelistview.SwipeListView;
import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.widget.slidebar.SideBar;

public class ContactsActivity$$ViewInjector<T extends syvatix.com.chart.contact.ContactsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'contactsList'");
    target.contactsList = (SwipeListView) finder.castView(view, R.id.list, "field 'contactsList'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = (SideBar) finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = (TextView) finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.title_str, "field 'titleStr'");
    target.titleStr = (TextView) finder.castView(view, R.id.title_str, "field 'titleStr'");
    // The title bar id comes from the app's R class, not the im library's R used for the other
    // views.
    view = finder.findRequiredView(source, syvatix.com.syvatix_android.R.id.title, "field 'titleView'");
    target.titleView = (RelativeLayout) finder.castView(view, syvatix.com.syvatix_android.R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentView'");
    target.contentView = (LinearLayout) finder.castView(view, R.id.content, "field 'contentView'");
    // Both listeners pass the clicked view to the same onClick, which tells the buttons apart by
    // id; the debouncing wrapper ignores rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.chat_search, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields are cleared; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.contactsList = null;
    target.sideBar = null;
    target.dialog = null;
    target.titleStr = null;
    target.titleView = null;
    target.contentView = null;
  }
}
