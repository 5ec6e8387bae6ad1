/*
 * Lets a voice widget receive FileFetcher's download progress.
 */
package com.zenlelin.opp.im.widget.audio;

/**
 * 语音控件与 FileFetcher 之间的回调：开始下载、下载完成后播放本地文件、停止播放。
 */
public interface AudioCallBack {

	void startLoad();

	void playVoice(String filePath);

	void stopPlayVoice();
}
