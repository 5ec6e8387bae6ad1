/*
 * Records microphone audio to an AMR-NB file in the project voice folder and, while recording,
 * polls loudness every 100 ms. startRecording sets up MediaRecorder and posts the level runnable.
 * stopRecoding and discardRecording go through release, which clears the recording flag, removes
 * pending polls and frees the recorder. The file field keeps the last file's path after stopping.
 */
package com.zenlelin.library.util;

import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

/**
 * RecorderVoice 的描述：MediaRecorder 录音（AMR）。录音中每 100 毫秒向 handler 发送音量等级（what = 0..13），
 * 并把分贝值（Double）交给 CallBack。
 */
public class RecorderVoice {

    public interface CallBack {
        void callBack(Object returnData);
    }

    private final Handler handler;
    private CallBack callBack;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean recording;

    public RecorderVoice(Handler handler) {
        this.handler = handler;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void startRecording(String hid) {
        File dir = new File(SdCardUtil.PROJECT_FILE_PATH + "voice");
        dir.mkdirs();
        // The name joins hid with the current time in milliseconds, giving a new file per start.
        file = new File(dir, hid + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then encoder and output
        // file, all before prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        recorder.start();
        // Set before level is posted; level stops rescheduling as soon as this is false.
        recording = true;
        startTime = System.currentTimeMillis();
        handler.post(level);
    }

    /**
     * 停止并返回时长（秒）；不足 1 秒返回 0。
     */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        release();
        // Whole seconds truncated, e.g. 1999 ms gives 1.
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    public void discardRecording() {
        if (recorder != null) {
            release();
        }
        if (file != null) {
            file.delete();
        }
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * 当前分贝（20·log10(振幅)），未在录音时为 0。
     */
    public double getRecordDb() {
        if (!recording) {
            return 0;
        }
        int amplitude = recorder.getMaxAmplitude();
        // getMaxAmplitude gives 0..32767, the peak since its last call. An amplitude of 1000 gives
        // 60 dB and the top value about 90.3.
        return amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
    }

    private void release() {
        recording = false;
        handler.removeCallbacks(level);
        try {
            // stop() throws when no audio was captured, e.g. after a very short recording.
            // Catching the exception lets release still run.
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        recorder.release();
        // Cleared so a second stopRecoding returns 0 and discardRecording skips release.
        recorder = null;
    }

    private final Runnable level = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            double db = getRecordDb();
            // 0..90 分贝映射到 0..13 级
            handler.sendEmptyMessage((int) Math.min(13, db * 14 / 90));
            if (callBack != null) {
                callBack.callBack(db);
            }
            // Reposts itself; release removes the pending post.
            handler.postDelayed(this, 100);
        }
    };
}
