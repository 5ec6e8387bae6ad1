/*
 * Binds the four annotated views of AddQuickAnswerAcrivity to its public fields and wires their
 * click handlers, for ButterKnife to run when the activity injects itself. inject looks up each
 * view by id through the Finder, casts it to the field's type, and sends taps on the back button
 * and on the confirm text to the same onClicks method. reset clears the four fields again.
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

public class AddQuickAnswerAcrivity$$ViewInjector<T extends AddQuickAnswerAcrivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from the layout,
        // so every one of these ids must be present.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClicks'");
        target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap reaches onClicks once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicks(view);
            }
        });
        // The remaining ids come from the app module's R class, while back comes from the
        // library's R class.
        view = (View) finder.findRequiredView(source, syvatix.com.syvatix_android.R.id.et_content, "field 'etContent'");
        target.etContent = (EditText) finder.castView(view, syvatix.com.syvatix_android.R.id.et_content, "field 'etContent'");
        view = (View) finder.findRequiredView(source, syvatix.com.syvatix_android.R.id.tv_confirm, "field 'tvConfirm' and method 'onClicks'");
        target.tvConfirm = (TextView) finder.castView(view, syvatix.com.syvatix_android.R.id.tv_confirm, "field 'tvConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicks(view);
            }
        });
        view = (View) finder.findRequiredView(source, syvatix.com.syvatix_android.R.id.publish_content, "field 'publishContent'");
        target.publishContent = (NGridView) finder.castView(view, syvatix.com.syvatix_android.R.id.publish_content, "field 'publishContent'");
    }

    @Override
    public void reset(T target) {
        // Only the field references are cleared; the listeners set in inject stay attached to the
        // views.
        target.back = null;
        target.etContent = null;
        target.tvConfirm = null;
        target.publishContent = null;
    }
}
