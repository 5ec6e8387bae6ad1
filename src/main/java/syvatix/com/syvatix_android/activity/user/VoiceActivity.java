/*
 * Records a short voice clip and returns it, with a cover image and a description, to the screen
 * that started this activity. Holding the record widget starts recording and animates the mic
 * image by volume; releasing it stops recording and shows a playback widget for the clip. Confirm
 * opens ImageBrowseActivity to pick a cover. That result stores imagePath and opens the prompt
 * dialog, whose callback packs voiceFile, seconds, description and imagePath into a RESULT_OK
 * intent. voiceFile and imagePath carry state across these steps, so the flow runs record,
 * confirm, pick, describe.
 */
package syvatix.com.syvatix_android.activity.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.imageBrowse.ImageAdapter;
import com.zenlelin.library.imageBrowse.ImageBrowseActivity;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.SdCardUtil;
import com.zenlelin.library.util.StringUtil;
import com.zenlelin.opp.im.widget.audio.AudioPlayWidget;
import com.zenlelin.opp.im.widget.audio.RecordWidget;

import java.util.ArrayList;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;

public class VoiceActivity extends FrameActivity {

    @InjectView(R.id.record)
    public RecordWidget recordWidget;

    @InjectView(R.id.recording_container)
    RelativeLayout recordingContainer;

    @InjectView(R.id.recording_hint)
    TextView recordingHint;

    @InjectView(R.id.mic_image)
    ImageView micImage;
    @InjectView(R.id.play_video)
    AudioPlayWidget playWidget;

    /**
     * True from the press that starts a recording until the release or cancel that ends it; a
     * repeated ACTION_DOWN while it is true does not start a second recording.
     */
    private boolean recording = false;

