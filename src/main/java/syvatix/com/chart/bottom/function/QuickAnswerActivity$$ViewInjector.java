/*
 * Binds QuickAnswerActivity's back button, add label and list to their views, and routes clicks on
 * the first two to the activity's onClicks through debounced listeners; reset clears the same
 * three fields.
 */
package syvatix.com.chart.bottom.function;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.opp.im.R;

public class QuickAnswerActivity$$ViewInjector<T extends QuickAnswerActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back id comes from the library's R class while the others come from the app's R,
    // matching the ids the activity switches on; findRequiredView fails with the given description
    // if a view is absent.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClicks'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, syvatix.com.syvatix_android.R.id.tv_add, "field 'add' and method 'onClicks'");
    target.add = (TextView) finder.castView(view, syvatix.com.syvatix_android.R.id.tv_add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, syvatix.com.syvatix_android.R.id.lv_content, "field 'lvContent'");
    target.lvContent = (ListView) finder.castView(view, syvatix.com.syvatix_android.R.id.lv_content, "field 'lvContent'");
  }

  /**
   * Nulls only the field references; click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.add = null;
    target.lvContent = null;
  }
}
