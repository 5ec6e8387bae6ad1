// Stand-in for the Qiniu SDK's UploadManager. The real SDK uploads only to its vendor's cloud, so
// this one POSTs the bytes to the app's backend replacement at
// http://api.server.example:8088/qiniu/upload?key=<key> (body = the bytes, header
// "Authorization: UpToken <token>") on a background thread, which keeps them under that key.
// A null key becomes the SHA-1 hex of the bytes (the real service likewise names keyless uploads
// by their content hash). Progress and completion are posted on the main looper; completion gets
// the server's JSON answer (made {"key": key} if it has none) and a ResponseInfo of the HTTP status.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Sends each upload as a single POST of the whole byte array, without checking the token, data or
 * handler first; the real SDK reports invalid arguments through an error ResponseInfo and splits
 * large files into resumable blocks.
 */
public class UploadManager {
    static final String UPLOAD_URL = "http://api.server.example:8088/qiniu/upload";

    private final Recorder recorder;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager(Recorder r) {
        // The recorder is stored but never read or written, so an interrupted upload starts over;
        // the real SDK resumes from the recorded progress.
        recorder = r;
    }

    public void put(final String filePath, final String key, final String token, final UpCompletionHandler h, final UploadOptions o) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data;
                try {
                    data = readFile(new File(filePath));
                } catch (IOException e) {
                    finish(h, key, new ResponseInfo(-1, "cannot read " + filePath + ": " + e.getMessage()), null);
                    return;
                }
                upload(data, key, token, h, o);
            }
        }).start();
    }

    public void put(final byte[] data, final String key, final String token, final UpCompletionHandler h, final UploadOptions o) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(data, key, token, h, o);
            }
        }).start();
    }

    private static byte[] readFile(File f) throws IOException {
        InputStream in = new FileInputStream(f);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private void upload(byte[] data, String key, String token, UpCompletionHandler h, UploadOptions o) {
        if (key == null) key = sha1(data);
        final String k = key;
        // Only progressHandler and mimeType are read from the options. Params, checkCrc and
        // cancellationSignal are ignored, whereas the real SDK sends the params, checks the CRC
        // and stops when cancelled.
        final UpProgressHandler progress = o == null ? null : o.progressHandler;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(UPLOAD_URL + "?key=" + URLEncoder.encode(key, "UTF-8")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(data.length);
            c.setRequestProperty("Content-Type", o != null && o.mimeType != null ? o.mimeType : "application/octet-stream");
            c.setRequestProperty("Authorization", "UpToken " + token);
            OutputStream out = c.getOutputStream();
            for (int off = 0; off < data.length; off += 65536) {
                int n = Math.min(65536, data.length - off);
                out.write(data, off, n);
                final double sent = (off + n) / (double) data.length;
                if (progress != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.progress(k, sent);
                        }
                    });
                }
            }
            out.close();
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            String body = "";
            if (in != null) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
                in.close();
                body = b.toString("UTF-8");
            }
            c.disconnect();
            JSONObject json;
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                json = new JSONObject();
            }
            if (!json.has("key")) json.put("key", key);
            finish(h, key, new ResponseInfo(code, code == 200 ? null : body), json);
        } catch (IOException | JSONException e) {
            finish(h, key, new ResponseInfo(-1, e.toString()), null);
        }
    }

    private void finish(final UpCompletionHandler h, final String key, final ResponseInfo info, final JSONObject json) {
        main.post(new Runnable() {
            @Override
            public void run() {
                h.complete(key, info, json);
            }
        });
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) s.append(String.format("%02x", b));
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
