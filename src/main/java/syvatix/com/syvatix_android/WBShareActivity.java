/*
 * Adds nothing of its own; all behaviour comes from the Umeng share callback activity it extends.
 */
package syvatix.com.syvatix_android;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
