/*
 * Click handler for a voice message that plays its file with a MediaPlayer and animates the
 * speaker icon while playing. The two static fields are shared by every instance and point at
 * whichever one is currently playing. A click first stops that one; if it was this same instance,
 * the click ends there, otherwise this instance starts. Playback ends through stopPlayVoice,
 * either on completion or from another click, which releases the player and resets the icon.
 */
package com.zenlelin.opp.im.activity.msg;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.zenlelin.opp.im.R;

/**
 * 点击语音消息时播放/停止。同一时间只播放一条：isPlaying 和 currentPlayListener 记录正在播放的那条。
 */
public class VoicePlayClickListener implements View.OnClickListener {

	public static boolean isPlaying = false;

	public static VoicePlayClickListener currentPlayListener = null;

	private String filePath;

	private ImageView voiceIconView;

	private MediaPlayer mediaPlayer;

	private AnimationDrawable voiceAnimation;

	public VoicePlayClickListener(String filePath, ImageView voiceIconView) {
		this.filePath = filePath;
		this.voiceIconView = voiceIconView;
	}

	@Override
	public void onClick(View v) {
		if (isPlaying) {
			// 再次点击正在播放的语音只停止它
			boolean same = currentPlayListener == this;
			currentPlayListener.stopPlayVoice();
			if (same) {
				return;
			}
		}
		playVoice();
	}

	private void playVoice() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mediaPlayer.setDataSource(filePath);
			// prepare() is synchronous, so a bad path or format fails here, before the shared
			// flags are set.
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopPlayVoice();
				}
			});
			isPlaying = true;
			currentPlayListener = this;
			mediaPlayer.start();
			// Replaces the icon with the animation drawable, and the cast then reads it back so it
			// can be started and later stopped.
			voiceIconView.setImageResource(R.anim.voice_from_icon);
			voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
			voiceAnimation.start();
		} catch (Exception e) {
			e.printStackTrace();
			// Frees the player that failed to prepare; the icon is left unchanged in that case.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void stopPlayVoice() {
		if (voiceAnimation != null) {
			voiceAnimation.stop();
			voiceAnimation = null;
		}
		// Resets to the static icon even when no animation was running.
		voiceIconView.setImageResource(R.drawable.voice1_0);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Clears the shared state so the next click on any message starts fresh.
		isPlaying = false;
		currentPlayListener = null;
	}
}
