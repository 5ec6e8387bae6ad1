// Stand-in for the Umeng social SDK's ShareAction: collects the share content; open() would show
// the panel of the chosen platforms' apps, but none of those apps (WeChat, Weibo, QQ) exists
// here, so it says so with a Toast.
package com.umeng.socialize;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList;
    private String text;
    private String title;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity a) {
        activity = a;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction withText(String t) {
        text = t;
        return this;
    }

    public ShareAction withTitle(String t) {
        title = t;
        return this;
    }

    public ShareAction withTargetUrl(String u) {
        targetUrl = u;
        return this;
    }

    public ShareAction withMedia(UMImage i) {
        media = i;
        return this;
    }

    public void open() {
        Toast.makeText(activity, "没有可分享的应用", Toast.LENGTH_SHORT).show();
    }
}
