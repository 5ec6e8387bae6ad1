/*
 * Edits a contact's remark, which is text plus any number of pictures and one voice clip, and
 * submits it through ReleationApi. initData fills the screen from a Relation passed as JSON. A
 * press-and-hold on the record widget captures audio while a Timer and Handler animate a volume
 * icon. Submitting runs one chain of asynchronous steps: uploadPic sends each local picture in
 * order, then upLoadAudio handles the voice clip, then uploadServer posts the remark and closes
 * the screen.
 */
package syvatix.com.chart.bottom.function;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.imageBrowse.ImageAdapter;
import com.zenlelin.library.imageBrowse.ImageBrowseActivity;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.JsonUtil;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.library.util.PatternUtils;
import com.zenlelin.library.util.SdCardUtil;
import com.zenlelin.opp.im.tool.ChartManager;
import com.zenlelin.opp.im.tool.chart.Relation;
import com.zenlelin.opp.im.tool.chart.User;
import syvatix.com.syvatix_android.view.HorizontalListView;
import com.zenlelin.opp.im.widget.audio.RecordWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import syvatix.com.chart.bottom.function.adapter.RemarkImgAdapter;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.VideoPic;
import syvatix.com.syvatix_android.dialog.mine.PhotoPickUpDialog;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.utils.Contants;
import syvatix.com.syvatix_android.utils.QiniuUtil;
import syvatix.com.syvatix_android.utils.UploadCallBack;

/**
 * @Description : 添加备注
 * @PackageName : syvatix.com.chart.bottom.function
 */