    /**
     * Fourteen volume frames, filled in initComponent and indexed by the level callback.
     */
    private Drawable[] micImages;
    /**
     * Path of the last finished recording, set on release or on the 60 second stop, and sent back
     * in the result.
     */
    private String voiceFile;
    private PromptDialog dialog;
    /**
     * First image chosen in the cover picker; it keeps an earlier pick's value if a later pick
     * returns no URLs.
     */
    private String imagePath;
    private String content;


    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_record);
        micImages = new Drawable[]{getResources().getDrawable(R.drawable.record_animate_01),
                getResources().getDrawable(R.drawable.record_animate_02),
                getResources().getDrawable(R.drawable.record_animate_03),
                getResources().getDrawable(R.drawable.record_animate_04),
                getResources().getDrawable(R.drawable.record_animate_05),
                getResources().getDrawable(R.drawable.record_animate_06),
                getResources().getDrawable(R.drawable.record_animate_07),
                getResources().getDrawable(R.drawable.record_animate_08),
                getResources().getDrawable(R.drawable.record_animate_09),
                getResources().getDrawable(R.drawable.record_animate_10),
                getResources().getDrawable(R.drawable.record_animate_11),
                getResources().getDrawable(R.drawable.record_animate_12),
                getResources().getDrawable(R.drawable.record_animate_13),
                getResources().getDrawable(R.drawable.record_animate_14)
        };

        recordWidget.setDbCallback(new RecordWidget.DbCallback() {
            @Override
            public void callback(double currentDb) {
                Log.e("mCurrentDb", "" + currentDb);
                // pick the microphone frame by volume level
                micImage.setImageDrawable(micImages[(int) ((double) currentDb / 14)]);
            }
        });

        dialog = new PromptDialog(context);
        dialog.setDialogType(2);
        dialog.setTitle("为您的语音添加一句话描述");
        dialog.setCallBack(new BaseDialog.CallBack() {
            @Override
            public void callBack(Object returnData) {
                // Spaces are removed everywhere, not only at the ends, so " my note " becomes
                // "mynote"; an all-space entry becomes empty and is rejected with a toast.
                String content = StringUtil.toString(returnData).trim().replace(" ", "");
                if (CheckUtil.isNull(content)) {
                    showToast("请输入您的描述");
                } else {
                    Intent data = new Intent();
                    data.putExtra("voiceFile", voiceFile);
                    // time is the widget's seconds as text, the same value shown on the playback
                    // label.
                    data.putExtra("time", recordWidget.getSeconds());
                    data.putExtra("content",content);
                    data.putExtra("imagePath",imagePath);
                    setResult(RESULT_OK, data);
                    finish();;
                }

            }

            @Override
            public void cancel(Object returnData) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        recordWidget.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                boolean ret = false;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Returning false on ACTION_DOWN means Android sends the rest of this
                        // gesture elsewhere, so no UP reaches this listener after the SD card
                        // check fails.
                        if (!SdCardUtil.checkSdState()) {
                            Toast.makeText(context,"发送语音需要sdcard支持！",Toast.LENGTH_SHORT).show();
                            break;
                        }
                        if (!recording) {
                            recordingContainer.setVisibility(View.VISIBLE);
                            recordingHint.setText("正在录音");
                            recording = true;
                            recordWidget.startRecord(context,"录音");
                        }
                        // Each new press hides the playback of the previous clip until a new clip
                        // is finished.
                        playWidget.setVisibility(View.GONE);
                        String recordTime = recordWidget.getSeconds();
                        // When the widget already reports 60 or more seconds, such as "60", the
                        // recording is stopped and its path kept.
                        if (StringUtil.toInt(recordTime) >=60){
                            if (recordWidget.stopRecord(context,"录音") ){
                                voiceFile = recordWidget.getVoicePath();
                                showToast("录音时间超过60s，自动停止录音");
                            }
                        }
                        ret = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        ret = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        recordingContainer.setVisibility(View.INVISIBLE);
                        recording = false;
                        if (recordWidget.stopRecord(context,"录音")) {
                            String time = recordWidget.getSeconds();

                            // A clip under a whole second is dropped: voiceFile keeps its previous
                            // value and the playback widget stays hidden.
                            if (StringUtil.toInt(time) <= 0) {
                                Toast.makeText(context,"录音时间太短！",Toast.LENGTH_SHORT).show();
                                break;
                            }
                            voiceFile = recordWidget.getVoicePath();
                            playWidget.setVisibility(View.VISIBLE);
                            playWidget.setUrl(voiceFile, 0);
                            // The label shows the seconds followed by two apostrophes, such as
                            // 5''.
                            playWidget.lengthView.setText(recordWidget.getSeconds() + "''");
                        }
                        ret = true;
                        break;
                    default:
                        // Any other action, such as ACTION_CANCEL, calls discussRecord, ends the
                        // recording state like UP and leaves ret false.
                        if (recordWidget != null) {
                            recordWidget.discussRecord();
                        }
                        recordingContainer.setVisibility(View.INVISIBLE);
                        recording = false;
                        break;
                }
                return ret;
            }
        });
    }

    @OnClick({R.id.back, R.id.confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                Intent intentAtProduct = new Intent(this,ImageBrowseActivity.class);
                // onActivityResult matches request code 2 to read the chosen image.
                startActivityForResult(intentAtProduct, 2);
                showToast("请选择一张封面");
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which leaves imagePath and the dialog
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    ArrayList<String> selectedLabels = data.getStringArrayListExtra("urls");
                    // Clears the picker's shared selection so the next browse starts with nothing
                    // selected.
                    ImageAdapter. mSelectedImage.clear();
                    if (selectedLabels.size()>0){
                        imagePath = selectedLabels.get(0);
                    }
                    // The description dialog opens only once a cover path exists, and cleanInput
                    // empties any text left from an earlier showing.
                    if (!CheckUtil.isNull(imagePath)){
                        dialog.cleanInput();
                        dialog.show();
                    }
                    break;
            }
        }
    }

}
