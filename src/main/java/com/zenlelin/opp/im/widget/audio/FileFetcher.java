/*
 * Singleton that fetches voice files and holds the one MediaPlayer shared between voice widgets.
 * loadFile calls startLoad right away, fetches on a new thread, and posts playVoice with the local
 * path to the main thread, or stopPlayVoice on any failure. fetch reuses a file already in the
 * voice cache folder, or downloads it to a temporary file and renames it into place.
 */
package com.zenlelin.opp.im.widget.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 语音文件下载：网络语音先存到缓存目录（已下载的直接用），再在主线程回调 playVoice(本地路径)。
 * 同时保存所有语音控件共用的那个 MediaPlayer。
 */
public class FileFetcher {

	private static FileFetcher instance;

	private File cacheDir;

	/**
	 * Bound to the main looper so callbacks always run on the UI thread, whatever thread calls
	 * loadFile.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	private MediaPlayer mediaPlayer;

	private FileFetcher(Context context) {
		cacheDir = new File(context.getCacheDir(), "voice");
	}

	/**
	 * Synchronized lazy creation; the application context is stored so no Activity is kept alive.
	 */
	public static synchronized FileFetcher getInstance(Context context) {
		if (instance == null) {
			instance = new FileFetcher(context.getApplicationContext());
		}
		return instance;
	}

	public void loadFile(final String url, final AudioCallBack callBack) {
		// Runs on the caller's thread before the download starts, so the widget can show loading
		// state at once.
		callBack.startLoad();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final File file = fetch(url);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.playVoice(file.getAbsolutePath());
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, network or file, is reported as stopPlayVoice so the widget
					// leaves its loading state.
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.stopPlayVoice();
						}
					});
				}
			}
		}).start();
	}

	private File fetch(String url) throws Exception {
		// The cache name is the URL's hashCode in hex; for example, a hash of −1 gives "ffffffff".
		File file = new File(cacheDir, Integer.toHexString(url.hashCode()));
		if (file.exists()) {
			return file;
		}
		cacheDir.mkdirs();
		// Writing to a .tmp file first means an interrupted download never creates the final name
		// that the exists() check above accepts.
		File temp = new File(cacheDir, file.getName() + ".tmp");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(temp);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			// Closes the stream, input and connection even when reading fails; the exception still
			// propagates to loadFile.
			out.close();
			in.close();
			conn.disconnect();
		}
		temp.renameTo(file);
		return file;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public void setMediaPlayer(MediaPlayer mediaPlayer) {
		// A player replaced by a new one, such as another widget's, is released here; clearing
		// with null leaves the release to the caller.
		if (this.mediaPlayer != null && mediaPlayer != null) {
			this.mediaPlayer.release();
		}
		this.mediaPlayer = mediaPlayer;
	}
}
