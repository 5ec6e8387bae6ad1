/*
 * Drives the mark-adding screen end to end under Robolectric against a local Backend that each
 * test seeds afresh. The screen is reached from the tag page or from another user's profile. Text
 * marks are taken from the recommended grid or typed in, and photo, video and voice marks are
 * picked through chooser dialogs. For each screen a mark starts, the test builds that activity
 * from its intent and feeds its result back. After send, each test waits for the screen to finish,
 * then reads what the server stored through api, and for media the uploaded bytes through
 * Backend.media.
 */
package syvatix.com.syvatix_android.activity.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static syvatix.com.syvatix_android.fragment.main.FunctionMainFragmentTest.*;
import static syvatix.com.syvatix_android.fragment.main.MarkMainFragmentTest.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.zenlelin.library.imageBrowse.ImageBrowseActivity;
import com.zenlelin.opp.im.activity.video.FFmpegRecorderActivity;
import com.zenlelin.opp.im.widget.audio.AudioPlayWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import backend.Backend;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.MainActivity;
import syvatix.com.syvatix_android.bean.UserMark;

/** AddMarkActivity from the tag page: text marks, mine or another user's; photo, video and voice marks, then viewed and played. */
@RunWith(AppRunner.class)
public class AddMarkActivityTest {

    @Test
    public void textMarksFromRecommendationsOrTypedAreSavedToTheGroup() throws Exception {
        // The seeded user already holds 旅行 and 摄影 in 交友标签; both must show up among the
        // recommendations and again on the reloaded tag page.
        seed("13710000301", "旅行,摄影");
        MainActivity main = markTab("13710000301");
        AddMarkActivity add = openAdd(main, "交友标签");
        add.findViewById(R.id.normal_mark).performClick();
        View normal = fragment(add, NormalMarkFragment.class);
        GridView support = normal.findViewById(R.id.support_mark), select = normal.findViewById(R.id.select_mark);
        // Recommendations arrive asynchronously, so the test waits for more than two entries
        // before scanning them.
        Phone.waitFor(() -> support.getAdapter().getCount() > 2);
        Phone.idle(100);
        int film = -1;   // recommended: the server's most used titles of this group type, topped up with its seed list
        // The loop keeps the last index whose title is 电影; if none matches, film stays -1 and the
        // assertion below fails with the grid's texts as its message.
        for (int i = 0; i < support.getAdapter().getCount(); i++) if (((UserMark) support.getAdapter().getItem(i)).title.equals("电影")) film = i;
        assertTrue(Phone.texts(support), film >= 0 && Phone.texts(support).contains("旅行 |"));
        // Tapping a recommendation copies it into the selected grid without using the text box.
        support.performItemClick(null, film, film);
        EditText content = normal.findViewById(R.id.content);
        // Pressing OK with the box still empty is rejected with a toast and adds nothing.
        normal.findViewById(R.id.ok_btn).performClick();
        assertEquals("请输入标签内容", ShadowToast.getTextOfLatestToast());
        // The spaced input is stored as 爬山, because typing 爬山 next is refused as a duplicate and
        // the selected grid ends with a single 爬山.
        content.setText(" 爬 山 ");
        normal.findViewById(R.id.ok_btn).performClick();
        content.setText("爬山");
        normal.findViewById(R.id.ok_btn).performClick();
        assertEquals("已经存在此标签", ShadowToast.getTextOfLatestToast());
        Phone.idle(50);
        assertEquals("电影 | 爬山 |", Phone.texts(select));
        // long press: delete mode, a tap removes 电影
        select.getChildAt(0).performLongClick();
        // In delete mode, an item click on cell 0 removes 电影 instead of opening it.
        select.performItemClick(select.getChildAt(0), 0, 0);
        Phone.idle(50);
        assertEquals("爬山 |", Phone.texts(select));
        // Only the marks still in the selected grid are sent, so the group gains just 爬山.
        add.findViewById(R.id.send).performClick();
        Phone.waitFor(add::isFinishing);
        assertEquals("发送完毕", ShadowToast.getTextOfLatestToast());
        Phone.waitFor(() -> Phone.texts(group(main, "交友标签")).contains("爬山"));   // the tag page reloads
        // The group lists its title, 权限, the two seeded marks, then the new one.
        assertEquals("交友标签 | 权限 | 旅行 | 摄影 | 爬山 |", Phone.texts(group(main, "交友标签")));
    }

