/*
 * Binds the batch reply screen's views onto the activity's public fields and wires up its two
 * buttons. inject looks up each id as a required view, casts it to the field's type and assigns
 * it. back and tv_confirm also get debouncing click listeners that forward to onClicks, which
 * tells them apart by view id. reset clears the four fields so the activity no longer holds the
 * views.
 */
package syvatix.com.chart.bottom.function;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.library.view.NGridView;
import com.zenlelin.opp.im.R;

public class BatchReplyActivity$$ViewInjector<T extends BatchReplyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error ButterKnife raises when the view is missing or
    // the cast fails. It names both the field and the method bound to this id.
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClicks'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    // Ids come from two different resource classes here, matching the annotations on the activity.
    view = (View) finder.findRequiredView(source, syvatix.com.syvatix_android.R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) finder.castView(view, syvatix.com.syvatix_android.R.id.et_content, "field 'etContent'");
    view = (View) finder.findRequiredView(source, syvatix.com.syvatix_android.R.id.tv_confirm, "field 'tvConfirm' and method 'onClicks'");
    target.tvConfirm = (TextView) finder.castView(view, syvatix.com.syvatix_android.R.id.tv_confirm, "field 'tvConfirm'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = (View) finder.findRequiredView(source, syvatix.com.syvatix_android.R.id.publish_content, "field 'publishContent'");
    target.publishContent = (NGridView) finder.castView(view, syvatix.com.syvatix_android.R.id.publish_content, "field 'publishContent'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.etContent = null;
    target.tvConfirm = null;
    target.publishContent = null;
  }
}
