/*
 * Shows a voice message as a tappable row with a duration label and a frame animation, and plays
 * its audio on tap. A tap with a url goes through loadAndPlay, which either stops current playback
 * or starts the animation and then plays a local path directly or hands the url to FileFetcher
 * with this widget as the AudioCallBack. The active MediaPlayer is stored on the object returned
 * by FileFetcher.getInstance rather than in the widget, so playVoice and stopPlayVoice read and
 * replace it there. isPlaying and the animation track this widget's own state.
 */
package syvatix.com.chart.bottom.function;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.opp.im.widget.audio.AudioCallBack;
import com.zenlelin.opp.im.widget.audio.FileFetcher;

import syvatix.com.syvatix_android.R;

/**
 * 功能:语音播放
 */
public class PlayAudioWidget extends LinearLayout implements AudioCallBack {
    public TextView second;
    public ImageView img;
    private String url;
    private String length;
    private Context context;
    private boolean isPlaying = false;
    private AnimationDrawable animationDrawable;
    private Callback callback;
    private OnLongClick onLongClick;

    public PlayAudioWidget(Context context) {
        super(context);
        initView(context);
    }

    public PlayAudioWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Inflates the row with no parent and then adds it as a child, so taps and long presses are
     * handled on the inflated row rather than on this layout. The animation is read from the image
     * background right after it is set, so that resource must be an animation-list drawable or the
     * cast fails.
     */
    private void initView(Context mcontext) {
        context = mcontext;
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.widget_play_video, null);
        second = (TextView) moreView.findViewById(R.id.tv_second);
        img = (ImageView) moreView.findViewById(R.id.iv_img);
        img.setBackgroundResource(R.drawable.anim_audio_play_list);
        animationDrawable = (AnimationDrawable) img.getBackground();
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckUtil.isNull(url)) {
                    Toast.makeText(context, "没有播放内容", Toast.LENGTH_SHORT).show();
                } else {
                    loadAndPlay();
                }
            }
        });

        moreView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(onLongClick!=null){
                    onLongClick.onLongClick();
                }
                // Returning true consumes the long press, so the tap handler does not also fire
                // and start playback.
                return true;
            }
        });
        addView(moreView);
    }

    private void loadAndPlay() {
        // A second tap while playing acts as stop, so the same row toggles playback.
        if (isPlaying) {
            stopPlayVoice();
        } else {
            animationDrawable.start();
            if (null != url && !url.startsWith("http://")) {
                playVoice(url);
            } else {
                FileFetcher.getInstance(context).loadFile(url, this);
            }
        }
    }

    public void setUrl(String url, String db) {
        this.url = url;
        this.length = db;
        // The label is the given value followed by two apostrophes, so "12" shows as 12''.
        second.setText(db + "''");
    }


    @Override
    public void startLoad() {

    }

    @Override
    public void playVoice(String filePath) {
        MediaPlayer mediaPlayer = FileFetcher.getInstance(context).getMediaPlayer();
        // Stops only when this widget is playing; that player is released before a fresh one
        // replaces it below.
        if (mediaPlayer != null && isPlaying) {
            stopPlayVoice();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The new player is registered before prepare, so stopPlayVoice can find and release it
        // through FileFetcher.
        FileFetcher.getInstance(context).setMediaPlayer(mediaPlayer);
        try {
            // Set before setDataSource and prepare so the catch block can reset it if either
            // throws.
            isPlaying = true;
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // On natural end the animation and player are torn down first, then the optional
                // Callback is notified.
                public void onCompletion(MediaPlayer mp) {
                    stopPlayVoice();
                    if (callback != null) {
                        callback.callback();
                    }

                }
            });
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            FileFetcher.getInstance(context).setMediaPlayer(null);
            animationDrawable.stop();
            isPlaying = false;
        }
    }

    @Override
    public void stopPlayVoice() {
        // Stops whatever player FileFetcher currently holds and always clears isPlaying, so it can
        // be called when nothing is playing.
        animationDrawable.stop();
        MediaPlayer mediaPlayer = FileFetcher.getInstance(context).getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            FileFetcher.getInstance(context).setMediaPlayer(null);
        }
        isPlaying = false;
    }


    public boolean isPlaying() {
        return isPlaying;
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setOnLongClick(OnLongClick onLongClick) {
        this.onLongClick = onLongClick;
    }

    public String getUrl() {
        return url;
    }

    public interface Callback {
        void callback();
    }

    public interface OnLongClick{
        void onLongClick();
    }
}
