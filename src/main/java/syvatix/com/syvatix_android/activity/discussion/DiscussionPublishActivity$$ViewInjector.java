/*
 * Wires the views of a DiscussionPublishActivity instance to its fields and click handler, and
 * clears those fields again. inject finds each required view in the source by id, casts it to the
 * field's type and stores it on the target. It then attaches debounced click listeners to two
 * buttons, and both forward to the target's onClick. reset nulls the five view fields.
 */
package syvatix.com.syvatix_android.activity.discussion;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class DiscussionPublishActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.discussion.DiscussionPublishActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // every listed id must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.publish_title, "field 'publishTitle'");
        target.publishTitle = finder.castView(view, R.id.publish_title, "field 'publishTitle'");
        view = finder.findRequiredView(source, R.id.publish_main, "field 'publishContent'");
        target.publishContent = finder.castView(view, R.id.publish_main, "field 'publishContent'");
        view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.content_title, "field 'contentTitle'");
        target.contentTitle = finder.castView(view, R.id.content_title, "field 'contentTitle'");
        view = finder.findRequiredView(source, R.id.tab_btn, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.tab_btn, "field 'radioGroup'");
        // The complete and back buttons share one handler, and onClick tells them apart by view
        // id; the debouncing wrapper ignores repeat taps in quick succession before calling
        // doClick.
        view = finder.findRequiredView(source, R.id.title_complete, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
    }

    /**
     * Only the field references are cleared; the click listeners set in inject stay attached to
     * their views.
     */
    @Override public void reset(T target) {
        target.publishTitle = null;
        target.publishContent = null;
        target.gridView = null;
        target.contentTitle = null;
        target.radioGroup = null;
    }
}
