/*
 * Records a voice clip while the record widget is held and shows its loudness as it goes. Pressing
 * starts the recording and a Timer that posts message 1 every 300 ms to a Handler; the Handler
 * feeds the current decibel level to the circle bar and the text and keeps the highest whole value
 * in maxScore. Releasing stops the timer, shows the peak and keeps the file path if stopping
 * succeeds, while other actions discard the recording. Tapping the circle bar plays the kept file
 * in a VoiceDialog, and getVoicePath and getScore hand the file path and the peak to the caller.
 */
package syvatix.com.syvatix_android.fragment.vent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.opp.im.widget.audio.RecordWidget;
import com.zenlelin.opp.im.widget.audio.VolumCircleBar;

import java.util.Timer;
import java.util.TimerTask;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.BaseFragment;
import syvatix.com.syvatix_android.dialog.user.VoiceDialog;

public class VentRoarFragment extends BaseFragment {

    @InjectView(R.id.record)
    RecordWidget recordWidget;
    @InjectView(R.id.play)
    TextView playView;
    @InjectView(R.id.plsay)
    VolumCircleBar circleBar;

    private TimerTask task;
    /**
     * Set on press and cleared on release, on cancel or when the view is torn down; it stops a
     * second press from starting another recording and timer.
     */
    private boolean recording = false;
    private VoiceDialog voiceDialog;
    private String voiceFile;
    /**
     * Highest whole decibel value the handler has seen while recording.
     */
    private int maxScore;
    // Timer that drives the volume updates while recording
    private Timer timer;

    public VentRoarFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, R.layout.fragment_vent_roar);
        return view;
    }

    @Override
    protected void receiveDataFromPreActivity() {
    }

    @Override
    protected void initComponent() {
    }

    @Override
    protected void initListener() {
        recordWidget.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = false;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // toggleRecord is called once here and once on release or cancel, so the
                        // circle bar's state stays paired with the recording.
                        if (!recording) {
                            recording = true;
                            recordWidget.startRecord(activity, "录音");
                            playView.setVisibility(View.VISIBLE);
                            circleBar.toggleRecord();
                            timer = new Timer();
                            // The first tick runs at once, then one follows every 300 ms.
                            timer.schedule(getTimerTask(), 0l, 300);
                        }
                        ret = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        recording = false;
                        cancelTimer();
                        playView.setText(maxScore + "");
                        // If stopping fails, voiceFile keeps the previous path, or stays null if
                        // nothing has been recorded yet.
                        if (recordWidget.stopRecord(activity, "录音")) {

                            voiceFile = recordWidget.getVoicePath();
                        }
                        circleBar.toggleRecord();
                        ret = true;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        ret = true;
                        break;

                    // Any other action discards the recording; only a cancel during a recording
                    // also stops the timer and flips the circle bar back.
                    default:
                        if (recordWidget != null) {
                            recordWidget.discussRecord();

                        }
                        if (event.getAction() == MotionEvent.ACTION_CANCEL && recording) {
                            recording = false;
                            cancelTimer();
                            circleBar.toggleRecord();
                        }
                        break;
                }
                return ret;
            }
        });
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.plsay)
    public void onClick() {
        if (CheckUtil.isNull(voiceFile)) {
            showToast("请先录音");
        } else {
            // The dialog is made once and reused; each tap gives it the current path and the
            // recorded seconds.
            if (voiceDialog == null) {
                voiceDialog = new VoiceDialog(activity);
            }
            voiceDialog.setPath(voiceFile, recordWidget.getSeconds());
            voiceDialog.show();
        }
    }

    /**
     * The Handler is bound to the thread that builds the fragment, so messages sent from the Timer
     * thread are handled there, where the views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                circleBar.updateVolumRate(recordWidget.getCurrentDb() / 100);
                playView.setText((int) (recordWidget.getCurrentDb()) + "");
                // Only the integer part is compared, so maxScore holds whole decibels.
                if ((int) recordWidget.getCurrentDb() > maxScore) {
                    maxScore = (int) recordWidget.getCurrentDb();
                }
                LogUtil.d("msg", "录制时的分贝数：" + recordWidget.getCurrentDb());
            }
        }
    };

    public String getVoicePath() {
        return voiceFile;
    }

    public String getScore() {
        return maxScore + "";
    }

    public TimerTask getTimerTask() {
        // A cancelled TimerTask can't be scheduled again, so cancelTimer clears task and the next
        // press builds a new one here.
        if (task == null) {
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

    @Override
    public void onDestroyView() {
        // The timer stops first and pending messages are removed, so the handler does not update
        // views after they are gone.
        cancelTimer();
        handler.removeMessages(1);
        recording = false;
        super.onDestroyView();
    }

}
