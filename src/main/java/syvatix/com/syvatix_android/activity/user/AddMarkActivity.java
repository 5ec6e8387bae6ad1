/*
 * Collects marks for a group from two fragments and sends them one by one through UserApi, with a
 * RadioGroup switching which fragment is visible. On send, the normal selections are copied into
 * new UserMark objects, and the more marks' files and thumbnails are uploaded through QiniuUtil,
 * last index first. All marks then go out in a request chain counting down requestIndex. Each step
 * starts from the previous step's callback, and after the last request the selections are cleared,
 * a sticky refresh event is posted and the activity finishes.
 */
package syvatix.com.syvatix_android.activity.user;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.imageBrowse.ImageAdapter;
import com.zenlelin.library.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.UserApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.UserMark;
import syvatix.com.syvatix_android.utils.Contants;
import syvatix.com.syvatix_android.utils.QiniuUtil;
import syvatix.com.syvatix_android.utils.UploadCallBack;

public class AddMarkActivity extends FrameActivity {

    @InjectView(R.id.mark_radio) RadioGroup markRadio;
    private NormalMarkFragment normalMarkFragment;
    private MoreMarkFragment moreMarkFragment;
    private List<UserMark> markList;
    private List<UserMark> uploadList;
    /**
     * Both indexes count down over their lists; -1 means nothing is left. After a failed request
     * requestIndex stays at 0 or more, which is how addUserMark knows to resume.
     */
    private int uploadIndex = -1;
    private int requestIndex = -1;

