/*
 * Drives the quick-answer screens end to end under Robolectric against the in-process Backend: one
 * test reaches them from a chat, the other opens the batch reply screen directly. Each test seeds
 * users, logs in through Phone, clicks through the activities and passes each child screen's
 * result back with receiveResult, because Robolectric does not deliver activity results by itself.
 * Assertions check both the widgets and the server state read back through api. The camera and
 * write helpers supply the photos by writing small solid-colour PNG files to the paths the screens
 * read.
 */
package syvatix.com.chart.bottom.function;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static syvatix.com.chart.msg.ChartActivityTest.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.*;

import com.easemob.chat.EMChatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import syvatix.com.chart.msg.ChartActivity;
import syvatix.com.chart.msg.ChartActivityTest;
import syvatix.com.syvatix_android.*;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;

/** Quick answers (from a chat started by intent): list, add with text and a photo, delete, pick one sent into the chat; batch reply. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickAnswerTest {

    @Before
    public void freshProcess() throws Exception {
        // fresh is statically imported from ChartActivityTest and runs before each test.
        fresh();
    }

    @Test
    public void listAddDeletePick() throws Exception {
        String[] u = seed("13720000101", "Ana", "13720000102", "Bob");
        Phone.login("13720000101");
        // chartType 1 with username "u" plus Bob's uid opens a one-to-one chat with Bob.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class).putExtra("chartType", 1).putExtra("username", "u" + u[1]);
        Activity chat = Robolectric.buildActivity(ChartActivity.class, open).setup().get();
        chat.findViewById(R.id.chart_quick).performClick();
        Activity quick = Phone.next(chat);
        ListView list = quick.findViewById(R.id.lv_content);
        // Three answers are listed before anything is added.
        Phone.waitFor(() -> list.getChildCount() == 3);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);   // built-in: no delete offered
        assertFalse(ShadowDialog.getLatestDialog() instanceof PromptDialog);

        quick.findViewById(R.id.tv_add).performClick();
        Activity add = Phone.next(quick);
        type(add, R.id.et_content, "稍等，马上到");
        ((GridView) add.findViewById(R.id.publish_content)).performItemClick(null, 0, 0);
        camera(add, ShadowDialog.getLatestDialog());
        add.findViewById(R.id.tv_confirm).performClick();
        Phone.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Passing the add screen's result back makes the list reload; it reaches four rows once
        // the new answer is fetched.
        shadowOf(quick).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Phone.waitFor(() -> list.getChildCount() == 4);
        Phone.show(quick);
        // Index 3 of getReply is the answer just added; its url must be on the media host, and the
        // file name after the last slash must exist in Backend's media store.
        String url = api("13720000101", "/api/reply/getReply").getAsJsonArray().get(3).getAsJsonObject().get("url").getAsString();
        assertTrue(url.startsWith("http://media-cdn.example/"));
        assertNotNull(Backend.media(url.substring(url.lastIndexOf('/') + 1)));

        // Long-pressing row 3, the added answer, shows a confirm dialog; ok deletes it from both
        // the list and the server.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(3), 3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Phone.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, api("13720000101", "/api/reply/getReply").getAsJsonArray().size());

        // Tapping row 1 picks that answer: the screen finishes with RESULT_OK, and handing that
        // result to the chat sends it as exactly one message, shown with the "刚刚" time label.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(quick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(quick).getResultCode());
        shadowOf(chat).receiveResult(quick.getIntent(), shadowOf(quick).getResultCode(), shadowOf(quick).getResultIntent());
        Phone.idle(100);
        assertTrue(Phone.texts(chat.findViewById(R.id.chart_list)).contains("刚刚 | 我现在不方便，稍后回复你"));
        assertEquals(1, EMChatManager.getInstance().getConversation("u" + u[1]).getMsgCount());
    }

    /** Batch reply: text and two pictures from the album, both uploaded and sent as one answer. */
    @Test
    public void batchReply() throws Exception {
        seed("13720000111", "Bea");
        Phone.login("13720000111");
        Activity batch = Phone.launch(BatchReplyActivity.class);
        type(batch, R.id.et_content, "今天休息");
        GridView grid = batch.findViewById(R.id.publish_content);
        grid.performItemClick(null, 0, 0);
        // layout_pickup_photo chooses the album, whose started intent is captured so a result can
        // be returned for it.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_pickup_photo).performClick();
        Intent album = shadowOf(batch).getNextStartedActivityForResult().intent;
        ArrayList<String> urls = new ArrayList<>();
        // Writes one red and one blue PNG into the cache dir, each file named after its colour
        // int.
        for (int color : new int[]{Color.RED, Color.BLUE}) urls.add(write(new File(RuntimeEnvironment.getApplication().getCacheDir(), color + ".png"), color).getPath());
        // The album hands its choice back as a string list under "urls".
        shadowOf(batch).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("urls", urls));
        assertEquals(3, grid.getAdapter().getCount());
        batch.findViewById(R.id.tv_confirm).performClick();
        Phone.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The url field of the added answer holds both uploads joined by a comma; each file name
        // must exist in Backend's media store.
        String[] sent = api("13720000111", "/api/reply/getReply").getAsJsonArray().get(3).getAsJsonObject().get("url").getAsString().split(",");
        assertEquals(2, sent.length);
        for (String u : sent) assertNotNull(Backend.media(u.substring(u.lastIndexOf('/') + 1)));
    }

    /** Chooses the camera in the open photo dialog; the camera writes the file it was given. */
    static void camera(Activity screen, android.app.Dialog pickup) throws Exception {
        // When the caller has already opened the camera itself (UserInfoTest passes null after
        // tapping ll_camera), no dialog is clicked.
        if (pickup != null) pickup.findViewById(R.id.layout_camera).performClick();
        // The camera intent carries the target file in EXTRA_OUTPUT; a green PNG is written there
        // before RESULT_OK comes back with no data, so the screen finds the picture at the path it
        // chose.
        Intent shot = shadowOf(screen).getNextStartedActivityForResult().intent;
        write(new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.GREEN);
        shadowOf(screen).receiveResult(shot, Activity.RESULT_OK, null);
        Phone.idle(100);
    }

    /**
     * Fills a 60×60 ARGB_8888 bitmap with one colour, creates the parent directories and writes it
     * as PNG; PNG is lossless, so the quality of 100 has no effect. Returns the same file so
     * callers can chain getPath.
     */
    static File write(File f, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f;
    }
}
