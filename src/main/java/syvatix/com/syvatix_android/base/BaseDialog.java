/*
 * Base for the app's dialogs. The constructor applies the Dialog style, sets the layout, injects
 * views with ButterKnife and then calls initDialog and setListener. These overrides run inside the
 * super constructor, before the subclass's own field initializers and constructor body. Results go
 * back through an optional CallBack, and request failures are shown as toasts by state code.
 */
package syvatix.com.syvatix_android.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenlelin.library.http.StateCode;
import com.zenlelin.library.util.StringUtil;

import syvatix.com.syvatix_android.R;

/**
 * 对话框基类：设置布局、注入视图，再调用 initDialog 和 setListener
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Stays null until setCallBack is called, so code that uses it has to allow for no callback.
     */
    protected CallBack callBack;

    public BaseDialog(Context context, int layoutId) {
        super(context, R.style.Dialog);
        setContentView(layoutId);
        // Injection has to follow setContentView so that the views it binds already exist.
        ButterKnife.inject(this);
        initDialog();
        setListener();
    }

    protected abstract void initDialog();

    protected abstract void setListener();

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    protected void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 请求失败时按状态码提示
     */
    public void showRequestToast(String status) {
        // A toast appears only when the status maps to a non-empty message.
        String message = StateCode.getMessage(getContext(), status);
        if (!StringUtil.isEmpty(message)) {
            showToast(message);
        }
    }

    public interface CallBack {
        void callBack(Object returnData);

        void cancel(Object returnData);
    }
}
