/*
 * Binds SuperSearchActivity's nine tag TextViews to their layout views and sends debounced clicks
 * on the back and quite views to the activity's OnClick. reset nulls the nine fields but leaves
 * both click listeners attached.
 */
package syvatix.com.syvatix_android.activity.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class SuperSearchActivity$$ViewInjector<T extends SuperSearchActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The nine fields follow a condition-by-tag naming, three conditions with three tags each;
    // every one is required, so a missing id throws during inject.
    view = finder.findRequiredView(source, R.id.conOneTagOne, "field 'conOneTagOne'");
    target.conOneTagOne = finder.castView(view, R.id.conOneTagOne, "field 'conOneTagOne'");
    view = finder.findRequiredView(source, R.id.conOneTagTwo, "field 'conOneTagTwo'");
    target.conOneTagTwo = finder.castView(view, R.id.conOneTagTwo, "field 'conOneTagTwo'");
    view = finder.findRequiredView(source, R.id.conOneTagThree, "field 'conOneTagThree'");
    target.conOneTagThree = finder.castView(view, R.id.conOneTagThree, "field 'conOneTagThree'");
    view = finder.findRequiredView(source, R.id.conTwoTagOne, "field 'conTwoTagOne'");
    target.conTwoTagOne = finder.castView(view, R.id.conTwoTagOne, "field 'conTwoTagOne'");
    view = finder.findRequiredView(source, R.id.conTwoTagTwo, "field 'conTwoTagTwo'");
    target.conTwoTagTwo = finder.castView(view, R.id.conTwoTagTwo, "field 'conTwoTagTwo'");
    view = finder.findRequiredView(source, R.id.conTwoTagThree, "field 'conTwoTagThree'");
    target.conTwoTagThree = finder.castView(view, R.id.conTwoTagThree, "field 'conTwoTagThree'");
    view = finder.findRequiredView(source, R.id.conThreeTagOne, "field 'conThreeTagOne'");
    target.conThreeTagOne = finder.castView(view, R.id.conThreeTagOne, "field 'conThreeTagOne'");
    view = finder.findRequiredView(source, R.id.conThreeTagTwo, "field 'conThreeTagTwo'");
    target.conThreeTagTwo = finder.castView(view, R.id.conThreeTagTwo, "field 'conThreeTagTwo'");
    view = finder.findRequiredView(source, R.id.conThreeTagThree, "field 'conThreeTagThree'");
    target.conThreeTagThree = finder.castView(view, R.id.conThreeTagThree, "field 'conThreeTagThree'");
    // The back and quite views share one target method, and OnClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The view local is reused; the back listener was already attached to the previous view.
    view = finder.findRequiredView(source, R.id.quite, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.conOneTagOne = null;
    target.conOneTagTwo = null;
    target.conOneTagThree = null;
    target.conTwoTagOne = null;
    target.conTwoTagTwo = null;
    target.conTwoTagThree = null;
    target.conThreeTagOne = null;
    target.conThreeTagTwo = null;
    target.conThreeTagThree = null;
  }
}
