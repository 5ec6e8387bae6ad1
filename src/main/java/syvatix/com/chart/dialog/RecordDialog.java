/*
 * Bottom dialog holding a press-to-talk RecordWidget. Pressing starts a recording and a Timer that
 * sends a message to the Handler every 300 ms, and the Handler logs the widget's current decibel
 * level. Releasing cancels the timer and, when stopRecord reports success, keeps the voice file
 * path. The recording flag and the timer and task pair are shared by the touch listener,
 * getTimerTask and cancelTimer.
 */
package syvatix.com.chart.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.InjectView;

import com.zenlelin.library.util.LogUtil;
import com.zenlelin.opp.im.widget.audio.RecordWidget;

import java.util.Timer;
import java.util.TimerTask;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.BaseDialog;

public class RecordDialog extends BaseDialog{


    private Context context;
    //录音文件
    private String voiceFile;
    @InjectView(R.id.iv_record)
    public RecordWidget recordWidget;
    /**
     * Guards ACTION_DOWN so that a second press during a recording starts neither another
     * recording nor a second Timer.
     */
    private boolean recording = false;
    private TimerTask task;
    private Timer timer;
    public RecordDialog(Context context, int dialogLayout) {
        super(context, R.layout.dialog_record_btn);
        this.context=context;
    }

    @Override
    protected void initDialog() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.photo_dialog_style);
        // alpha makes the dialog window itself 75% opaque; dimAmount together with FLAG_DIM_BEHIND
        // darkens what lies behind it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha=0.75f;
        lp.dimAmount=0.75f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        recordWidget.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isResult = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if(!recording){
                            recording=true;
                            recordWidget.startRecord(context, "录音");
                            timer=new Timer();
                            // Starts with no delay and repeats every 300 ms on the Timer's own
                            // background thread.
                            timer.schedule(getTimerTask(),0,300);
                        }

                        // Consuming ACTION_DOWN is what lets this listener receive the later MOVE
                        // and UP events of the same touch.
                        isResult = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        recording=false;
                        cancelTimer();
                        if (recordWidget.stopRecord(context, "录音")) {
                            voiceFile = recordWidget.getVoicePath();
                            recordWidget.getSeconds();
                        }
                        isResult = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isResult = true;
                        break;
                    // ACTION_CANCEL has no break, so after stopping it also runs the default
                    // branch and discards the recording. Other actions only discard and return
                    // false.
                    case MotionEvent.ACTION_CANCEL:
                        recording=false;
                        cancelTimer();
                    default:
                        if (recordWidget != null) {
                            recordWidget.discussRecord();
                        }
                        break;
                }
                return isResult;
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_picture:
                // Both branches pass null to the BaseDialog callBack and then close the dialog.
                callBack.callBack(null);
                dismiss();
                break;
            case R.id.ll_camera:
                callBack.cancel(null);
                dismiss();
                break;
        }
    }
    /**
     * Created without a Looper argument, so it handles messages on the thread that built the
     * dialog. The TimerTask posts here instead of reading recordWidget from the Timer thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                LogUtil.d("msg", "录制时的分贝数：" + recordWidget.getCurrentDb());
            }
        }
    };


    /**
     * Returns the cached task while one exists; cancelTimer clears it.
     */
    public TimerTask getTimerTask() {
        if(task==null){
            task = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };

        }
        return task;
    }

    /**
     * Cancels the polling and clears both; a cancelled TimerTask cannot be scheduled again, so
     * getTimerTask builds a new one on the next press.
     */
    private void cancelTimer() {
        if(task!=null){
            task.cancel();
            task=null;
        }
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }
}
