// Stand-in for the Umeng update SDK's UmengUpdateAgent: the update check never finds a newer
// version (there is no update service here), and like the real agent it stays silent then.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    private static boolean updateOnlyWifi = true;

    public static void update(Context c) {
    }

    public static void setUpdateOnlyWifi(boolean b) {
        updateOnlyWifi = b;
    }
}
