// Stand-in for the Umeng social SDK's SHARE_MEDIA: the share targets a share panel may list.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
