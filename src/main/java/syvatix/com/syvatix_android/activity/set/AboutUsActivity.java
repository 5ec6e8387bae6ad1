/*
 * Shows the app version, links to the feedback and about screens, and checks the server for a
 * newer build. A click on the update row shows a loading dialog and asks SettingApi for the latest
 * version. The reply is compared numerically against Contants.APP_VERSION, and if the server is
 * ahead, a prompt appears whose confirm button opens the download URL with an ACTION_VIEW intent.
 * The prompt dialog is kept in a field and reused.
 */
package syvatix.com.syvatix_android.activity.set;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.PatternUtils;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.SettingApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.VersionUpdata;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.utils.Contants;

public class AboutUsActivity extends FrameActivity {

    @InjectView(R.id.version_num)
    TextView versionNum;
    @OnClick({R.id.back,R.id.layout_feedback,R.id.layout_about_us,R.id.layout_check_update})
    void OnClicks(View view){
        // One handler serves all four clickable views, and the view id decides the action.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.layout_feedback:
                openActivityNotClose(SuggestionFeedbackActivity.class,null);
                break;
            case R.id.layout_about_us:
                openActivityNotClose(AboutAppActivity.class,null);
                break;
            case R.id.layout_check_update:
                checkUpdate();
                break;
        }
    }

    private PromptDialog dialog;

    private void checkUpdate(){
        showLoadingDialog();
        // The current version is sent as its decimal string, together with the fixed argument 1.
        SettingApi.getInstance().getAppUpdate(Contants.APP_VERSION+"", 1,new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse result) {
                VersionUpdata versionUpdata=result.getData(VersionUpdata.class);
                if(versionUpdata!=null) {
                    // Compared as doubles: a server version of 1.3 against a local 1.2 shows the
                    // update prompt. An equal or lower value, or no data at all, only shows the
                    // already-latest-version toast.
                    double serverVersion = Double.valueOf(versionUpdata.getVersion());
                    if (serverVersion > Contants.APP_VERSION) {
                        showUpdataDialog(versionUpdata);
                    } else{
                        showToast("已经是最新版本");
                    }
                }else{
                    showToast("已经是最新版本");
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailResponse(JsonResponse result) {
                showRequestToast(result.getStatus());
            }
        });
    }

    private void showUpdataDialog(final VersionUpdata versionUpdata){
        // Built on the first call only; later calls show the same dialog, with the content and
        // download URL captured at that first call.
        if(dialog==null) {
            dialog = new PromptDialog(context);
            dialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object returnData) {
                    if (!PatternUtils.getInstance().checkURL(versionUpdata.getUrl()))
                        versionUpdata.setUrl("http://" + versionUpdata.getUrl());
                    Uri content_url = Uri.parse(versionUpdata.getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                    startActivity(intent);
                }

                @Override
                public void cancel(Object returnData) {
                }
            });
            dialog.setDialogType(1);
            dialog.setCancleVisible(true);
            dialog.setContent(versionUpdata.getDescription());
            dialog.setTitle("更新");
        }
        dialog.show();
    }

    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_about_app);
    }

    @Override
    protected void initData() {
        // Displays Contants.APP_VERSION in its plain string form.
        versionNum.setText(""+ Contants.APP_VERSION);
    }

    @Override
    protected void initListener() {

    }
}