    @Test
    public void textMarkGoesToAnotherUsersFanTagsFromTheirProfile() throws Exception {
        seed("13710000302", "");
        seed("13710000303", "");
        // The uid is cut out of the login JSON with a DOTALL regex; if the pattern finds no uid,
        // the whole body is kept and Long.parseLong below throws.
        String other = api(null, "/api/auth/login", "phone=13710000303&password=123456").replaceAll("(?s).*\"uid\":(\\d+).*", "$1");
        api("13710000302", "/api/friend/add", "destUids=" + other);   // I follow them
        markTab("13710000302");
        Intent open = new Intent().putExtra("uid", Long.parseLong(other));
        // The profile activity reads the other user's id from the "uid" long extra.
        Activity profile = Robolectric.buildActivity(syvatix.com.chart.bottom.function.UserInfoActivity.class, open).setup().get();
        Phone.waitFor(() -> group(profile, "粉丝标签") != null);
        AddMarkActivity add = openAdd(profile, "粉丝标签");
        add.findViewById(R.id.normal_mark).performClick();
        View normal = fragment(add, NormalMarkFragment.class);
        ((EditText) normal.findViewById(R.id.content)).setText("靠谱");
        normal.findViewById(R.id.ok_btn).performClick();
        // The follow is dropped after the mark is typed but before send, so the server refuses the
        // upload.
        api("13710000302", "/api/friend/removeFocus", "destUids=" + other);   // unfollowed meanwhile: the send is refused
        // Clearing the toast state lets the wait below react only to the toast raised by this
        // send.
        ShadowToast.reset();
        add.findViewById(R.id.send).performClick();
        Phone.waitFor(() -> ShadowToast.getLatestToast() != null);
        // On a refused send the screen stays open with the typed mark, so the same screen can send
        // again.
        assertFalse(add.isFinishing());
        api("13710000302", "/api/friend/add", "destUids=" + other);           // followed again: sent again
        add.findViewById(R.id.send).performClick();
        Phone.waitFor(add::isFinishing);
        // The groups are read as the other user. The regex requires 靠谱 to follow "粉丝标签" with no
        // ']' between them, i.e. inside that group's array.
        assertTrue(api("13710000303", "/api/mark/getMarkGroup", "").matches("(?s).*\"粉丝标签\"[^]]*\"title\":\"靠谱\".*"));
    }

