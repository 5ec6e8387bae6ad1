/*
 * Lets the user type feedback and submit it through SettingApi. The complete button rejects empty
 * text with a toast; otherwise it shows the loading dialog and sends the text. On success the
 * loading dialog is hidden and a prompt dialog thanks the user, and dismissing that prompt either
 * way finishes the activity. The back button finishes at once.
 */
package syvatix.com.syvatix_android.activity.set;

import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.SettingApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;

public class SuggestionFeedbackActivity extends FrameActivity {

    @InjectView(R.id.publish_input)EditText input;
    private PromptDialog dialog;

    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_setting_feedback);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.back,R.id.title_complete})
    void onClicks(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.title_complete:
                // CheckUtil.isNull decides what counts as empty; the text is sent as typed, with
                // no trimming here.
                if(CheckUtil.isNull(input.getText().toString())){
                    showToast("写点什么吧");
                }else{
                    sendRequest();
                }
                break;
            default:
                break;
        }
    }

    private void sendRequest() {
        showLoadingDialog();
        SettingApi.getInstance().setSuggestion(input.getText().toString(), new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                openDialog();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                // On failure only the status toast is shown; the typed text stays, so the user can
                // tap complete again.
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }

    private void openDialog(){
        // The prompt is built on first use and kept in the field, so later calls reuse it.
        if(CheckUtil.isNull(dialog)){
            dialog = new PromptDialog(context);
            dialog.setTitle("提示");
            dialog.setContent("谢谢你的反馈");
            dialog.setDialogType(1);
            dialog.setCancleVisible(false);
            // Confirm and cancel both finish the activity, so the screen closes whichever way the
            // prompt is dismissed through the callback.
            dialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object returnData) {
                    finish();
                }

                @Override
                public void cancel(Object returnData) {
                    finish();
                }
            });
        }
        dialog.show();
    }

}
