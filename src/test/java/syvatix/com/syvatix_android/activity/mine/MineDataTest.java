/*
 * Takes a new user from registration through the first-run profile form, then checks that the
 * saved profile comes back after a fresh start. Native graphics are on so that real bitmaps can be
 * encoded and decoded. The account is registered over HTTP before the app logs in. The form is
 * then filled through its sex dialog, region screen, role screen, avatar pick and crop,
 * user-number prompt and tag screen. Saving leads to MainActivity. A relaunch from SplashActivity
 * reopens the form, checks every value, checks that the user number cannot be changed a second
 * time, and checks that an edit is written to Preference. The private helpers pace taps, answer
 * the input prompt, and open each started screen through a parcel copy of its intent.
 */
package syvatix.com.syvatix_android.activity.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;


import com.easemob.chat.*;
import com.zenlelin.library.util.Preference;
import com.zenlelin.library.util.SdCardUtil;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import backend.Backend;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.MainActivity;
import syvatix.com.syvatix_android.activity.auth.SplashActivity;

/** The first-run profile form and its later edit (MineDataActivity with its dialogs, region, role, avatar and tag screens). */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineDataTest {

    @Test
    public void firstEntryCompletesProfileThatComesBackAfterRestart() throws Exception {
        String phone = "13700000011";
        // Registration needs a code: genCode asks the backend to issue one, and Backend.code reads
        // it back for the register call.
        Backend.start();
        api("/api/auth/register/genCode", "phone=" + phone);
        api("/api/auth/register", "phone=" + phone + "&password=123456&code=" + Backend.code(phone));
        Preference.getInstance().putBoolean("first_in", true);         // the guide was seen (AuthTest)
        MineDataActivity mine = (MineDataActivity) Phone.login(phone);
        // Logging in puts a welcome text message in the wellcome conversation, and its last
        // message body is checked.
        TextMessageBody welcome = (TextMessageBody) EMChatManager.getInstance().getConversation("wellcome").getLastMessage().getBody();
        assertEquals("你好！欢迎加入出处大家庭。", welcome.getMessage());

        ((EditText) mine.findViewById(R.id.mine_data_name)).setText("小林");
        ((EditText) mine.findViewById(R.id.mine_data_age)).setText("28");
        click(mine.findViewById(R.id.mine_data_sex));
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.my_data_girl));
        click(d.findViewById(R.id.btn_pick_photo));

        click(mine.findViewById(R.id.mine_data_address));
        Activity region = next(mine);
        AdapterView<?> list = region.findViewById(R.id.list);
        tap(list, 4);                                                   // 河北省 (assets/area.txt)
        tap(list, 0);                                                   // 石家庄市
        // Two picks, province then city, close the region screen.
        assertTrue(region.isFinishing());

        click(mine.findViewById(R.id.img_mine_data_role));
        Activity role = next(mine);
        click(role.findViewById(R.id.app_role_receive));
        // Robolectric does not resume the form when the role screen is used, so onResume is called
        // by hand, as returning to the form would.
        new Instrumentation().callActivityOnResume(mine);                  // back on the form

        click(mine.findViewById(R.id.mine_data_head));          // avatar: album, then crop
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_pickup_photo));
        // The album pick is answered with a content URI, and the form then starts the crop screen.
        // The test writes the crop's output to SdCardUtil.TEMP itself before delivering that
        // result.
        Intent pick = shadowOf(mine).getNextStartedActivity();
        shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(mine).getNextStartedActivity();
        // The input is a 300 by 300 single-colour picture, while the stored copy is checked at 120
        // pixels wide, so the avatar reaches the backend scaled down.
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        try (OutputStream out = new FileOutputStream(Uri.parse(SdCardUtil.TEMP).getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);       // what the crop screen writes
        }
        shadowOf(mine).receiveResult(crop, Activity.RESULT_OK, null);
        // The avatar preference becomes an http URL once the upload is answered. That URL's path,
        // without its leading slash, is the key Backend.media looks up.
        Phone.waitFor(() -> Preference.getInstance().getString("avatar").startsWith("http"));
        String avatar = Preference.getInstance().getString("avatar");
        byte[] stored = Backend.media(Uri.parse(avatar).getPath().substring(1));
        assertEquals(120, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());

        TextView userNo = mine.findViewById(R.id.mine_data_userno);
        click(userNo);
        prompt("8800123");
        // The user-number view stops being clickable once the server accepts the change, and that
        // is what the wait watches.
        Phone.waitFor(() -> !userNo.isClickable());
        assertEquals("8800123", userNo.getText().toString());

        AdapterView<?> tags = mine.findViewById(R.id.grid_view);
        // Position 0 of the tag grid is the add tile, not a tag.
        tap(tags, 0);                                                   // the add tile
        MineLabelActivity label = (MineLabelActivity) next(mine);
        tap(label.findViewById(R.id.horizontail_listview), 6);          // 情感
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.content_list), 0);   // 单身
        tap(label.findViewById(R.id.horizontail_listview), 3);          // 爱好
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.content_list), 0);   // 读书
        click(label.findViewById(R.id.mine_label_add));
        prompt("爬山");
        Phone.idle(100);
        ViewGroup cloud = label.findViewById(R.id.cloudview);
        // The cloud keeps tags in the order they were chosen or typed.
        assertEquals("单身 | 读书 | 爬山 |", Phone.texts(cloud));
        for (int i = 0; i < cloud.getChildCount(); i++)
            if ("读书".equals(((TextView) cloud.getChildAt(i)).getText().toString())) click(cloud.getChildAt(i));
        // Tapping 读书 in the cloud opens a removal prompt, and ok_btn confirms it. Completing the
        // tag screen hands back only 单身 and 爬山 to the form.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        click(label.findViewById(R.id.title_complete));
        assertEquals("单身 | 爬山 |", Phone.texts(tags));

        click(mine.findViewById(R.id.title_complete));
        // The form starts MainActivity only after the server answers the save, so the wait polls
        // for any queued start.
        Phone.waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
        assertTrue(next(mine) instanceof MainActivity);

        Activity splash = Phone.launch(SplashActivity.class);          // a later start: my tag page, then my profile
        // Idles long enough for the splash screen to start MainActivity by itself.
        Phone.idle(3500);
        MainActivity main = (MainActivity) next(splash);
        click(main.findViewById(R.id.put_mark));
        Phone.waitFor(() -> Phone.texts(main.findViewById(R.id.markGroupView)).contains("交友标签"));
        click(main.findViewById(R.id.photo));
        MineDataActivity again = (MineDataActivity) next(main);
        Phone.waitFor(() -> ((TextView) again.findViewById(R.id.mine_data_name)).getText().length() > 0);
        String shown = Phone.texts(again.getWindow().getDecorView());
        // Every value entered above must come back from the server. That includes the region shown
        // as province plus city, and the role picked earlier, now shown as 接活者.
        for (String s : new String[]{"单身", "爬山", "河北省石家庄市", "28", "小林", "女", "8800123", "接活者"}) assertTrue(shown, shown.contains(s));
        TextView no = again.findViewById(R.id.mine_data_userno);
        assertFalse(no.isClickable());
        // performClick runs the click listener even though the view is not clickable, so the
        // second change is sent and refused by the server.
        click(no);                                              // the server refuses a second change too
        prompt("8800456");
        Phone.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("处号只能修改一次", ShadowToast.getTextOfLatestToast());
        ((EditText) again.findViewById(R.id.mine_data_age)).setText("29");       // an edit is saved too
        click(again.findViewById(R.id.title_complete));
        Phone.waitFor(again::isFinishing);
        // Saving an existing profile finishes the form and stores the age in Preference.
        assertEquals("29", Preference.getInstance().getString("age"));
    }

    /** A tap, then the time it takes (the app's click handlers drop a second tap until the looper runs). */
    private static void click(View v) {
        v.performClick();
        Phone.idle(50);
    }

    /** Types into the open input prompt and confirms. */
    private static void prompt(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_operate_input)).setText(text);
        // Clearing toasts first means a later wait on the latest toast sees only what this confirm
        // produced.
        ShadowToast.reset();
        d.findViewById(R.id.ok_btn).performClick();
    }

    private static void tap(AdapterView<?> list, int position) {
        // Passes the adapter's item id with the position, the same pair a real row tap would give.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    /** The screen {@code from} started, its intent passed through a parcel as Android does (extras are copies, not shared lists). */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // The parcel is rewound before reading; without that, the read would start at the end of
        // the written data.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        // The screen class is loaded from the intent's component, so a started intent without an
        // explicit component would fail here.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(copy.getComponent().getClassName());
        return Robolectric.buildActivity(screen, copy).setup().get();
    }

    private static void api(String path, String form) throws Exception {
        // Posts the form straight to the backend outside the app. getInputStream throws on an HTTP
        // error status, so a refused call fails the test, while the body itself is not checked.
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.app-backend.example:8088" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) { o.write(form.getBytes(StandardCharsets.UTF_8)); }
        assertNotNull(c.getInputStream().readAllBytes());
    }
}
