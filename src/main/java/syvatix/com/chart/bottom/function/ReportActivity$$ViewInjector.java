/*
 * Binds ReportActivity's back icon, title, submit label and content field to their views, and
 * sends clicks on the back icon and submit label to the activity's onClicks through debounced
 * listeners. Each lookup is required, so the layout must contain all four ids.
 */
package syvatix.com.chart.bottom.function;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class ReportActivity$$ViewInjector<T extends ReportActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left_back, "field 'ivBack' and method 'onClicks'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_left_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_middle_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_middle_title, "field 'tvTitle'");
    // The submit action sits on the header's tv_right view, which ReportActivity relabels.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvCommit' and method 'onClicks'");
    target.tvCommit = (TextView) finder.castView(view, R.id.tv_right, "field 'tvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_report_content, "field 'etReportContent'");
    target.etReportContent = (EditText) finder.castView(view, R.id.et_report_content, "field 'etReportContent'");
  }

  /**
   * Clears the four field references; listeners already set on the views are left in place.
   */
  @Override public void reset(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvCommit = null;
    target.etReportContent = null;
  }
}
