// Stand-in for the Umeng social SDK's WBShareCallBackActivity: the activity the Sina Weibo app
// returns a share result to. No Weibo app exists here, so there is never a result to hand on
// and it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
