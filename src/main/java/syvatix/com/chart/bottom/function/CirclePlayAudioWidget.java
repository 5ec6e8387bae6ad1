package syvatix.com.chart.bottom.function;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.opp.im.widget.audio.AudioCallBack;
import com.zenlelin.opp.im.widget.audio.FileFetcher;

import syvatix.com.syvatix_android.R;

public class CirclePlayAudioWidget extends LinearLayout implements AudioCallBack {

    private Context context;
    public ImageView img;
    /**
     * Tracks only this widget's playback and decides whether a tap starts or stops it.
     */
    private boolean isPlaying = false;

    private Callback callback;
    private String url;
    private String length;

    public CirclePlayAudioWidget(Context context) {
        super(context);
        initView(context);
    }

    public CirclePlayAudioWidget(Context context,AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context mcontext) {
        context = mcontext;
        LinearLayout moreView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.widget_circle_audio_play_btn, null);
        img = (ImageView)moreView.findViewById(R.id.iv_img);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckUtil.isNull(url)){
                    Toast.makeText(context,"当前没有语音备注信息!", Toast.LENGTH_SHORT).show();
                }else {
                    loadAndPlay();
                }
            }
        });
        addView(moreView);
    }

    private void loadAndPlay(){
        if (isPlaying){
            stopPlayVoice();
        }else{
            if (url != null && !url.startsWith( "http://")) {
                playVoice(url);
            }else{
                FileFetcher.getInstance(context).loadFile(url,this);
            }
        }
    }

    public void setUrl(String url,String db){
        this.url = url;
        this.length = db;
    }

    @Override
    public void startLoad() {
    }

    @Override
    public void playVoice(String filePath) {
        MediaPlayer mediaPlayer = FileFetcher.getInstance(context).getMediaPlayer();
        //如果正在播放
        if(mediaPlayer!=null && isPlaying){
            stopPlayVoice();
        }

        //全局共用一个播放器
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        FileFetcher.getInstance(context).setMediaPlayer(mediaPlayer);
        try {
            // isPlaying is set before prepare so the catch block can reset it if setDataSource or
            // prepare fails. That block also releases the player and clears the shared slot.
            isPlaying = true;
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            //播放完成监听
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopPlayVoice();
                    if (callback != null){
                        callback.callback();
                    }
                }
            });
            // start runs only after prepare has succeeded and the completion listener is set. On
            // completion the player is released first, then the Callback runs.
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            FileFetcher.getInstance(context).setMediaPlayer(null);
            isPlaying = false;
        }
    }

    @Override
    public void stopPlayVoice() {
        //释放播放器资源
        MediaPlayer mediaPlayer = FileFetcher.getInstance(context).getMediaPlayer();
        // Releases whatever player FileFetcher holds, which another widget may have started, and
        // clears the slot so the player is not released twice.
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            FileFetcher.getInstance(context).setMediaPlayer(null);
        }

        isPlaying = false;
    }

    public boolean isPlaying(){
        return isPlaying;
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    public interface  Callback{
        public void callback();
    }
}
