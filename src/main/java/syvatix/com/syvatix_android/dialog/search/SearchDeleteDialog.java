/*
 * Confirmation dialog asking whether to delete a search condition, with ok and cancel buttons. The
 * caller opens it through show(View), which remembers that view as a TextView. Pressing ok hands
 * that same view to the registered callback and closes, while cancel only closes.
 */
package syvatix.com.syvatix_android.dialog.search;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import syvatix.com.syvatix_android.R;

public class SearchDeleteDialog extends Dialog {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.dialog_operate_content)
    TextView dialogOperateContent;

    private Callback callback;
    private TextView textView;

    public SearchDeleteDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_search_delete);
        // Must follow setContentView, because the views are looked up inside the content just set,
        // and initDialog then writes into them.
        ButterKnife.inject(this);
        setCanceledOnTouchOutside(true);
        initDialog();
    }

    private void initDialog() {
        // Default title and message, which setText replaces.
        title.setText("提示");
        dialogOperateContent.setText("是否删除该搜索条件");
    }



    @OnClick({R.id.ok_btn, R.id.cancel_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_btn:
                if(callback != null){
                    // Passes the view given to the latest show(View); after a plain show() it is
                    // null or whichever view an earlier call stored.
                    callback.callback(textView);
                }
                dismiss();
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    public void setText(String title,String content){
        this.title.setText(title);
        this.dialogOperateContent.setText(content);
    }

    public void show(View view){
        super.show();
        // The cast throws ClassCastException unless the view is a TextView.
        textView = (TextView) view;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback{
        public void callback(TextView textView);
    }
}
