/*
 * Opens a share panel listing five platforms, sharing contentText as body, subjectText as title,
 * an image made from fileUrl, and a fixed target link.
 */
package syvatix.com.syvatix_android.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class SharedUtil {



    public static void share(final Activity activity, String url, String fileUrl, String subjectText, String contentText) {
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
                };

        UMImage image = new UMImage(activity, fileUrl);

        // The builder calls must precede open(), which shows the panel with everything set above.
        new ShareAction(activity).setDisplayList(displaylist)
                .withText(contentText)
                .withTitle(subjectText)
                .withTargetUrl("http://android.myapp.com/myapp/detail.htm?apkName=syvatix.com.syvatix_android")
                .withMedia(image)
                .open();
    }
}
