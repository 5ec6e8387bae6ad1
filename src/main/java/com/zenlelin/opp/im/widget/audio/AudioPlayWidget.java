package com.zenlelin.opp.im.widget.audio;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlelin.opp.im.R;

public class AudioPlayWidget extends LinearLayout implements AudioCallBack {
	private Context context;	
	private ProgressBar progressBar;
	private ImageView voiceIconView;
	
	/**
	 * Set true before prepare. Reset to false by stopPlayVoice and by the failure branch of
	 * playVoice. loadAndPlay toggles on it.
	 */
	private boolean isPlaying = false;
	
	private String url;
	/**
	 * Seconds passed to setUrl. They are only shown, never used for timing.
	 */
	private int length = 0;
	public TextView lengthView;
	private Callback callback;
	public AudioPlayWidget(Context context) {
        super(context);
        initView(context);
    }

    public AudioPlayWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    private void initView(Context mcontext) {
    	context = mcontext;
    	 LayoutInflater mLayoutInflater = LayoutInflater.from(context);
         // Inflated with a null root, so addView gives it default LinearLayout params, not the
         // ones on the XML root.
         RelativeLayout moreView = (RelativeLayout) mLayoutInflater.inflate(
                 R.layout.widget_play_audio, null);
         
         progressBar = (ProgressBar)moreView.findViewById(R.id.progressBar);
         voiceIconView = (ImageView)moreView.findViewById(R.id.play_item);
         lengthView = (TextView)moreView.findViewById(R.id.length);
         
         moreView.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				loadAndPlay();
 			}
         });
         addView(moreView);
    }
    
    private void loadAndPlay() {
    	if(isPlaying) {
    		stopPlayVoice();
    	}
    	else {
    		if(url == null || url.startsWith("http://")) {
    			FileFetcher.getInstance(context).loadFile(url, this);
    		}
    		else {
    			playVoice(url);
    		}
    	}
    }
    
    public void setUrl(String url, int second){
    	this.url = url;
    	this.length = second;
    	// Shows the seconds value followed by "分", e.g. 12 becomes "12分".
    	lengthView.setText(length + "分");
    	progressBar.setVisibility(View.GONE);
    }
    
    @Override
    public void startLoad(){
    	progressBar.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void playVoice(String filePath) {
    	progressBar.setVisibility(View.GONE);
    	MediaPlayer mediaPlayer = FileFetcher.getInstance(context).getMediaPlayer();
        // Stops the previous player only when this widget is the one playing.
        if (mediaPlayer != null && isPlaying) {
            stopPlayVoice();
        }
        final MediaPlayer mediaPlayerR = new MediaPlayer();
        mediaPlayerR.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Put in the shared slot before prepare, so stopPlayVoice can release it even during the
        // call.
        FileFetcher.getInstance(context).setMediaPlayer(mediaPlayerR);
        voiceIconView.setImageResource(R.anim.voice_from_icon);
        // The cast needs voice_from_icon to inflate to an animation list.
        AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
        voiceAnimation.start();
        try {
            isPlaying = true;
            mediaPlayerR.setDataSource(filePath);
            // prepare runs synchronously on the calling thread. A failure here resets the icon and
            // releases the player, and start is never reached.
            mediaPlayerR.prepare();
            // On natural completion the UI resets and the player is released before the Callback
            // runs.
            mediaPlayerR.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer p1) {
                	stopPlayVoice();
                	if(callback != null){
                		callback.callback();
                    }
                }
            });
            
            mediaPlayerR.start();
        } catch (Exception e) {
        	e.printStackTrace();
        	voiceAnimation.stop();
        	voiceIconView.setImageResource(R.drawable.voice1_0);
        	mediaPlayerR.release();
        	FileFetcher.getInstance(context).setMediaPlayer(null);
        	isPlaying = false;
        }
    }
    
    @Override
    public void stopPlayVoice() {
        // Also called by FileFetcher when a download fails, before playVoice set the animation.
        progressBar.setVisibility(View.GONE);
        // The icon may still be the static image, e.g. when a download fails before playback
        // started.
        if (voiceIconView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) voiceIconView.getDrawable()).stop();
        }
        voiceIconView.setImageResource(R.drawable.voice1_0);
        MediaPlayer mediaPlayer = FileFetcher.getInstance(context).getMediaPlayer();
        if (mediaPlayer != null) {
        	// Stops, then releases the player and clears the shared slot, so a later playVoice
        	// starts from empty.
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
	/**
	 * Run only after a clip finishes on its own, not after a manual stop or a failure.
	 */
	public interface Callback {
	    public void callback();
	}
}
