/*
 * Binds the dialog's views into ForgetPwdDialog's package-private fields and clears them again.
 * inject looks up each view by resource id through the ButterKnife finder on the given source and
 * casts it to the field's widget type. reset nulls the same nine fields. The quoted field names
 * serve as descriptions in the finder's error when a view is missing or has the wrong type.
 */
package syvatix.com.syvatix_android.dialog.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class ForgetPwdDialog$$ViewInjector<T extends ForgetPwdDialog> implements ButterKnife.Injector<T> {

    public ForgetPwdDialog$$ViewInjector() {
    }

    /**
     * Each field is filled by findRequiredView followed by castView; the required lookup throws
     * instead of returning null when an id is absent from source, so every field is non-null once
     * inject returns.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.register_next_step, "field \'okBtn\'");
        target.okBtn = finder.<Button>castView(view, R.id.register_next_step, "field \'okBtn\'");
        view = finder.findRequiredView(source, R.id.register_username, "field \'userName\'");
        target.userName = finder.<EditText>castView(view, R.id.register_username, "field \'userName\'");
        view = finder.findRequiredView(source, R.id.register_code, "field \'code\'");
        target.code = finder.<EditText>castView(view, R.id.register_code, "field \'code\'");
        view = finder.findRequiredView(source, R.id.register_getCode, "field \'getCode\'");
        target.getCode = finder.<Button>castView(view, R.id.register_getCode, "field \'getCode\'");
        view = finder.findRequiredView(source, R.id.passworsd_first, "field \'passwordFirst\'");
        target.passwordFirst = finder.<EditText>castView(view, R.id.passworsd_first, "field \'passwordFirst\'");
        view = finder.findRequiredView(source, R.id.passworsd_second, "field \'passwordSecond\'");
        target.passwordSecond = finder.<EditText>castView(view, R.id.passworsd_second, "field \'passwordSecond\'");
        view = finder.findRequiredView(source, R.id.loading, "field \'loading\'");
        target.loading = finder.<ProgressBar>castView(view, R.id.loading, "field \'loading\'");
        view = finder.findRequiredView(source, R.id.register_title, "field \'title\'");
        target.title = finder.<TextView>castView(view, R.id.register_title, "field \'title\'");
        // layoutAgreement must be bound even though ForgetPwdDialog only hides it in initDialog,
        // so the layout still has to contain layout_agreement.
        view = finder.findRequiredView(source, R.id.layout_agreement, "field \'layoutAgreement\'");
        target.layoutAgreement = finder.<RelativeLayout>castView(view, R.id.layout_agreement, "field \'layoutAgreement\'");
    }

    /**
     * Nulls every field bound in inject so the target keeps no view references after unbinding;
     * any field added to inject needs a matching line here.
     */
    @Override
    public void reset(T target) {
        target.okBtn = null;
        target.userName = null;
        target.code = null;
        target.getCode = null;
        target.passwordFirst = null;
        target.passwordSecond = null;
        target.loading = null;
        target.title = null;
        target.layoutAgreement = null;
    }
}