public class AddRemarkActivity extends FrameActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.et_content)
    public EditText etContent;
    @InjectView(R.id.iv_record)
    public RecordWidget recordWidget;
    @InjectView(R.id.tv_middle_title)
    public TextView tvTitle;
    @InjectView(R.id.iv_left_back)
    public ImageView ivBack;
    @InjectView(R.id.tv_right)
    public TextView tvRight;
    @InjectView(R.id.play)
    public PlayAudioWidget playWidget;
    @InjectView(R.id.ll_image_src)
    public LinearLayout llImageSrc;
    @InjectView(R.id.ll_record_btn)
    public LinearLayout llRecord;
    @InjectView(R.id.lv_horizontal)
    public HorizontalListView listView;
    @InjectView(com.zenlelin.opp.im.R.id.recording_container)
    RelativeLayout recordingContainer;
    //录音时显示音量的图片
    @InjectView(com.zenlelin.opp.im.R.id.mic_image)
    ImageView micImage;
    /**
     * Fourteen volume frames, indexed by the recorder's current decibel value divided by 14.
     */
    private Drawable[] micImages;
    private PhotoPickUpDialog pickUpDialog;
    private List<VideoPic> data;
    private RemarkImgAdapter adapter;
    private String tempSd;
    /**
     * Index of the next picture that uploadPic will handle; commit resets it to 0 before each
     * submission.
     */
    private int positionPic;
    /**
     * Comma-joined remote picture URLs, built up in list order as the upload chain advances.
     */
    private String imageUrl;
    /**
     * Relation id sent as the remark key; if it stays null, uploadServer reports failure without
     * calling the server.
     */
    private String remark_id;
    private Relation relation;
    private String voiceSecond;
    private String voiceFile;//记录声音文件路径
    private final String TAG = "AddRemarkActivity";
    private PromptDialog deleteDialog;
    protected Toast mToast = null;
    /**
     * Stops a second ACTION_DOWN from starting another recording while one is running.
     */
    private boolean recording = false;

    private TimerTask task;
    private Timer timer;
    /**
     * Remark text captured at commit time, so the text sent does not change while the upload runs.
     */
    private String content = "";  //标签，文字
    private String audioNetPath = "";

    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_add_remark);
        // One confirmation dialog serves both picture and voice deletion; each long-click installs
        // its own content text and callback before showing it.
        deleteDialog = new PromptDialog(context);
        deleteDialog.setDialogType(1);
        deleteDialog.setTitle("确认删除");
    }

    @Override
    protected void initData() {
        // The relation arrives as JSON under the extra "relationJson"; without extras, relation
        // stays null and the screen opens empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String relationJson = bundle.getString("relationJson");
            relation = JsonUtil.fromJson(relationJson, Relation.class);
        }
        tvTitle.setText("添加备注");
        tvRight.setText("提交");
        tvTitle.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        data = new ArrayList<>();
        adapter = new RemarkImgAdapter(this, data, R.layout.item_remark_image);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // For an existing relation, the stored image field is split on commas, so "u1,u2" becomes
        // two type-1 VideoPic entries. The duration is turned into a String by appending "".
        if (!CheckUtil.isNull(relation)) {
            remark_id = relation.getId();
            etContent.setText(relation.getNote());
            if (!CheckUtil.isNull(relation.getImageUrl())) {
                String[] imgUrl = relation.getImageUrl().split(",");
                for(int i=0; i < imgUrl.length; i++){
                    VideoPic pic = new VideoPic();
                    pic.setType(1);
                    pic.setPicPath(imgUrl[i]);
                    data.add(pic);
                }
                adapter.notifyDataSetChanged();
            }
            playWidget.setUrl(relation.getVoiceUrl(), relation.getDurations() + "");
            voiceSecond = relation.getDurations() + "";
        }

        micImages = new Drawable[]{
                getResources().getDrawable(com.zenlelin.opp.im.R.drawable.record_animate_01),
                getResources().getDrawable(com.zenlelin.opp.im.R.drawable.record_animate_02),
                getResources().getDrawable(com.zenlelin.opp.im.R.drawable.record_animate_03),
                getResources().getDrawable(com.zenlelin.opp.im.R.drawable.record_animate_04),
                getResources().getDrawable(com.zenlelin.opp.im.R.drawable.record_animate_05),
                getResources().getDrawable(com.zenlelin.opp.im.R.drawable.record_animate_06),
                getResources().getDrawable(com.zenlelin.opp.im.R.drawable.record_animate_07),
                getResources().getDrawable(com.zenlelin.opp.im.R.drawable.record_animate_08),
                getResources().getDrawable(com.zenlelin.opp.im.R.drawable.record_animate_09),
                getResources().getDrawable(com.zenlelin.opp.im.R.drawable.record_animate_10),
                getResources().getDrawable(com.zenlelin.opp.im.R.drawable.record_animate_11),
                getResources().getDrawable(com.zenlelin.opp.im.R.drawable.record_animate_12),
                getResources().getDrawable(com.zenlelin.opp.im.R.drawable.record_animate_13),
                getResources().getDrawable(com.zenlelin.opp.im.R.drawable.record_animate_14)
        };
    }

    @Override
    protected void initListener() {
        // Recording works as press-and-hold: down starts it, up keeps the clip, and a cancel or
        // any other action throws it away.
        recordWidget.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Without an SD card the toast is shown and false is returned, so Android
                        // delivers no later events of this gesture to the listener.
                        if (SdCardUtil.checkSdState()) {
                            if (!recording) {
                                recordingContainer.setVisibility(View.VISIBLE);
                                recording = true;
                                recordWidget.startRecord(context, "录音");
                                timer = new Timer();
                                // Polls the volume every 300 ms, starting at once. Each tick posts
                                // message 1 to the handler, which swaps the mic frame on the UI
                                // thread.
                                timer.schedule(getTimerTask(), 0, 300);
                            }
                            result = true;
                        } else {
                            Toast.makeText(context, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        result = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        // The timer is cancelled before stopRecord, so no more volume ticks arrive
                        // once the clip is finalised.
                        recordingContainer.setVisibility(View.INVISIBLE);
                        // The widget, voiceFile and voiceSecond change only when stopRecord
                        // returns true.
                        recording = false;
                        cancelTimer();
                        if (recordWidget.stopRecord(context, "录音")) {
                            playWidget.setUrl(recordWidget.getVoicePath(), recordWidget.getSeconds());
                            voiceFile = recordWidget.getVoicePath();
                            voiceSecond = recordWidget.getSeconds();
                        }
                        result = true;
                        break;
                    // Cancel and any other action throw the recording away through discussRecord
                    // and return false.
                    case MotionEvent.ACTION_CANCEL:
                    default:
                        if (recordWidget != null) {
                            recordWidget.discussRecord();
                        }
                        recordingContainer.setVisibility(View.INVISIBLE);
                        recording = false;
                        cancelTimer();
                        result = false;
                        break;
                }
                return result;
            }
        });
        // Long-press removes a picture only after the user confirms. The position is captured when
        // the dialog opens.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                deleteDialog.setContent("是否删除该图片");
                deleteDialog.setCallBack(new BaseDialog.CallBack() {
                    @Override
                    public void callBack(Object returnData) {
                        data.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void cancel(Object returnData) {

                    }
                });
                deleteDialog.show();
                return true;
            }
        });
        // Confirming a voice deletion clears the player and sets the duration to "0". It also
        // deletes voiceFile from disk when it is set. The emptied player URL later makes
        // upLoadAudio send no audio.
        playWidget.setOnLongClick(new PlayAudioWidget.OnLongClick() {
            @Override
            public void onLongClick() {
                deleteDialog.setContent("是否删除该语音");
                deleteDialog.setCallBack(new BaseDialog.CallBack() {
                    @Override
                    public void callBack(Object returnData) {
                        playWidget.setUrl("", "0");
                        if (!CheckUtil.isNull(voiceFile)) {
                            File file = new File(voiceFile);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        voiceFile = "";
                        voiceSecond = "0";
                    }

                    @Override
                    public void cancel(Object returnData) {

                    }
                });
                deleteDialog.show();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A picker opens only when the tapped position equals the list size, which is one past the
        // last picture.
        if (data.size() == position) {
            openPhotoDialog();
        }
    }

    /**
     * The picker dialog is built on first use and reused after that. Its callback gets a Boolean:
     * true opens the gallery browser, false opens the camera on a fresh temp path.
     */
    private void openPhotoDialog() {
        if (pickUpDialog == null) {
            pickUpDialog = new PhotoPickUpDialog(context, R.layout.dialog_photo_pickup);
            pickUpDialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object isPhoto) {
                    if ((Boolean) isPhoto) {
                        newPickUp();
                    } else {
                        tempSd = SdCardUtil.getTempCamera();
                        openCamera(tempSd);
                    }
                }

                @Override
                public void cancel(Object returnData) {

                }
            });
        }
        pickUpDialog.show();
    }

    private void newPickUp() {
        Intent intent = new Intent(this,
                ImageBrowseActivity.class);
        // Request code 2 is read back in onActivityResult as a list of picked paths under "urls".
        startActivityForResult(intent, 2);
    }

    @OnClick({R.id.ll_image_src, R.id.ll_camera, R.id.iv_left_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_image_src:
                newPickUp();
                break;
            case R.id.ll_camera:
                // The temp path is kept in tempSd so the camera result for request code 1 can add
                // that file as a picture.
                tempSd = SdCardUtil.getTempCamera();
                openCamera(tempSd);
                break;
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.tv_right:
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the submit chain, uploadPic → upLoadAudio → uploadServer, with the picture index and
     * joined URLs reset so a repeated submit starts over.
     */
    public void commit() {
        positionPic = 0;
        imageUrl = "";
        content = etContent.getText().toString();
        uploadPic();
    }

    /**
     * Three cases. When the player already holds a checked remote URL that does not end with
     * "null", that URL is reused. Otherwise a local voiceFile is uploaded and the CDN prefix plus
     * the returned key becomes the audio path. With neither, the remark is sent with whatever
     * audioNetPath already holds.
     */
    private void upLoadAudio() {
        String path = voiceFile;
        String url = playWidget.getUrl();
        if (!CheckUtil.isNull(url) && PatternUtils.getInstance().
                checkURL(url) &&
                !url.endsWith("null")) {
            audioNetPath = url;
            uploadServer();
        } else if (!CheckUtil.isNull(path)) {
            QiniuUtil.getInstance(context).uploadFile(path, new UploadCallBack() {
                @Override
                public void complete(String key) {
                    audioNetPath = "http://media-cdn.example/" + key;
                    uploadServer();
                }

                @Override
                public void process(double persent) {

                }
            });
        } else {
            uploadServer();
        }
    }

    /**
     * Handles one picture per call and recurses, so uploads run one after another in list order.
     * Example: [remote A, local B] → A is appended as it is, then B is uploaded and imageUrl
     * becomes "A,<prefix><key>". When positionPic reaches the list size, or the list is empty,
     * control moves on to the audio.
     */
    private void uploadPic() {
        showLoadingDialog();
        if (data.size() > 0
                && positionPic < data.size()) {
            if (PatternUtils.getInstance().checkURL(data.get(positionPic).getPicPath())) {
                if (CheckUtil.isNull(imageUrl)) {
                    imageUrl = data.get(positionPic).getPicPath();
                } else {
                    imageUrl = imageUrl +","+ data.get(positionPic).getPicPath();
                }
                positionPic++;
                uploadPic();
            } else {
                // The chain only moves forward from complete. positionPic advances there before
                // the next recursive call.
                QiniuUtil.getInstance(context).uploadFile(data.get(positionPic).getPicPath(), new UploadCallBack() {
                    @Override
                    public void complete(String key) {
                        if (CheckUtil.isNull(imageUrl)) {
                            imageUrl = "http://media-cdn.example/" + key;
                        } else {
                            imageUrl = imageUrl + "," + "http://media-cdn.example/" + key;
                        }
                        positionPic++;
                        uploadPic();
                    }

                    @Override
                    public void process(double persent) {

                    }
                });
            }
        } else {
            upLoadAudio();
        }
    }

    /**
     * The server call needs remark_id as a decimal long. Both response branches hide the loading
     * dialog and finish with result code 0; only the "is_change" extra tells the caller whether
     * the save worked.
     */
    private void uploadServer() {
        LogUtil.e("tag", imageUrl + " " + audioNetPath + " " + voiceSecond);
        if (CheckUtil.isNull(remark_id)) {
            hideLoadingDialog();
            showToast("上传失败");
            return;
        }
        ReleationApi.getInstance().addRemark(Long.parseLong(remark_id), content,
                imageUrl, audioNetPath, voiceSecond, new GsonRequest.GsonListener<JsonResponse>() {
                    @Override
                    public void onSuccessResponse(JsonResponse response) {
                        hideLoadingDialog();
                        showToast("上传成功");
                        Intent mIntent = new Intent();
                        mIntent.putExtra("is_change",true);
                        // The cached name is the remark text with all spaces removed, so " a b "
                        // becomes "ab". An empty result leaves the cached user untouched.
                        String mark = etContent.getText().toString().trim().replace(" ", "");
                        Contants.TEMP_MARK = mark;
                        //更新本地缓存的好友信息
                        if (relation != null && !CheckUtil.isNull(mark)) {
                            // The contact's cached user gets both nickname and note set to the
                            // mark. It is then saved through update and put back under the same
                            // key.
                            User user = ChartManager.getInstance().getKey(relation.getHid());
                            if (user != null) {
                                user.setNickname(mark);
                                user.setNote(mark);
                                //更新好友昵称
                                ChartManager.getInstance().update(user);
                                ChartManager.getInstance().put(relation.getHid(), user);
                            }
                        }
                        setResult(0, mIntent);
                        finish();
                    }

                    @Override
                    public void onFailResponse(JsonResponse response) {
                        hideLoadingDialog();
                        showToast("上传失败");
                        Intent mIntent = new Intent();
                        mIntent.putExtra("is_change",false);
                        setResult(0, mIntent);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. Code 1 adds the camera photo stored at tempSd,
        // and code 2 appends each returned path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    VideoPic videoPic = new VideoPic();
                    videoPic.setType(1);
                    videoPic.setPicPath(tempSd);
                    this.data.add(videoPic);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // The browser's shared static selection set is cleared so the next browse
                    // starts with nothing selected.
                    ImageAdapter.mSelectedImage.clear();
                    ArrayList<String> urls = data.getStringArrayListExtra("urls");
                    for (String url:urls) {
                        VideoPic vPic = new VideoPic();
                        vPic.setPicPath(url);
                        vPic.setType(1);
                        this.data.add(vPic);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

        /**
         * The task is built lazily and reused until cancelTimer nulls it, so each press gets a
         * new, schedulable task.
         */
        public TimerTask getTimerTask(){

            if(task==null){
                task=new TimerTask() {
                    @Override
                    public void run() {
                        Message message=new Message();
                        message.what=1;
                        handler.sendMessage(message);
                    }
                };
            }

            return task;
        }

        /**
         * Cancels the polling and nulls both, so getTimerTask builds a fresh task next press. A
         * cancelled Timer or TimerTask cannot be scheduled again.
         */
        private void cancelTimer() {
            if (task != null) {
                task.cancel();
                task = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        /**
         * Created as a field during activity construction, so it handles messages on the main
         * thread. A reading of 70 dB picks index 70/14.0 = 5, the sixth frame.
         */
        private Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==1){
                    LogUtil.d(TAG, "录制时的分贝数：" + recordWidget.getCurrentDb());
                    // 按分贝值选择对应的音量动画图片
                    micImage.setImageDrawable(micImages[(int) (recordWidget.getCurrentDb() / 14.0)]);
                }
            }
        };

    /**
     * One Toast is reused, so a new message replaces the text on screen instead of queueing
     * another toast.
     */
    @Override
    public void showToast(String content) {
        if (mToast == null) {
            mToast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(content);
        }
        mToast.show();
    }
}
