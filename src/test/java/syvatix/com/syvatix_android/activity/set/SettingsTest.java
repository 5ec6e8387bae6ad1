/*
 * Drives the settings screens of a logged-in user end to end: notification switches, the function
 * manager, chat options with backup and restore, cache clearing, the about and feedback pages, and
 * logout. Each test first calls `openSettings`, which stores the main and settings activities in
 * the two fields that the later assertions share. The helpers click views or list rows and then
 * let queued work run through `Phone.idle`. They read chat-option fields by reflection, send chat
 * messages through the SDK, and query the backend over HTTP with a session id. This lets the tests
 * compare what the screens show with what preferences, the chat SDK and the server hold.
 */
package syvatix.com.syvatix_android.activity.set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.easemob.EMCallBack;
import com.easemob.chat.*;
import com.google.gson.*;
import com.zenlelin.library.util.Preference;
import com.zenlelin.library.util.SdCardUtil;

import java.io.*;
import java.lang.reflect.Field;
import java.net.*;
import java.nio.charset.StandardCharsets;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import backend.Backend;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.MainActivity;
import syvatix.com.syvatix_android.activity.auth.LoginActivity;

/** Settings, reached from the function tab's settings button of a logged-in user. */
@RunWith(AppRunner.class)
public class SettingsTest {
    /**
     * Set by `openSettings`. The function-manager and logout tests read it after settings is open.
     */
    private MainActivity main;
    /**
     * The settings activity opened by `openSettings`, so each test must call that method before
     * using this field.
     */
    private Activity settings;


