/*
 * Wires the picture screen's view fields and its back-button handler to views found in a source,
 * and clears those fields again on reset. inject looks up each required view by id, casts it to
 * its field type and assigns it, then attaches a click listener to the back view that forwards to
 * target.onClick. reset nulls the five view fields but does not remove the back listener.
 */
package syvatix.com.syvatix_android.activity.drip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.library.view.photoview.PhotoView;
import com.zenlelin.opp.im.widget.viewpager.HackyViewPager;

import syvatix.com.syvatix_android.R;

public class DripPicShowActivity$$ViewInjector<T extends DripPicShowActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing; the quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.leafletPV, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.leafletPV, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.pic_content, "field 'content'");
    target.content = finder.castView(view, R.id.pic_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // The debouncing listener ignores a second click that arrives before its reset runs, so a
    // rapid double tap calls onClick, and so finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.photoView = null;
    target.check = null;
    target.content = null;
    target.title = null;
  }
}
