/*
 * Exercises another user's profile screen, UserInfoActivity, under Robolectric with the in-process
 * Backend, reaching it either through the chat search or directly with a uid through profile.
 * Tests seed users, posts and follow relations through api before logging in, then click through
 * the screen and compare its texts with what the server reports. Child screens' results are passed
 * back with receiveResult, and Phone.idle and Phone.waitFor let background work and the main
 * looper run between steps. touch and profile are package-visible, and pick is shared by the menu
 * test.
 */
package syvatix.com.chart.bottom.function;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static syvatix.com.chart.msg.ChartActivityTest.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.widget.*;

import com.easemob.chat.*;
import com.google.gson.JsonObject;
import com.zenlelin.opp.im.widget.audio.RecordWidget;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import backend.Backend;
import syvatix.com.chart.msg.ChartActivity;
import syvatix.com.chart.msg.ChartActivityTest;
import syvatix.com.syvatix_android.*;
import syvatix.com.syvatix_android.activity.user.NormalMarkFragment;

/** Another user's profile, opened from search results and from lists. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoTest {

    @Before
    public void freshProcess() throws Exception {
        // fresh is statically imported from ChartActivityTest and runs before each test.
        fresh();
    }

    /** From search: header and tag groups, follow and unfollow, a message, and their drips, vents, discussions and free posts. */
    @Test
    public void fromSearch() throws Exception {
        // This test seeds through Backend directly to give Dora an age and a tag group; the
        // returned uid list is stripped of its brackets and split, so index 1 is Dora's uid.
        Backend.start();
        String uid = Backend.seed("{\"users\":[{\"phone\":\"13720000121\",\"nickname\":\"Cy\"},{\"phone\":\"13720000122\",\"nickname\":\"Dora\","
                + "\"age\":26,\"marks\":{\"交友标签\":\"旅行,摄影\"}}]}").replaceAll("[\\[\\]]", "").split(",")[1];
        // Dora creates one post of each kind, drip, vent, discussion and free post; the loop at
        // the end finds each of them on its own list screen.
        api("13720000122", "/api/record/create", "content", "点滴一则", "permission", "1", "contentType", "1", "type", "1", "ranges", "1");
        api("13720000122", "/api/topic/create", "content", "发泄一下", "contentType", "1");
        api("13720000122", "/api/forum/create", "type", "1", "title", "论题一则", "content", "内容");
        api("13720000122", "/api/work/create", "type", "1", "funcType", "1", "title", "接活一则", "content", "内容");
        Activity main = Phone.login("13720000121");
        // Chat tab first; the search field sits on that tab.
        main.findViewById(R.id.chat).performClick();
        Phone.idle(100);
        main.findViewById(R.id.chat_search).performClick();
        Phone.idle(1000);
        Activity search = Phone.next(main);
        EditText key = search.findViewById(R.id.chat_search);
        key.setText("Dora");
        // The Enter key runs the search; Dora is expected as the only result.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView results = search.findViewById(R.id.list);
        Phone.waitFor(() -> results.getChildCount() == 1);
        results.performItemClick(results.getChildAt(0), 0, 0);
        Activity info = Phone.next(search);
        // The "摄影" tag appearing in the tag groups shows the profile data has loaded.
        Phone.waitFor(() -> Phone.texts(info.findViewById(R.id.markGroupView)).contains("摄影"));
        Phone.show(info);
        // userno is read from the server so the header regex can match it: nickname in brackets,
        // age as "26岁", userno, then the 交友标签 group with both of its tags.
        String userno = api("13720000122", "/api/user/detail", "uid", uid).getAsJsonObject().get("userno").getAsString();
        assertTrue(Phone.texts(info.getWindow().getDecorView()).matches(".*\\(Dora\\) \\| 26岁 \\| " + userno + " \\| .* 交友标签 \\| 旅行 \\| 摄影 .*"));

        // Cy does not follow Dora at the start: the first tap follows and shows the remark row,
        // the second tap unfollows and hides it again, and the server's mFriends flag ends up
        // false.
        info.findViewById(R.id.iv_attention).performClick();
        Phone.waitFor(() -> info.findViewById(R.id.rl_set_remark).getVisibility() == View.VISIBLE);
        Phone.idle(100);                                        // ButterKnife ignores a second click in the same frame
        info.findViewById(R.id.iv_attention).performClick();
        Phone.waitFor(() -> info.findViewById(R.id.rl_set_remark).getVisibility() == View.GONE);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertFalse(api("13720000121", "/api/user/detail", "uid", uid).getAsJsonObject().get("mFriends").getAsBoolean());

        // reply_layout starts ChartActivity with username "u" plus Dora's uid and her nickname.
        info.findViewById(R.id.reply_layout).performClick();
        Intent chat = shadowOf(info).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName() + " u" + uid + " Dora", chat.getComponent().getClassName() + " " + chat.getStringExtra("username") + " " + chat.getStringExtra("nickname"));

        // rows and posts are paired by index; each row opens a list screen that should show "Dora
        // | 刚刚 |" followed by the matching post.
        int[] rows = {R.id.rl_drip, R.id.rl_roar, R.id.rl_discussion, R.id.layout_free};
        String[] posts = {"点滴一则", "发泄一下", "论题一则", "接活一则"};
        for (int i = 0; i < rows.length; i++) {
            // Idles before each click so it does not land in the same frame as the previous click.
            Phone.idle(100);
            info.findViewById(rows[i]).performClick();
            Activity list = Phone.next(info);
            View screen = list.getWindow().getDecorView();
            String post = posts[i];
            Phone.waitFor(() -> Phone.texts(screen).contains("Dora | 刚刚 | " + post));
            // The message names the list screen's class, so a failure shows which row broke.
            assertTrue(list.getClass().getSimpleName(), Phone.texts(screen).contains("Dora | 刚刚 | " + post));
        }
    }

    /** A remark with text, a photo and a voice note: uploaded, saved, shown on the profile and again in the editor. */
    @Test
    public void remark() throws Exception {
        // seed returns the uids in order, so index 1 is Fin; Eli follows Fin, which makes the
        // remark row visible on the profile.
        String uid = seed("13720000131", "Eli", "13720000132", "Fin")[1];
        api("13720000131", "/api/friend/add", "destUids", uid);
        Phone.login("13720000131");
        Activity info = profile(uid);
        info.findViewById(R.id.rl_set_remark).performClick();
        Activity remark = Phone.next(info);
        type(remark, R.id.et_content, "老同学");
        // ll_camera goes straight to the camera with no pickup dialog, hence null for the dialog
        // below.
        remark.findViewById(R.id.ll_camera).performClick();
        QuickAnswerTest.camera(remark, null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the phone has its SD card in
        RecordWidget mic = remark.findViewById(R.id.iv_record);
        // Pressing the record widget starts a recording at getVoicePath.
        touch(mic, MotionEvent.ACTION_DOWN);
        Files.write(new File(mic.getVoicePath()).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});   // what the microphone recorded
        // Registers the voice file with ShadowMediaPlayer as 3000 ms long; the server later stores
        // the duration as 3.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mic.getVoicePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Thread.sleep(1100);
        touch(mic, MotionEvent.ACTION_UP);
        Phone.idle(100);
        // tv_right uploads the photo and voice and saves the remark.
        remark.findViewById(R.id.tv_right).performClick();
        Phone.waitFor(remark::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // Passing the editor's result back makes the profile show the remark name.
        shadowOf(info).receiveResult(remark.getIntent(), shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        Phone.waitFor(() -> info.findViewById(R.id.tv_remark_name).getVisibility() == View.VISIBLE);
        Phone.show(info);
        assertEquals("老同学", text(info, R.id.tv_remark_name));
        assertEquals(View.VISIBLE, info.findViewById(R.id.cv_play_audio).getVisibility());
        // The relation object holds imageUrl and voiceUrl, and each file name after the last slash
        // must exist in Backend's media store; durations holds 3 from the 3000 ms registered
        // above.
        JsonObject rel = api("13720000131", "/api/user/detail", "uid", uid).getAsJsonObject().getAsJsonObject("relation");
        for (String url : new String[]{rel.get("imageUrl").getAsString(), rel.get("voiceUrl").getAsString()})
            assertNotNull(url, Backend.media(url.substring(url.lastIndexOf('/') + 1)));
        assertEquals(3, rel.get("durations").getAsInt());

        Phone.idle(100);
        // Opening the editor again loads the saved text, photo and voice.
        info.findViewById(R.id.rl_set_remark).performClick();
        Activity again = Phone.next(info);
        assertEquals("老同学", ((EditText) again.findViewById(R.id.et_content)).getText().toString());
        assertEquals(2, ((AdapterView<?>) again.findViewById(R.id.lv_horizontal)).getAdapter().getCount());   // the photo and the add cell
        // The play widget holds the URL of the saved voice note.
        assertEquals(rel.get("voiceUrl").getAsString(), ((PlayAudioWidget) again.findViewById(R.id.play)).getUrl());
    }

    /** The profile menu: recommend the card to a friend, report (an empty text refused), desktop shortcut, blacklist and restore. */
    @Test
    public void menu() throws Exception {
        // Gia follows only Ida (u[2]), so Ida is the single friend offered when sending Hap's
        // card.
        String[] u = seed("13720000141", "Gia", "13720000142", "Hap", "13720000143", "Ida");
        api("13720000141", "/api/friend/add", "destUids", u[2]);
        Phone.login("13720000141");
        Activity info = profile(u[1]);

        Activity cards = pick(info, 0);                         // 发送该名片
        ListView friends = cards.findViewById(R.id.list);
        Phone.waitFor(() -> friends.getChildCount() == 1);
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        cards.findViewById(R.id.title_complete).performClick();
        Phone.waitFor(cards::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // Logs the chat SDK in as Ida (NONE comes from ChartActivityTest) to read the last message
        // of her conversation with Gia: showText renders it as "[名片] Hap", and its body ends with
        // ",Hap," and Hap's uid.
        EMChatManager.getInstance().login("u" + u[2], "x", ChartActivityTest.NONE);
        EMMessage card = EMChatManager.getInstance().getConversation("u" + u[0]).getLastMessage();
        assertEquals("[名片] Hap", ChartActivity.showText(info, card));
        assertTrue(((TextMessageBody) card.getBody()).getMessage().endsWith(",Hap," + u[1]));

        Activity report = pick(info, 1);                        // 举报
        // With no text the report is refused with a toast and the screen stays open; after typing
        // and idling, the second tap sends it.
        report.findViewById(R.id.tv_right).performClick();
        assertEquals("举报内容不能为空", ShadowToast.getTextOfLatestToast());
        type(report, R.id.et_report_content, "发广告");
        Phone.idle(100);
        report.findViewById(R.id.tv_right).performClick();
        Phone.waitFor(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        // Row 3 broadcasts INSTALL_SHORTCUT; the last broadcast's EXTRA_SHORTCUT_INTENT must open
        // UserInfoActivity with Hap's uid as a long extra, under Hap's name.
        pick(info, 3);                                          // 添加到桌面
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent shortcut = sent.get(sent.size() - 1), target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT Hap " + UserInfoActivity.class.getName() + " " + u[1],
                shortcut.getAction() + " " + shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME) + " " + target.getComponent().getClassName() + " " + target.getLongExtra("uid", 0));

        // Blacklisting finishes the profile, and Hap appears in the server's type 5 friend list.
        pick(info, 2);                                          // 拉黑
        Phone.waitFor(info::isFinishing);
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(api("13720000141", "/api/friend/getFriends", "type", "5").toString().contains("\"nickname\":\"Hap\""));
        // Reopened, the profile hides reply_layout, and row 2 now restores Hap, which empties the
        // type 5 list.
        Activity again = profile(u[1]);
        assertEquals(View.GONE, again.findViewById(R.id.reply_layout).getVisibility());
        pick(again, 2);                                         // 恢复
        Phone.waitFor(() -> "恢复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", api("13720000141", "/api/friend/getFriends", "type", "5").toString());
    }

    /** Someone I follow: a tag added to their 粉丝标签 group shows on their profile. */
    @Test
    public void addMarkToTheirGroup() throws Exception {
        // Jay follows Kai, so Kai's profile offers a 粉丝标签 group Jay can add to.
        String uid = seed("13720000151", "Jay", "13720000152", "Kai")[1];
        api("13720000151", "/api/friend/add", "destUids", uid);
        Phone.login("13720000151");
        Activity info = profile(uid);
        ViewGroup groups = info.findViewById(R.id.markGroupView);
        // The third child of markGroupView is the 粉丝标签 group; its grid is the one tapped below.
        GridView grid = groups.getChildAt(2).findViewById(R.id.tabGrid);
        assertTrue(Phone.texts(groups.getChildAt(2)).startsWith("粉丝标签"));
        assertEquals(1, grid.getAdapter().getCount());          // only the "+" cell
        // Tapping the only cell opens the add-mark screen.
        grid.performItemClick(null, 0, 0);
        Activity add = Phone.next(info);
        // normal_mark shows a NormalMarkFragment; its content field gets the tag, ok adds it, and
        // send submits the tag.
        add.findViewById(R.id.normal_mark).performClick();
        Phone.idle(100);
        for (Fragment f : ((FragmentActivity) add).getSupportFragmentManager().getFragments())
            if (f instanceof NormalMarkFragment) {
                ((EditText) f.getView().findViewById(R.id.content)).setText("热心肠");
                f.getView().findViewById(R.id.ok_btn).performClick();
            }
        Phone.idle(100);
        add.findViewById(R.id.send).performClick();
        Phone.waitFor(add::isFinishing);
        assertEquals("发送完毕", ShadowToast.getTextOfLatestToast());
        Phone.waitFor(() -> Phone.texts(groups).contains("粉丝标签 | 热心肠"));
        Phone.show(info);
        // The server's mark groups for Kai, read as Kai, now contain the new tag.
        assertTrue(api("13720000152", "/api/mark/getMarkGroup", "uid", uid).toString().contains("热心肠"));
    }

    /** Opens the profile's menu (iv_right), taps a row and returns the screen it opens, if any. */
    private static Activity pick(Activity info, int row) throws Exception {
        // Idles first so this click is not in the same frame as the previous one.
        Phone.idle(100);
        info.findViewById(R.id.iv_right).performClick();
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.model_list);
        rows.performItemClick(null, row, row);
        Phone.idle(100);
        // Rows 0 and 1 (send card, report) open a new screen; rows 2 and 3 (blacklist or restore,
        // shortcut) open none, so null is returned.
        return row < 2 ? Phone.next(info) : null;
    }

    /**
     * Sends one touch event at (5, 5) inside v with down time and event time both now, and meta
     * state 0.
     */
    static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    /** The profile as a list (group members, 待定, blacklist) opens it: the uid only. */
    static Activity profile(String uid) throws Exception {
        // The uid extra must be a long, so the string uid is parsed.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("uid", Long.parseLong(uid));
        Activity info = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        // The 粉丝标签 group appearing shows the profile has loaded.
        Phone.waitFor(() -> Phone.texts(info.findViewById(R.id.markGroupView)).contains("粉丝标签"));
        return info;
    }
}