    @Test
    public void photoVideoAndVoiceMarksAreUploadedThenShownAndPlayed() throws Exception {
        // Every media source the shadow player opens reports a duration of 2000 ms, which the
        // voice widget later shows as 2''.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));   // the phone's player: 2 s clips
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);                        // and its SD card
        seed("13710000304", "旅行");
        MainActivity main = markTab("13710000304");
        // PNG is a Base64 constant; the decoded bytes are later compared with what the server
        // stored for the photo mark.
        byte[] png = Base64.getDecoder().decode(PNG);
        // The album must hold the picture before ImageBrowseActivity starts, since browse taps the
        // first cell of its grid.
        album(main, png);
        AddMarkActivity add = openAdd(main, "交友标签");
        // The MoreMarkFragment grid holds the picked media marks plus one trailing add cell, which
        // pickUp taps.
        GridView grid = fragment(add, MoreMarkFragment.class).findViewById(R.id.select_mark);
        // a photo from the album, with a description
        pickUp(add, grid, R.id.layout_pickup_photo);
        // After the picture is chosen, a dialog asks for its description; that dialog is the
        // latest one.
        browse(add);
        Dialog title = ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(R.id.dialog_operate_input)).setText("海边");
        title.findViewById(R.id.ok_btn).performClick();
        // a video from the recorder
        pickUp(add, grid, R.id.layout_camera_video);
        // The video chooser entry starts the recorder for a result; the recorder is built from
        // that intent, and its result code and intent are handed straight back to the add screen.
        ShadowActivity.IntentForResult rec = shadowOf(add).getNextStartedActivityForResult();
        Activity recorder = Robolectric.buildActivity(FFmpegRecorderActivity.class, rec.intent).setup().get();
        shadowOf(add).receiveResult(rec.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        // a voice: hold to record 2 s, then a cover and a description
        pickUp(add, grid, R.id.layout_record);
        ShadowActivity.IntentForResult ask = shadowOf(add).getNextStartedActivityForResult();
        // The voice chooser entry likewise starts VoiceActivity for a result, so its intent is
        // taken from the add screen's shadow.
        VoiceActivity voice = (VoiceActivity) Robolectric.buildActivity(VoiceActivity.class, ask.intent).setup().get();
        voice.recordWidget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));   // a press the system cancels
        voice.recordWidget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        // A press cut short by ACTION_CANCEL hides the recording panel again.
        assertEquals(View.INVISIBLE, voice.findViewById(R.id.recording_container).getVisibility());
        voice.recordWidget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The bytes are written to the path the widget chose, so an upload of the voice has file
        // content to send.
        Files.write(new File(voice.recordWidget.getVoicePath()).toPath(), "#!AMR\n voice".getBytes());   // what the microphone recorded
        // The real sleep moves the wall clock the recorder measures, and the idle moves the looper
        // by the same 2 s.
        Thread.sleep(2000);   // held for 2 s: the recorder times by the wall clock
        Phone.idle(2000);
        voice.recordWidget.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 1, 1, 0));
        // A 2000 ms recording is shown as 2''.
        assertEquals("2''", ((AudioPlayWidget) voice.findViewById(R.id.play_video)).lengthView.getText().toString());
        // Confirming starts ImageBrowseActivity for a cover picture, then the description dialog.
        voice.findViewById(R.id.confirm).performClick();
        browse(voice);
        Dialog words = ShadowDialog.getLatestDialog();
        ((EditText) words.findViewById(R.id.dialog_operate_input)).setText("我的声音");
        words.findViewById(R.id.ok_btn).performClick();
        // The voice result reaches the add screen only once it is forwarded here.
        shadowOf(add).receiveResult(ask.intent, shadowOf(voice).getResultCode(), shadowOf(voice).getResultIntent());
        Phone.idle(100);
        assertEquals(4, grid.getAdapter().getCount());    // three marks and the add cell
        add.findViewById(R.id.send).performClick();
        Phone.waitFor(add::isFinishing);
        String groups = api("13710000304", "/api/mark/getMarkGroup", "");
        // The storage key is cut from the 海边 photo URL; if the regex does not match, key is the
        // whole body and the byte comparison below fails.
        String key = groups.replaceAll("(?s).*\"title\":\"海边\",\"url\":\"http://media.example/(\\w+)\",\"type\":2.*", "$1");
        assertArrayEquals(png, Backend.media(key));
        // The video mark is stored with type 3, the default title 视频, and a thumbnail URL.
        assertTrue(groups, groups.matches("(?s).*\"title\":\"视频\",\"url\":\"http://media.example/\\w+\",\"type\":3,.*\"thumbnail\":\"http://media.example/\\w+\".*"));
        // The voice mark is stored with type 4 and durations 2, the seconds of the 2000 ms clip.
        assertTrue(groups, groups.matches("(?s).*\"title\":\"我的声音\",\"url\":\"http://media.example/\\w+\",\"type\":4,.*\"durations\":2,.*"));
        // on the tag page: the picture opens in DripPicShowActivity, the voice plays in VoiceDialog
        Phone.waitFor(() -> group(main, "交友标签").findViewById(R.id.autoScrollView).getVisibility() == View.VISIBLE);
        ViewPager pager = group(main, "交友标签").findViewById(R.id.autoScrollView);
        Phone.idle(100);
        // Tapping the voice page opens a VoiceDialog whose player starts on its own.
        pager.getChildAt(0).findViewById(R.id.image).performClick();   // the voice, posted first
        Phone.idle(300);
        assertTrue(((AudioPlayWidget) ShadowDialog.getLatestDialog().findViewById(R.id.player)).isPlaying());
        // Moving the pager to item 2 attaches the pages around it as children, so the loop can
        // find the 海边 page among them.
        pager.setCurrentItem(2);
        Phone.idle(100);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (((TextView) pager.getChildAt(i).findViewById(R.id.title)).getText().toString().equals("海边")) pager.getChildAt(i).findViewById(R.id.image).performClick();
        Intent show = opened(main, "drip.DripPicShowActivity");
        // Only pictures are put in the viewer's list, so the photo is at index 0.
        assertEquals(0, show.getIntExtra("position", -1));   // the voice and the video are not pictures
        // The "list" extra is a string that includes the photo's stored URL.
        assertTrue(show.getStringExtra("list").contains("http://media.example/" + key));
        Activity viewer = Robolectric.buildActivity(syvatix.com.syvatix_android.activity.drip.DripPicShowActivity.class, show).setup().get();
        viewer.findViewById(R.id.back).performClick();   // no picture of its own to post
        assertTrue(viewer.isFinishing());
    }

    /** Taps the add cell after the picked marks, then the chooser's entry {@code choice}. */
    private static void pickUp(AddMarkActivity add, GridView grid, int choice) {
        // The add cell is always the last adapter item, after any marks already picked; with none
        // picked it is position 0.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, last, last);
        // The chooser dialog opened by the add cell is the latest dialog, and choice is the id of
        // the entry to press.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    /** The phone's gallery saves a picture: a row in MediaStore and the file where it says. */
    private static File album(Activity screen, byte[] bytes) throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting the row makes the provider assign a file path; querying the returned uri for
        // DATA reads that path back.
        Cursor c = screen.getContentResolver().query(screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        c.moveToNext();
        File pic = new File(c.getString(0));
        c.close();
        // The provider only records the path, so the parent directories are created before the
        // bytes are written.
        pic.getParentFile().mkdirs();
        Files.write(pic.toPath(), bytes);
        return pic;
    }

    /** Answers the ImageBrowseActivity {@code from} started: the album's picture is tapped and 完成 pressed. */
    private static void browse(Activity from) {
        // This must run right after from started ImageBrowseActivity, because it takes the next
        // activity from's shadow started for a result.
        ShadowActivity.IntentForResult ask = shadowOf(from).getNextStartedActivityForResult();
        Activity album = Robolectric.buildActivity(ImageBrowseActivity.class, ask.intent).setup().get();
        Phone.idle(100);
        GridView grid = album.findViewById(com.zenlelin.library.R.id.lib_browse_grid);
        // Cell 0 is the picture that album stored.
        grid.getChildAt(0).findViewById(com.zenlelin.library.R.id.id_item_image).performClick();
        album.findViewById(com.zenlelin.library.R.id.lib_browse_done).performClick();
        // Forwarding the browser's result code and intent makes from continue as if the user had
        // returned.
        shadowOf(from).receiveResult(ask.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        Phone.idle(100);
    }

    /** Taps the "+" after the group's text marks and brings up the AddMarkActivity it starts. */
    private static AddMarkActivity openAdd(Activity screen, String title) throws Exception {
        // The "+" is the last cell of the group's tabGrid; it is clicked with id 0.
        GridView grid = group(screen, title).findViewById(R.id.tabGrid);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // The activity the tap started is taken from screen and cast, so a different screen
        // opening here fails with ClassCastException.
        AddMarkActivity add = (AddMarkActivity) Phone.next(screen);
        Phone.idle(100);
        return add;
    }

    private static View fragment(AddMarkActivity add, Class<?> type) {
        // Returns the view of the first attached fragment of that class, or null if none is
        // attached, in which case callers fail on their next findViewById.
        for (Fragment f : add.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        return null;
    }

    private static void seed(String phone, String fanTags) {
        // fanTags goes into the JSON as given, comma separated, so it must not contain quotes;
        // every seeded user gets the same nickname.
        Backend.start();
        Backend.seed("{\"users\":[{\"phone\":\"" + phone + "\",\"nickname\":\"贴标签的人\",\"marks\":{\"交友标签\":\"" + fanTags + "\"}}]}");
    }
}
