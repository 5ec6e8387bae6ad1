/*
 * Loads video thumbnails into ImageViews. A memory cache hit is shown at once; otherwise an
 * AsyncTask extracts a MINI_KIND frame off the main thread. The ImageView's tag records the latest
 * requested path, and a finished task checks it so a recycled view never shows an older video.
 */
package com.zenlelin.opp.im.vedio;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * 视频缩略图加载：后台线程取视频帧，内存缓存，回到主线程时只给仍显示该视频的 ImageView 设置。
 */
public class ImageResizer {

	/**
	 * The limit is counted in bytes because sizeOf returns getByteCount: a 512×384 ARGB_8888
	 * bitmap is 786,432 bytes, so about five such thumbnails fit in the 4,194,304-byte budget.
	 */
	private LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public void loadImage(Object data, final ImageView imageView) {
		final String path = String.valueOf(data);
		// Tagging before the cache lookup means any older task still running for this view will
		// fail the check in onPostExecute.
		imageView.setTag(path);
		Bitmap cached = memoryCache.get(path);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setTag(path);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A null thumbnail is not cached, so the next load of that path tries again.
				if (bitmap != null) {
					memoryCache.put(path, bitmap);
					// A different tag means the view has since been reused for another path.
					if (path.equals(imageView.getTag())) {
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		}.execute();
	}
}
