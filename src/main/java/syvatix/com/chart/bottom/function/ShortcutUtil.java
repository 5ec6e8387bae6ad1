/*
 * Builds a home-screen shortcut and asks the launcher to add it with the legacy INSTALL_SHORTCUT
 * broadcast. addShortcut wraps a launch intent for the given activity, with any extras, inside
 * that broadcast together with the label and icon resource. Tapping the shortcut later delivers
 * the wrapped intent.
 */
package syvatix.com.chart.bottom.function;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 在桌面创建快捷方式：通过启动器的 INSTALL_SHORTCUT 广播，点击后带着 extras 打开指定界面
 */
public class ShortcutUtil {

    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    private static ShortcutUtil instance;

    private final Context context;

    private ShortcutUtil(Context context) {
        // Keeps the application context so the shared instance does not hold on to whichever
        // activity first asked for it.
        this.context = context.getApplicationContext();
    }

    public static ShortcutUtil getInstance(Context c) {
        if (instance == null) {
            instance = new ShortcutUtil(c);
        }
        return instance;
    }

    public void addShortcut(String name, Class<?> cls, int iconRes, Bundle extras) {
        Intent target = new Intent(context, cls);
        target.setAction(Intent.ACTION_MAIN);
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            target.putExtras(extras);
        }
        Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
        // False asks launchers that honour this extra not to add a second icon for the same
        // shortcut.
        shortcut.putExtra("duplicate", false);
        context.sendBroadcast(shortcut);
    }
}