    @Override
    protected void receiveDataFromPreActivity() {
        // mSelectedImage is a static list, so a selection left from an earlier screen is cleared
        // before this one starts.
        ImageAdapter.mSelectedImage.clear();
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_add_mark);
        normalMarkFragment = NormalMarkFragment.getInstance();
        normalMarkFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container,normalMarkFragment).commit();
    }

    @Override
    protected void initData() {
        uploadList = new ArrayList<>();
    }

    /**
     * Hides every fragment created so far, so the one shown or added next in the same transaction
     * is the only visible one.
     */
    private void hideOtherFragment(FragmentTransaction mFragmentTransaction){
        if(normalMarkFragment!=null){
            mFragmentTransaction.hide(normalMarkFragment);
        }
        if(moreMarkFragment!=null){
            mFragmentTransaction.hide(moreMarkFragment);
        }
    }

    @Override
    protected void initListener() {
        markRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                closeKeyBoard();
                hideOtherFragment(mFragmentTransaction);
                switch (checkedId){
                    case R.id.normal_mark:
                        // setCustomAnimations affects only operations added after it, so the hide
                        // above runs unanimated and the show or add below slides in.
                        mFragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
                        if(normalMarkFragment!=null){
                            mFragmentTransaction.show(normalMarkFragment);
                        }else{
                            normalMarkFragment = NormalMarkFragment.getInstance();
                            normalMarkFragment.setArguments(getIntent().getExtras());
                            mFragmentTransaction.add(R.id.container,normalMarkFragment);
                        }
                        break;
                    case R.id.more_mark:
                        mFragmentTransaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out);
                        if(moreMarkFragment!=null){
                            mFragmentTransaction.show(moreMarkFragment);
                        }else{
                            moreMarkFragment = MoreMarkFragment.getInstance();
                            moreMarkFragment.setArguments(getIntent().getExtras());
                            mFragmentTransaction.add(R.id.container,moreMarkFragment);
                        }
                        break;
                }
                mFragmentTransaction.commit();
            }
        });
        // If this changes the checked button it runs the listener just set, so the screen opens on
        // MoreMarkFragment with the normal one hidden; it must come after
        // setOnCheckedChangeListener.
        markRadio.check(R.id.more_mark);
    }

    private void closeKeyBoard(){
        // peekDecorView returns null before the window has a decor view, and then there is no
        // keyboard to hide.
        final View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @OnClick({R.id.back,R.id.send})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.send:
                addUserMark();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ImageAdapter.clearPatch();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            // Back is consumed if either fragment's static onKeyDown reports it handled the key;
            // otherwise, with no back-stack entries, the activity finishes itself.
            if (NormalMarkFragment.onKeyDown(keyCode, event)||MoreMarkFragment.onKeyDown(keyCode, event)){
                return true;
            }else if (getFragmentManager().getBackStackEntryCount() == 0) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void addUserMark() {
        if (requestIndex >= 0) {
            // A send that failed part way goes on from the mark that failed; those after it were sent.
            showLoadingDialog();
            addUserMarkRequest();
            return;
        }
        // getExtras must not be null here; a missing "id" gives groupId 0.
        long groupId = getIntent().getExtras().getLong("id");
        markList = new ArrayList<>();
        if(NormalMarkFragment.selectData!=null){
            // Each selection is copied into a new UserMark with type 1, level 1 and the current
            // time, leaving the fragment's objects unchanged.
            for (UserMark selected:NormalMarkFragment.selectData){
                UserMark dto = new UserMark();
                dto.groupId = groupId;
                dto.title = selected.title;
                dto.type = 1;
                dto.level = 1;
                dto.createTime = System.currentTimeMillis();
                markList.add(dto);
            }
        }
        if(MoreMarkFragment.userMarks!=null){
            // Example: three more marks give uploadIndex 2, so uploads run on indices 2, 1, 0. If
            // userMarks is null, uploadIndex keeps its value, -1 on a first send, and uploadFile
            // goes straight to the requests.
            uploadIndex = MoreMarkFragment.userMarks.size()-1;
            uploadList.clear();
            // uploadList holds the same UserMark objects as userMarks, so the url and thumbnail
            // rewritten by the uploads change the fragment's objects too.
            uploadList.addAll(MoreMarkFragment.userMarks);
        }
        uploadFile();
    }

    private void addUserMarkRequest(){
        if (requestIndex >=0){
            UserMark dto = markList.get(requestIndex);
            String from,to;
            // from is the uid stored in preference either way; to is otherUid (0 if absent) unless
            // isOwn is true, when the user marks themself.
            if(!getIntent().getBooleanExtra("isOwn",false)){
                from = preference.getLong("uid")+"";
                to = getIntent().getLongExtra("otherUid",0)+"";
            }else{
                from = preference.getLong("uid")+"";
                to = from;
            }
            UserApi.getInstance().addUserMark(dto.groupId, dto.title, dto.type, dto.url, dto.note, dto.level, dto.status+"", dto.thumbnail, dto.durations, from, to, new GsonRequest.GsonListener<JsonResponse>() {
                @Override
                public void onSuccessResponse(JsonResponse jsonResponse) {
                    // Success moves to the next lower index and recurses, so only one request is
                    // in flight at a time; on failure requestIndex stays where it is.
                    requestIndex--;
                    addUserMarkRequest();
                }
                @Override
                public void onFailResponse(JsonResponse jsonResponse) {
                    showRequestToast(jsonResponse.status);
                }
            });
        }else{
            showToast("发送完毕");
            hideLoadingDialog();
            // The selections are cleared once all were sent, so a later send doesn't repeat them.
            if (NormalMarkFragment.selectData != null) {
                NormalMarkFragment.selectData.clear();
            }
            if (MoreMarkFragment.userMarks != null) {
                MoreMarkFragment.userMarks.clear();
            }
            if(!getIntent().getBooleanExtra("isOwn",false)){
                Contants.UPDATEMARKS = true;
            }
            EventBus.getDefault().postSticky("refresh_group");
            finish();
        }
    }

    private void uploadFile() {
        showLoadingDialog();
        if(uploadIndex>=0){
            final UserMark dto = uploadList.get(uploadIndex);
            if(dto.url!=null&&!StringUtil.isEmpty(dto.url)){
                QiniuUtil.getInstance(context).uploadFile(dto.url, new UploadCallBack() {
                    @Override
                    public void complete(String key) {
                        // The url is replaced with an address built from the returned key; only
                        // complete moves the chain on, so the loop waits for each upload.
                        dto.url = "http://media.example/"+key;
                        // uploadIndex drops before the thumbnail upload, so the uploadFile call
                        // that follows picks the next mark.
                        uploadIndex--;
                        if(dto.thumbnail!=null&&!StringUtil.isEmpty(dto.thumbnail)){
                            uploadVideoImg(dto, new CallBack() {
                                @Override
                                public void callback() {
                                    uploadFile();
                                }
                            });
                        }else{
                            uploadFile();
                        }
                    }
                    @Override
                    public void process(double persent) {

                    }
                });
            }else{
                // nothing to upload for this mark, go on with the next one
                uploadIndex--;
                uploadFile();
            }
        }else{
            if(uploadList!=null){
                // Upload marks go after the normal ones, and since requestIndex starts at the end
                // they are sent first. Example: two normal and three more marks give requestIndex
                // 4, sending indices 4, 3, 2, then 1, 0.
                markList.addAll(uploadList);
            }
            requestIndex = markList.size()-1;
            addUserMarkRequest();
        }
    }

    /**
     * Uploads dto.thumbnail, replaces it with an address built from the returned key, then calls
     * callBack to resume the upload loop.
     */
    private void uploadVideoImg(final UserMark dto, final CallBack callBack){
        QiniuUtil.getInstance(context).uploadFile(dto.thumbnail, new UploadCallBack() {
            @Override
            public void complete(String key) {
                dto.thumbnail = "http://media.example/"+ key;
                callBack.callback();
            }

            @Override
            public void process(double persent) {

            }
        });
    }

    /**
     * One-method continuation that uploadVideoImg calls once the thumbnail is uploaded.
     */
    public interface CallBack{
        void callback();
    }
}
