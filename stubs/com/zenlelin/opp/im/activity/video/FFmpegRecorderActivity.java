// Stand-in for the FFmpeg-based video recorder activity (camera + encoder, a device part that
// does not exist here). It hands back at once what its callers read in onActivityResult:
// "path" (the video file), "imagePath" (its cover image), "time" (length in ms) and, when the
// caller sets "isNeedTitle", "title". The video is an empty placeholder file and the cover a
// small grey PNG, both written to the cache dir.
package com.zenlelin.opp.im.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FFmpegRecorderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long now = System.currentTimeMillis();
        File video = new File(getCacheDir(), "video_" + now + ".mp4");
        File cover = new File(getCacheDir(), "video_" + now + ".png");
        try {
            new FileOutputStream(video).close();
            Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.DKGRAY);
            FileOutputStream out = new FileOutputStream(cover);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("path", video.getAbsolutePath());
        data.putExtra("imagePath", cover.getAbsolutePath());
        data.putExtra("time", 0L);
        if (getIntent().getBooleanExtra("isNeedTitle", false)) {
            data.putExtra("title", "视频");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
