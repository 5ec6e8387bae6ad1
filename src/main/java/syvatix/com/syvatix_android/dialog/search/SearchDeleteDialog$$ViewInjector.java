/*
 * Binds the delete-confirmation dialog's views by finding the title and content text views by id
 * and storing them in the target's fields. Clicks on both the cancel and ok buttons are routed to
 * the target's single onClick method. reset clears only the two stored fields, and the click
 * listeners stay attached to their buttons.
 */
package syvatix.com.syvatix_android.dialog.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class SearchDeleteDialog$$ViewInjector<T extends SearchDeleteDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, so the layout must contain every
    // id used here.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.dialog_operate_content, "field 'dialogOperateContent'");
    target.dialogOperateContent = finder.castView(view, R.id.dialog_operate_content, "field 'dialogOperateContent'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'onClick'");
    // The debouncing listener drops rapid repeat clicks, so a double tap does not fire onClick
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ok_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.dialogOperateContent = null;
  }
}
