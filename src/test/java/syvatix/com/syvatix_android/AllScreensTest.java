/*
 * Smoke tests over the whole app. The first opens each manifest activity as a logged-in user, with
 * the extras its callers put and a second user's uid to point at. The second inflates every layout
 * resource inside one host screen. Both tests catch each failure and keep going, then report every
 * failure in one assertion message, so a single run lists all broken screens or layouts.
 */
package syvatix.com.syvatix_android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zenlelin.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import syvatix.com.syvatix_android.bean.DripDetail;
import syvatix.com.syvatix_android.bean.VideoPic;

/** Opens every activity of the manifest, logged in, with the extras its callers put, and lets its first requests answer. */
@RunWith(AppRunner.class)
public class AllScreensTest {

    @Test
    public void everyScreenOpens() throws Exception {
        Phone.seedUser("13655500001", "甲");
        // The seed answer is a JSON array of uids; with one user, stripping non-digits leaves that
        // uid, so "[42]" becomes "42".
        String other = Backend.seed("{\"users\":[{\"phone\":\"13655500002\",\"nickname\":\"乙\"}]}").replaceAll("\\D", "");
        Phone.login("13655500001");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The activity list is read from the package manager, so it follows the manifest.
        ActivityInfo[] screens = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Guards against an empty list, which would let the loop pass without opening anything.
        assertTrue(screens.length > 70);   // every activity of the manifest
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(info.name);
            // Extras are picked by the screen's simple name and point at the second user.
            Intent intent = new Intent(app, screen).putExtras(extras(screen.getSimpleName(), Long.parseLong(other)));
            try {
                Activity a = Robolectric.buildActivity(screen, intent).setup().get();
                // Ten rounds of a 40 ms sleep plus idling give background responses time to arrive
                // and their main-looper callbacks time to run.
                for (int i = 0; i < 10; i++) {   // lets the first requests answer
                    Thread.sleep(40);
                    Phone.idle(100);
                }
                assertTrue(a.getWindow().getDecorView().findViewById(android.R.id.content) != null);
            } catch (Throwable e) {
                e.printStackTrace();
                failed.add(screen.getSimpleName() + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    /** Layouts that only adapters, dialogs and fragments inflate: each inflates in a screen of the app. */
    @Test
    public void everyLayoutInflates() throws Exception {
        // Any app activity serves as a themed context for inflation; this one needs no extras.
        Activity host = Robolectric.buildActivity(syvatix.com.syvatix_android.activity.auth.AgreementActivity.class).setup().get();
        List<String> failed = new ArrayList<>();
        // Every public field of R.layout is a layout id, so each layout is tried.
        for (java.lang.reflect.Field f : R.layout.class.getFields()) {
            try {
                // Inflating into a throwaway FrameLayout gives each root a parent, so its layout
                // parameters are read as they would be in a real container.
                LayoutInflater.from(host).inflate(f.getInt(null), new FrameLayout(host), true);
            } catch (Throwable e) {
                e.printStackTrace();
                failed.add(f.getName() + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    /**
     * Extras by simple class name; any screen not listed gets the second user's uid as a long
     * "uid".
     */
    private static Bundle extras(String screen, long other) {
        Bundle b = new Bundle();
        switch (screen) {
            case "DisplayPhotoActivity":
                b.putStringArray("imagePaths", new String[]{"http://media.example/a.png", "http://media.example/b.png"});
                break;
            case "ContactsActivity": case "StrangeContactsActivity":
                // ContactsActivity gets type 1 and StrangeContactsActivity gets type 4.
                b.putInt("type", screen.startsWith("C") ? 1 : 4);
                b.putString("title", "好友");
                break;
            case "GroupDetailActivity":
                b.putString("groupId", "g1");
                b.putString("serverId", "1");
                break;
            case "GroupDetailSearchActivity":
                b.putString("content", "{\"id\":\"1\",\"type\":\"1\"}");
                break;
            case "ShowQRCodeActivity":
                // A blank 20 by 20 bitmap fills the "bitmap" extra.
                b.putParcelable("bitmap", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
                break;
            case "ChartActivity":
                b.putString("username", "u" + other);
                b.putString("nickname", "乙");
                break;
            case "DripDetailActivity": case "VentDetailActivity": case "DiscussionDetailActivity":
                b.putString("id", "1");
                break;
            case "SearchPublishActivity":
                // The DripDetail is parsed from JSON whose author is the second user.
                b.putSerializable("data", JsonUtil.fromJson("{\"id\":1,\"title\":\"t\",\"createTime\":1,\"user\":{\"uid\":\"" + other + "\"}}", DripDetail.class));
                break;
            case "DripPicShowActivity":
                VideoPic pic = new VideoPic();
                pic.setPicPath("http://media.example/a.png");
                b.putSerializable("data", pic);
                break;
            case "IntrospectionAddActivity":
                b.putString("name", "读书");
                break;
            case "MineLabelActivity":
                b.putStringArrayList("label", new ArrayList<>(Arrays.asList("旅行", "读书")));
                b.putString("sex", "女");
                break;
            case "ResultActivity":
                b.putString("Search", "旅行");
                break;
            case "AddMarkActivity":
                b.putString("title", "交友标签");
                b.putInt("type", 1);
                b.putBoolean("isOwn", true);
                break;
            case "TextAmplifierActivity":
                b.putString("text", "你好");
                break;
            case "WebActivity":
                b.putString("title", "征集");
                b.putString("url", "http://www.backend.example/");
                break;
            case "CardContactsSelectActivity":
                b.putString("uid", "" + other);
                b.putString("nickName", "乙");
                break;
            default:
                b.putLong("uid", other);
        }
        return b;
    }
}
