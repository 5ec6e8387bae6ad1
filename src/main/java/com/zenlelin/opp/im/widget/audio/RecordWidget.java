/*
 * ImageView that wraps a RecorderVoice. It shows a mic level image for each value the recorder
 * posts to micImageHandler and passes each decibel value to an optional DbCallback. startRecord
 * checks the SD card, stops any VoicePlayClickListener playback, registers the decibel callback
 * and starts recording for the hid. stopRecord succeeds only when the recorder reports a positive
 * length, and discussRecord discards. Results come back as a boolean plus a Toast. getVoicePath
 * and getSeconds are meaningful only after recording has started.
 */
package com.zenlelin.opp.im.widget.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenlelin.library.util.LogUtil;
import com.zenlelin.library.util.RecorderVoice;
import com.zenlelin.library.util.SdCardUtil;
import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.activity.msg.VoicePlayClickListener;

import java.io.IOException;

/**
 * 录音
 */
public class RecordWidget extends ImageView implements Handler.Callback {
	/**定义录音类*/
	private RecorderVoice voiceRecorder;
	/**
	 * Last decibel value from the recorder callback, or 0 before the first one.
	 */
	private double currentDb;
	/**Handler*/
	private Handler micImageHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// msg.what is the level 0..13 that the recorder posts, one image for each.
			widget.setImageResource(micImages[msg.what]);
		}
	};
	/**widgetImage*/
	private int[] micImages;
	/**录音时长*/
	private int seconds;
	/**微件*/
	private ImageView widget;
	/**分贝回调*/
	private DbCallback dbCallback;
	public RecordWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidget(context);
	}

	public RecordWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWidget(context);
	}

	public RecordWidget(Context context) {
		super(context);
		initWidget(context);
	}
	
	/**
	 * 标题：初始化
	 */
	private void initWidget(Context context) {
		widget = this;
		voiceRecorder = new RecorderVoice(micImageHandler);
		// 14 entries for levels 0..13: 0-2 voice_0, 3-6 voice_1, 7-9 voice_2, 10-13 voice_3.
		// Example: level 5 shows voice_1. Any level outside 0..13 throws
		// ArrayIndexOutOfBoundsException.
		micImages = new int[] { R.drawable.voice_0, R.drawable.voice_0, R.drawable.voice_0,
			R.drawable.voice_1, R.drawable.voice_1, R.drawable.voice_1,R.drawable.voice_1,
			R.drawable.voice_2, R.drawable.voice_2, R.drawable.voice_2,
			R.drawable.voice_3, R.drawable.voice_3, R.drawable.voice_3,R.drawable.voice_3,
		};
	}
	
	/**
	 * 标题：开始录音
	 * @return
	 */
	public boolean startRecord(final Context context, String hid){
		boolean isOK = false;
		// Without an SD card, the method returns false without touching the recorder.
		if (!SdCardUtil.checkSdState()) {
			Toast toast = Toast.makeText(context, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT);
			toast.show();
		} else {
			try {
				//如果正在播放语音，则停止
				if (VoicePlayClickListener.isPlaying)
					VoicePlayClickListener.currentPlayListener.stopPlayVoice();
				
				seconds = 0;
				voiceRecorder.setCallBack(new RecorderVoice.CallBack() {
					@Override
					public void callBack(Object returnData) {
						LogUtil.d("msg", "callBack----分贝：" + returnData.toString());
						// The cast expects a Double. Any other type throws ClassCastException on
						// the recorder's callback thread.
						currentDb = (Double) returnData;
						if(dbCallback != null){
							dbCallback.callback(currentDb);
						}
					}
				});
				voiceRecorder.startRecording(hid);
				isOK = true;
			} catch (Exception e) {
				e.printStackTrace();
				// Discards any partial recording so a failed start leaves no file in use.
				if (voiceRecorder != null)
					voiceRecorder.discardRecording();
				
				Toast toast = Toast.makeText(context, "录音失败", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		return isOK;
	}
	
	/**
	 * 标题：停止录音
	 * @return
	 */
	public boolean stopRecord(Context context, String hid){
		boolean isOK = false;
		try {
			// The returned value is the length in seconds. 0 or less counts as too short, and the
			// method returns false.
			int second = voiceRecorder.stopRecoding();
			LogUtil.d("msg", "getRecordSecond----" + second);
			if (second > 0){
				isOK = true;
			}else{
				Toast toast = Toast.makeText(context, "录音时间太短", Toast.LENGTH_SHORT);
				toast.show();
			}
				
		} catch (Exception e) {
			e.printStackTrace();
			Toast toast = Toast.makeText(context, "录音失败", Toast.LENGTH_SHORT);
			toast.show();
		}
		return isOK;
	}
	
	/**
	 * 标题：放弃录音
	 */
	public void discussRecord(){
		if (voiceRecorder != null)
			voiceRecorder.discardRecording();
	}
	
	
	public String getVoicePath(){
		return voiceRecorder.getVoiceFilePath();
	}
	
	public double getCurrentDb() {
		return currentDb;
	}
	
	/**
	 * 标题：获取当前分贝数
	 * @return
	 */
	public double getDb() {
		return voiceRecorder.getRecordDb();
	}
	
	public String getSeconds() {
		// Opens the recorded file in a temporary player only to read its length. Milliseconds are
		// divided by 1000 and truncated, e.g. 2500 ms gives "2".
		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(voiceRecorder.getVoiceFilePath());
			mediaPlayer.prepare();
			return ""+mediaPlayer.getDuration()/1000;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs even after the return in the try block, so the temporary player is always
			// released.
			mediaPlayer.release();
		}
		
		// Reached only when one of the four caught exceptions occurred.
		return "0";
	}
		
	@Override
	public boolean handleMessage(Message msg) {
		seconds ++;
		// Returning false tells Handler that the message was not fully handled, so its own
		// handleMessage also runs.
		return false;
	}
	
	public void setDbCallback(DbCallback dbCallback) {
		this.dbCallback = dbCallback;
	}
	public interface DbCallback {
	    public void callback(double db);
	}

}
