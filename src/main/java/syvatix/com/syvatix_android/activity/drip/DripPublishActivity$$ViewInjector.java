/*
 * Binds DripPublishActivity's views and click handlers through ButterKnife. inject looks up each
 * required view in source by resource id, casts it to the type of the matching field and stores it
 * on target. It then attaches a debouncing click listener to seven views, and every one of them
 * forwards to the single target.OnClick, which branches on the clicked view's id. reset nulls the
 * nine view fields again but leaves the listeners in place. inject needs the layout to be set
 * first, because findRequiredView reports an error naming the field or method from its description
 * string when an id is absent.
 */
package syvatix.com.syvatix_android.activity.drip;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class DripPublishActivity$$ViewInjector<T extends DripPublishActivity> implements ButterKnife.Injector<T> {
  /**
   * The quoted description only labels the error raised for a missing id; it has no effect on the
   * value that is bound.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.publish_content, "field 'publishContent'");
    target.publishContent = finder.castView(view, R.id.publish_content, "field 'publishContent'");
    view = finder.findRequiredView(source, R.id.publish_input, "field 'input'");
    target.input = finder.castView(view, R.id.publish_input, "field 'input'");
    view = finder.findRequiredView(source, R.id.publish_audience, "field 'audience'");
    target.audience = finder.castView(view, R.id.publish_audience, "field 'audience'");
    view = finder.findRequiredView(source, R.id.position_name, "field 'position'");
    target.position = finder.castView(view, R.id.position_name, "field 'position'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The check_out, check_inside and check_diary checkboxes fill synOut, synInside and synDiary.
    // The clickable rows syn_out, syn_inside and syn_diary, bound further down, are separate ids
    // whose clicks toggle these boxes.
    view = finder.findRequiredView(source, R.id.check_out, "field 'synOut'");
    target.synOut = finder.castView(view, R.id.check_out, "field 'synOut'");
    view = finder.findRequiredView(source, R.id.check_inside, "field 'synInside'");
    target.synInside = finder.castView(view, R.id.check_inside, "field 'synInside'");
    view = finder.findRequiredView(source, R.id.check_diary, "field 'synDiary'");
    target.synDiary = finder.castView(view, R.id.check_diary, "field 'synDiary'");
    view = finder.findRequiredView(source, R.id.which_watch, "field 'whoWatch'");
    target.whoWatch = finder.castView(view, R.id.which_watch, "field 'whoWatch'");
    // DebouncingOnClickListener drops clicks that follow within the same main-thread pass, so a
    // quick double tap on the complete button reaches OnClick once.
    view = finder.findRequiredView(source, R.id.title_complete, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auth_person, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_location, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.syn_out, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.syn_inside, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.syn_diary, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared here; the activity's adapter, item list and other state are
   * left untouched.
   */
  @Override public void reset(T target) {
    target.publishContent = null;
    target.input = null;
    target.audience = null;
    target.position = null;
    target.title = null;
    target.synOut = null;
    target.synInside = null;
    target.synDiary = null;
    target.whoWatch = null;
  }
}
