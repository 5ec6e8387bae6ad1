// Stand-in for the Umeng social SDK's UMImage: the image (by URL) attached to a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final String url;

    public UMImage(Context c, String url) {
        this.url = url;
    }
}
