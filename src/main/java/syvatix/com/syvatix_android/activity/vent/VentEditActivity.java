/*
 * Lets the user compose and publish a vent, either a doodle image or a voice recording. The radio
 * group swaps the two fragments in one container and records the active one in fragmentName, which
 * the complete button reads to choose an upload path. Each path uploads a file through QiniuUtil,
 * then, when the upload completes, passes the returned key to VentApi.publishVent. On success it
 * sets result code 1 for a doodle or 2 for a voice and finishes. isRequest keeps a second publish
 * from starting while one is under way.
 */
package syvatix.com.syvatix_android.activity.vent;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.imageBrowse.ImageAdapter;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.SdCardUtil;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.VentApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.fragment.vent.VentDoodleFragment;
import syvatix.com.syvatix_android.fragment.vent.VentRoarFragment;
import syvatix.com.syvatix_android.utils.QiniuUtil;
import syvatix.com.syvatix_android.utils.UploadCallBack;

public class VentEditActivity extends FrameActivity implements RadioGroup.OnCheckedChangeListener{
    @InjectView(R.id.tab_btn)
    RadioGroup radioGroup;
    private VentDoodleFragment doodle;
    private VentRoarFragment roar;
    /**
     * These values match the literal result codes passed to setResult below and the DOODLE and
     * ROAR cases in VentMainActivity.onActivityResult.
     */
    private final int ROAR = 2;
    private final int DOODLE = 1;
    /**
     * Starts as "doodle" because initComponent shows the doodle fragment first; onCheckedChanged
     * keeps it in step with the visible fragment.
     */
    private String fragmentName = "doodle";

    /**
     * Set just before an upload starts, and cleared in both publish response callbacks, whether
     * the publish succeeded, was rejected or failed.
     */
    private boolean isRequest;  //判断是否在进行发布

    @OnClick({R.id.back,R.id.title_complete})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.title_complete:   //发布
                // The dialog is shown before either path runs; the paths hide it when there is
                // nothing to send or when the publish response arrives.
                showLoadingDialog();
                if(CheckUtil.checkEquels(fragmentName,"doodle")){   //判断是哪个fragment
                    upLoadPic();
                }else{
                    upLoadVoice();
                }
                break;
        }
    }

    @Override
    protected void receiveDataFromPreActivity() {
        // Empties the shared image selection so picks from an earlier screen do not carry over
        // into this one.
        ImageAdapter.mSelectedImage.clear();
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_vent_edit);
        // The null checks keep existing fragment instances if this runs again on the same
        // activity.
        if(doodle == null){
            doodle = new VentDoodleFragment();
        }

        if(roar== null){
            roar = new VentRoarFragment();
        }
        replaceFragment(R.id.fragment_container, doodle, "doodle", false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.doodle:   //涂鸦
                // Swaps the container content and updates fragmentName, so the complete button
                // then uploads from the matching fragment.
                replaceFragment(R.id.fragment_container,"doodle",doodle);
                fragmentName = "doodle";
                break;
            case R.id.vent:     //吼吼
                replaceFragment(R.id.fragment_container,"roar",roar);
                fragmentName = "roar";
                break;
        }
    }

    //上传声音至七牛
    private void upLoadVoice() {
        String path = roar.getVoicePath();
        // Without a recording path there is nothing to upload, so the user is prompted and the
        // dialog hidden.
        if(!CheckUtil.isNull(path)) {
            if(!isRequest){
            isRequest = true;
            QiniuUtil.getInstance(context).uploadFile(path, new UploadCallBack() {
                @Override
                public void complete(String key) {
                    // The upload key forms the media address; a voice vent sends empty content,
                    // the roar fragment's score and type "2".
                    VentApi.getInstance().publishVent("","http://media.example/"+key,roar.getScore(),"2",new GsonRequest.GsonListener<JsonResponse>() {
                        @Override
                        public void onSuccessResponse(JsonResponse jsonResponse) {
                            if(jsonResponse.isOk()){
                                showToast("发布成功");
                                // Result 2 makes VentMainActivity check the voice tab and refresh
                                // that list.
                                setResult(2);
                                isRequest = false;
                                finish();
                            }else{
                                showToast("发布失败");
                                isRequest = false;
                            }

                            hideLoadingDialog();
                        }

                        @Override
                        public void onFailResponse(JsonResponse jsonResponse) {
                            isRequest = false;
                            // The response status picks the toast text.
                            showRequestToast(jsonResponse.getStatus());
                        }
                    });
                }

                @Override
                public void process(double persent) {

                }
            });
        }
        }else{
            showToast("请先录制语音");
            hideLoadingDialog();
        }
    }

    //上传涂鸦图片至七牛
    private void upLoadPic() {
        // save() gates the upload; when it returns false only the dialog is hidden. The upload
        // then reads the file at SdCardUtil.doodle.
        if(doodle.save()){
            //          上传文件至七牛
            if(!isRequest){
                isRequest = true;
                QiniuUtil.getInstance(context).uploadFile(SdCardUtil.doodle, new UploadCallBack() {
                    @Override
                    public void complete(String key) {
                        // A doodle vent sends the fragment's text content, the media address, an
                        // empty score and type "1".
                        VentApi.getInstance().publishVent(doodle.getContent(),"http://media.example/"+key,"","1",new GsonRequest.GsonListener<JsonResponse>() {
                            @Override
                            public void onSuccessResponse(JsonResponse jsonResponse) {
                                if(jsonResponse.isOk()){
                                    showToast("发布成功");
                                    // Result 1 makes VentMainActivity check the doodle tab and
                                    // refresh that list.
                                    setResult(1);
                                    isRequest = false;
                                    finish();
                                }else{
                                    showToast("发布失败");
                                    isRequest = false;
                                }

                                hideLoadingDialog();
                            }

                            @Override
                            public void onFailResponse(JsonResponse jsonResponse) {
                                isRequest = false;
                                showRequestToast(jsonResponse.getStatus());
                            }
                        });
                    }

                    @Override
                    public void process(double persent) {

                    }
                });
            }
        }else{
            hideLoadingDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen without calling the superclass handler.
        finish();
    }
}
