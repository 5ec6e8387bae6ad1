/*
 * Settings hub that opens sub-screens, clears caches and logs out. onClicks branches on the tapped
 * view's id. Logout calls the server first, and only on success clears the stored session, logs
 * out of chat, opens the login screen and closes the main activity and this one. initData fills
 * the cache-size label.
 */
package syvatix.com.syvatix_android.activity.set;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CacheClearUtil;
import com.zenlelin.opp.im.tool.ChartManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.MainActivity;
import syvatix.com.syvatix_android.activity.auth.LoginActivity;
import syvatix.com.syvatix_android.api.AuthApi;
import syvatix.com.syvatix_android.base.FrameActivity;

public class SettingMainActivity extends FrameActivity {


    @InjectView(R.id.clear_cache_count)
    TextView cacheCout;

    @OnClick({R.id.about_app, R.id.clear_cache, R.id.new_notice, R.id.function_manager, R.id.chat, R.id.back,R.id.quite})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.new_notice:
                openActivityNotClose(NewNoticeSettingActivity.class, null);
                break;
            case R.id.function_manager:
                openActivityNotClose(FunctionSelectActivity.class, null);
                break;
            case R.id.chat:
                openActivityNotClose(ChatSettingActivity.class, null);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.quite:
                loginOut();
                break;
            case R.id.clear_cache:
                    // The image loader's disk cache is cleared before the application data; the
                    // label is then set to the fixed "已清除" text rather than a recomputed size.
                    ImageLoader.getInstance().clearDiskCache();
                    CacheClearUtil.cleanApplicationData(context);
                    cacheCout.setText("已清除");
                    showToast("清除缓存成功");
                    break;
            case R.id.about_app:
                openActivityNotClose(AboutUsActivity.class, null);
                break;
        }
    }


    private void loginOut(){
        showLoadingDialog();
        AuthApi.getInstance().loginOut(new GsonRequest.GsonListener< JsonResponse>() {
            @Override
            public void onSuccessResponse( JsonResponse jsonResponse) {
                hideLoadingDialog();
                // The session id is set to null and the avatar to empty so that the stored
                // identity is cleared before the login screen opens.
                preference.putString("session_id" , null);
                preference.putString("avatar" , "");
                /**
                 * 环信登出
                 */
                ChartManager.getInstance().logout();
                openActivity(LoginActivity.class , null);
                // MainActivity.activity is a static reference that can be null, so it is checked
                // before finishing.
                if(MainActivity.activity !=null){
                    MainActivity.activity.finish();
                }
                finish();
            }
            @Override
            public void onFailResponse( JsonResponse jsonResponse) {
                // On failure only a status toast appears; the session stays stored and the user
                // remains on this screen.
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }


    @Override
    protected void receiveDataFromPreActivity() {

    }


    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_main_setting);
    }

    @Override
    protected void initData() {
        try {
            // Any exception from reading the external cache size is printed and the label keeps
            // its layout text.
            cacheCout.setText(CacheClearUtil.getCacheSize(getExternalCacheDir()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }



}