    @Test
    public void newMessageNoticesAreKeptInPreferencesAndChatOptions() throws Exception {
        openSettings("13700000031");
        click(settings, R.id.new_notice);
        Activity notice = Phone.next(settings);
        // Turning off detail and sound is written both to preferences and to the chat SDK's
        // options, and the SDK side is read through `option`.
        click(notice, R.id.show_detail);
        click(notice, R.id.notice_voice);
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        assertFalse(Preference.getInstance().getBoolean("通知显示消息详情", true));
        assertFalse(Preference.getInstance().getBoolean("新消息提示音", true));
        assertFalse(option(options, "showNotificationInBackground"));
        assertFalse(option(options, "noticeBySound"));
        // Vibration was not touched, so it stays on in the SDK options.
        assertTrue(option(options, "noticedByVibrate"));
        // Switching the master notice off hides the vibration row and also stores vibration as off
        // in preferences.
        click(notice, R.id.new_notice);
        assertEquals(View.GONE, notice.findViewById(R.id.layout_vibration).getVisibility());
        assertFalse(Preference.getInstance().getBoolean("振动", true));

        // A fresh launch must rebuild its switches and hidden rows from the stored preferences
        // alone.
        Activity again = Phone.launch(NewNoticeSettingActivity.class);
        assertFalse(((CompoundButton) again.findViewById(R.id.new_notice)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.show_detail)).isChecked());
        assertEquals(View.GONE, again.findViewById(R.id.layout_voice).getVisibility());
    }

    @Test
    public void functionManagerMovesFunctionsAndTheTabAndServerFollow() throws Exception {
        openSettings("13700000032");
        assertEquals("点滴 | 论库 | 发泄圈 | 日省 | 谁在接活 | 谁在派活 |", Phone.texts(main.findViewById(R.id.function_item)));
        click(settings, R.id.function_manager);
        Activity manager = Phone.next(settings);
        // Removing the row at position 2 shifts later rows up, so the same position names a
        // different function on the second tap. Each tap opens a confirm dialog, and its ok button
        // applies the move.
        tap(manager.findViewById(R.id.list_use), 2);                     // 发泄圈 out of use
        click(ShadowDialog.getLatestDialog(), R.id.ok_btn);
        tap(manager.findViewById(R.id.list_use), 2);                     // 日省 out of use
        click(ShadowDialog.getLatestDialog(), R.id.ok_btn);
        // In the not-in-use list, 发泄圈 sits at 0, so 日省 is at 1.
        tap(manager.findViewById(R.id.list_notuse), 1);                  // 日省 back in use
        click(ShadowDialog.getLatestDialog(), R.id.ok_btn);
        assertEquals("发泄圈 |", Phone.texts(manager.findViewById(R.id.list_notuse)));
        click(manager, R.id.back);
        // Saving happens on leaving the manager, so the server list is polled for. Its titles
        // differ from the tab labels for two functions, and the re-enabled function comes last on
        // both.
        Phone.waitFor(() -> "点滴,论库,我要派活,我要接活,日省".equals(functionsOnServer()));
        assertEquals("点滴,论库,我要派活,我要接活,日省", functionsOnServer());
        assertEquals("点滴 | 论库 | 谁在接活 | 谁在派活 | 日省 |", Phone.texts(main.findViewById(R.id.function_item)));
    }

    @Test
    public void chatSettingsEarpieceClearBackUpRestoreAndDelete() throws Exception {
        openSettings("13700000033");
        // The seed call returns a JSON array of new user ids, and the chat name is "u" followed by
        // the id.
        String friend = "u" + JsonParser.parseString(Backend.seed("{\"users\":[{\"phone\":\"13700000034\",\"nickname\":\"阿聊\"}]}"))
                .getAsJsonArray().get(0).getAsLong();
        // Sends a message first so there is a conversation to back up.
        send(friend, "明天见");
        click(settings, R.id.chat);
        Activity chat = Phone.next(settings);
        assertTrue(((CompoundButton) chat.findViewById(R.id.use_receiver)).isChecked());
        // The earpiece switch starts on. Turning it off stores false and makes the SDK use the
        // speaker.
        click(chat, R.id.use_receiver);
        assertFalse(Preference.getInstance().getBoolean("使用听筒播放语音", true));
        assertTrue(option(EMChatManager.getInstance().getChatOptions(), "useSpeaker"));

        // Item 0 of the backup chooser backs up, and item 1 restores.
        Activity backup = backupDialog(chat, 0);
        ListView rows = backup.findViewById(R.id.list);
        Phone.waitFor(() -> Phone.texts(rows).contains("阿聊"));
        click(rows.getChildAt(0), R.id.remove);
        assertEquals("备份成功", ShadowToast.getTextOfLatestToast());
        // The backed-up chat user is kept in a preference, and the file is named after that user
        // under the project path.
        assertEquals(friend, Preference.getInstance().getString("备份HID"));
        File file = new File(SdCardUtil.PROJECT_FILE_PATH + friend + ".txt");
        assertTrue(file.exists());

        click(chat, R.id.layout_clear);
        assertEquals("所有记录已经清除", ShadowToast.getTextOfLatestToast());
        assertTrue(EMChatManager.getInstance().getAllConversations().isEmpty());

        Activity restore = backupDialog(chat, 1);
        ListView saved = restore.findViewById(R.id.list);
        Phone.idle(100);
        click(saved.getChildAt(0), R.id.remove);
        assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
        EMMessage back = EMChatManager.getInstance().getConversation(friend).getLastMessage();
        assertEquals("明天见", ((TextMessageBody) back.getBody()).getMessage());

        // Long-pressing a saved row and confirming deletes the file, blanks the preference and
        // empties the list.
        saved.getChildAt(0).findViewById(R.id.layout_content).performLongClick();
        click(ShadowDialog.getLatestDialog(), R.id.ok_btn);
        assertFalse(file.exists());
        assertEquals("", Preference.getInstance().getString("备份HID"));
        assertEquals(0, saved.getAdapter().getCount());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        File external = RuntimeEnvironment.getApplication().getExternalCacheDir();
        File internal = RuntimeEnvironment.getApplication().getCacheDir();
        write(new File(external, "pics/a.jpg"), 2048);
        write(new File(internal, "b.tmp"), 10);
        openSettings("13700000035");
        // Sizes are summed over both cache folders: 2048 + 10 = 2058 bytes, which is shown as
        // 2.00KB.
        assertEquals("2.00KB", text(settings, R.id.clear_cache_count));
        click(settings, R.id.clear_cache);
        assertEquals("已清除", text(settings, R.id.clear_cache_count));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        // The external folder had a subfolder, so clearing must remove nested entries too.
        assertEquals(0, external.list().length);
        assertEquals(0, internal.list().length);
    }

    @Test
    public void aboutChecksTheServerVersionAndSendsFeedback() throws Exception {
        openSettings("13700000036");
        click(settings, R.id.about_app);
        Activity about = Phone.next(settings);
        assertEquals("1.0", text(about, R.id.version_num));
        click(about, R.id.layout_about_us);
        assertTrue(Phone.next(about) instanceof AboutAppActivity);

        // The reset ensures that the wait below sees only the toast from this check.
        ShadowToast.reset();
        click(about, R.id.layout_check_update);                          // the server's newest is 1.0: no prompt
        Phone.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // Seeding a newer server version makes the next check show an update prompt carrying its
        // description.
        Backend.seed("{\"versions\":[{\"version\":\"1.1\",\"url\":\"www.example.com/app.apk\",\"description\":\"修复问题\"}]}");
        click(about, R.id.layout_check_update);
        Phone.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operate_content) != null);   // past the loading dialog
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("更新", ((TextView) prompt.findViewById(R.id.title)).getText().toString());
        assertEquals("修复问题", ((TextView) prompt.findViewById(R.id.dialog_operate_content)).getText().toString());
        click(prompt, R.id.ok_btn);
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/app.apk", browser.getDataString());

        click(about, R.id.layout_feedback);
        Activity feedback = Phone.next(about);
        // With empty input the feedback is refused with a toast and nothing is sent.
        click(feedback, R.id.title_complete);
        assertEquals("写点什么吧", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.publish_input)).setText("希望增加夜间模式");
        click(feedback, R.id.title_complete);
        // Waits for a dialog other than the update prompt that has an ok button, which skips any
        // loading dialog in between.
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn) != null);
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("谢谢你的反馈", ((TextView) thanks.findViewById(R.id.dialog_operate_content)).getText().toString());
        click(thanks, R.id.ok_btn);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void logoutClearsSessionAndChatAndShowsLogin() throws Exception {
        openSettings("13700000037");
        // The old session id is kept so the server can be asked with it after logout.
        String session = Preference.getInstance().getString("session_id");
        click(settings, R.id.quite);
        Phone.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertTrue(Phone.next(settings) instanceof LoginActivity);
        assertEquals("", Preference.getInstance().getString("session_id"));
        assertTrue(main.isFinishing());
        // After logout the chat service must refuse to send, so `send` returns null.
        assertNull(send("u1", "还在吗"));
        // Logout must end the session on the server too: a request with the old id gets the
        // asserted status code instead of data.
        assertEquals("5000104", api(session, "/api/function/getFunctions").get("status").getAsString());
    }

    /** Logs in (a seeded user, guide already seen), opens the function tab, then its settings button. */
    private void openSettings(String phone) throws Exception {
        // Marks the guide as seen so login goes straight to the main screen.
        Preference.getInstance().putBoolean("first_in", true);
        // The nickname uses the last two characters of the phone, so a phone ending in 31 gets
        // "设置31".
        main = (MainActivity) Phone.login(Phone.seedUser(phone, "设置" + phone.substring(9)));
        // Pops the role screen so that `Phone.next` later returns the settings activity.
        shadowOf(main).getNextStartedActivity();                         // the first-start role screen
        click(main, R.id.function);
        // Waits until the function list has loaded more than one item before settings is opened.
        Phone.waitFor(() -> ((AdapterView<?>) main.findViewById(R.id.function_item)).getCount() > 1);
        click(main, R.id.user_set);
        settings = Phone.next(main);
        assertTrue(settings instanceof SettingMainActivity);
    }

    /**
     * Opens the backup chooser on the chat settings, taps the given item, and returns the activity
     * that item starts.
     */
    private static Activity backupDialog(Activity chat, int item) throws Exception {
        click(chat, R.id.layout_backup);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.model_list), item);
        return Phone.next(chat);
    }

    /**
     * Looks the id up in an Activity, a Dialog or else a View, then clicks it. A target of any
     * other type fails on the cast.
     */
    private static void click(Object screen, int id) {
        (screen instanceof Activity ? ((Activity) screen).findViewById(id) : screen instanceof Dialog ? ((Dialog) screen).findViewById(id)
                : ((View) screen).findViewById(id)).performClick();
        // Lets work posted by the click run before the caller asserts.
        Phone.idle(50);
    }

    private static void tap(AdapterView<?> list, int position) {
        // Passes null as the row view, so any item listener that reads that view would get null.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        Phone.idle(50);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads a named boolean field of the chat options by reflection. A renamed field throws
     * `NoSuchFieldException`.
     */
    private static boolean option(EMChatOptions options, String name) throws Exception {
        Field f = EMChatOptions.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getBoolean(options);
    }

    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        // Writes the given count of zero bytes, after creating any missing parent folders.
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(new byte[bytes]); }
    }

    /** A text sent through the chat service as the chat screen sends it; returns the sender, or null when it is refused. */
    private static String send(String to, String text) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody(text));
        msg.setReceipt(to);
        boolean[] sent = new boolean[1];
        // Only a callback run before `sendMessage` returns counts. A later success still leaves
        // the result null.
        EMChatManager.getInstance().sendMessage(msg, new EMCallBack() {
            public void onSuccess() { sent[0] = true; }
            public void onError(int code, String message) { }
            public void onProgress(int progress, String status) { }
        });
        return sent[0] ? msg.getFrom() : null;
    }

    /**
     * Returns the title of the first function the server lists for the current session, wrapping
     * any failure in an `AssertionError` so callers declare no exceptions.
     */
    private static String functionsOnServer() {
        try {
            JsonObject r = api(Preference.getInstance().getString("session_id"), "/api/function/getFunctions");
            return r.getAsJsonArray("data").get(0).getAsJsonObject().get("title").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sends a GET with the session id as the `sessionId` header and parses the whole UTF-8 body as
     * a JSON object. An error status makes `getInputStream` throw.
     */
    private static JsonObject api(String session, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.server.example:8088" + path).openConnection();
        c.setRequestProperty("sessionId", session);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
