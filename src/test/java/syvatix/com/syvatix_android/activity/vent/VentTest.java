/*
 * Exercises the vent circle screens against the local Backend. The lists come in two pages,
 * doodles on page 0 and roars on page 1, and the test checks how praise and dislike exclude each
 * other in the list and on the detail screen. Other tests publish a drawn doodle and a recorded
 * roar, and open one vent for comments, replies, the full-screen picture and deletion. Setup vents
 * go through the app's VentApi as whoever is logged in, so home must run before vent(...). The Mic
 * shadow is active only for the roar test, where it fixes the loudness and writes the recorded
 * file.
 */
package syvatix.com.syvatix_android.activity.vent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static syvatix.com.syvatix_android.activity.discussion.DiscussionTest.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import com.zenlelin.library.activity.DisplayPhotoActivity;
import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.opp.im.widget.audio.AudioPlayWidget;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.VentApi;
import syvatix.com.syvatix_android.bean.VentDetail;
import syvatix.com.syvatix_android.dialog.user.VoiceDialog;

/** 发泄圈 from the function tab: doodles and roars, publish, praise and dislike, open a vent. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VentTest {


    @Test
    public void browseDoodlesAndRoarsPraiseDislikeAndOneUsersVents() throws Exception {
        // 吼王 is logged in while the next three vents are published, so all three are his.
        home("13750003011", "吼王");
        vent("第一幅", "1", "");
        vent("第二幅", "1", "");
        // Type "1" is a doodle and type "2" a roar; the roar carries the score "75".
        vent("", "2", "75");
        // A second user is logged in, so the praises below are not on that user's own vents.
        Activity vents = tile(home("13750003003", "路人"), "发泄圈");
        ListView doodles = list(vents, 0);
        // The newest vent comes first, so 第二幅 is at index 0.
        Phone.waitFor(() -> doodles.getCount() >= 2 && "第二幅".equals(vent(doodles, 0).getContent()));
        assertEquals("第一幅", vent(doodles, 1).getContent());
        assertEquals(View.VISIBLE, child(doodles, 0).findViewById(R.id.home_item_iv_img).getVisibility());

        TextView praise = child(doodles, 0).findViewById(R.id.praise), dislike = child(doodles, 1).findViewById(R.id.dispraise);
        // The count shown on the button rises to 1 once the server accepts the praise.
        tap(praise);
        Phone.waitFor(() -> "1".equals(praise.getText().toString()));
        tap(dislike);
        Phone.waitFor(() -> "1".equals(dislike.getText().toString()));
        assertTrue(vent(doodles, 0).isHasPraise());
        assertTrue(vent(doodles, 1).isHasPress());
        tap(child(doodles, 0).findViewById(R.id.dispraise));  // not both on one vent: ignored
        tap(child(doodles, 1).findViewById(R.id.praise));
        Phone.idle(300);
        // Both counts stay at 0, so a vent that is already praised or disliked ignores the
        // opposite tap.
        assertEquals(0, vent(doodles, 0).getPressCount());
        assertEquals(0, vent(doodles, 1).getPraiseCount());

        tap(child(doodles, 1).findViewById(R.id.comment));   // the second doodle by its comment button: undo the dislike, comment
        Activity detail = Phone.next(vents);
        settle();
        // On the detail screen, tapping bad again takes back the dislike given from the list.
        tap(detail.findViewById(R.id.bad));
        Phone.waitFor(() -> icon(detail.findViewById(R.id.bad)) == R.drawable.bad_normal_1);
        ((EditText) detail.findViewById(R.id.content)).setText("同感");
        tap(detail.findViewById(R.id.send));
        // The input is cleared only after the comment is sent.
        Phone.waitFor(() -> ((EditText) detail.findViewById(R.id.content)).length() == 0);
        tap(detail.findViewById(R.id.back));
        Phone.idle(50);
        // Back in the list, the second doodle shows no dislike and one comment, so the list picks
        // up the detail screen's changes.
        assertEquals("0 1", vent(doodles, 1).getPressCount() + " " + vent(doodles, 1).getCommentCount());
        assertEquals("1 0", vent(doodles, 0).getPraiseCount() + " " + vent(doodles, 0).getCommentCount());

        tap(vents.findViewById(R.id.vent));                   // the roars page
        ListView roars = list(vents, 1);
        Phone.waitFor(() -> roars.getCount() > 0);
        assertEquals(0, vent(roars, 0).getCommentCount());
        // The roar has content type 2 and shows a play button.
        assertEquals(2, vent(roars, 0).getContentType());
        assertEquals(View.VISIBLE, child(roars, 0).findViewById(R.id.play).getVisibility());
        assertEquals("吼王", vent(roars, 0).getUser().getNickname());

        tap(child(roars, 0).findViewById(R.id.home_item_iv_face));   // his profile, then his vents
        Activity profile = Phone.next(vents);
        // rl_roar on the profile opens that user's own vents list.
        tap(profile.findViewById(R.id.rl_roar));
        Activity his = Phone.next(profile);
        // On another user's vents list the publish button is hidden.
        assertEquals(View.INVISIBLE, his.findViewById(R.id.title_complete).getVisibility());
        ListView hisDoodles = list(his, 0);
        Phone.waitFor(() -> hisDoodles.getCount() == 2);
        // The praise given from the circle list is also shown in his own list.
        assertTrue(vent(hisDoodles, 0).isHasPraise());
        // The screen is recreated from the same intent and must load his two doodles again.
        ActivityController<VentMainActivity> turned = Robolectric.buildActivity(VentMainActivity.class, his.getIntent()).setup().recreate();   // the phone turned
        ListView again = list(turned.get(), 0);
        Phone.waitFor(() -> again.getCount() == 2);
        assertEquals(View.VISIBLE, child(again, 0).findViewById(R.id.home_item_iv_img).getVisibility());
    }

    @Test
    public void publishDoodleDrawnWithPenAndEraser() throws Exception {
        Activity vents = tile(home("13750003001", "涂鸦手"), "发泄圈");
        tap(vents.findViewById(R.id.title_complete));
        Activity edit = Phone.next(vents);
        Phone.idle(100);
        View canvas = edit.findViewById(R.id.paintCanvas);
        // The pen line runs at y 40 from x 20 to x 200.
        drag(canvas, 20, 40, 200, 40);                        // a pen line
        tap(edit.findViewById(R.id.rubbe));
        // The eraser crosses the pen line at x 100, from y 20 to y 60.
        drag(canvas, 100, 20, 100, 60);                       // rubbed across it
        ((EditText) edit.findViewById(R.id.doodle_hint)).setText("烦死了");
        tap(edit.findViewById(R.id.title_complete));
        Phone.waitFor(edit::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Forwarding the editor's result lets the circle list reload and show the new doodle
        // first.
        shadowOf(vents).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        ListView list = list(vents, 0);
        Phone.waitFor(() -> list.getCount() > 0 && "烦死了".equals(vent(list, 0).getContent()));
        String url = vent(list, 0).getFileUrl();
        // The key is the URL minus the media prefix; Backend.media returns the uploaded PNG.
        BufferedImage png = ImageIO.read(new ByteArrayInputStream(Backend.media(url.substring("http://media.example/".length()))));
        // (60, 40) lies on the pen line, away from the rubbed column at x 100.
        assertEquals(0xff000000, png.getRGB(60, 40));         // pen
        assertEquals(0xffffffff, png.getRGB(100, 40));        // eraser
        // (60, 80) is below both strokes.
        assertEquals(0xffffffff, png.getRGB(60, 80));         // paper
    }

    @Test
    @Config(shadows = VentTest.Mic.class)
    public void publishRoarRecordedScoredAndPlayedBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);     // the phone's sd card
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));   // its player: 2 s of sound
        Activity vents = tile(home("13750003002", "大嗓门"), "发泄圈");
        tap(vents.findViewById(R.id.title_complete));
        Activity edit = Phone.next(vents);
        tap(edit.findViewById(R.id.vent));
        View record = edit.findViewById(R.id.record);
        // t is the down time of both touch events, and the release is stamped 2500 ms later.
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The ten passes add up to 1 s of real time and 2.5 s of looper time.
        for (int i = 0; i < 10; i++) {                       // held 2.5 s; the loudness timer runs on its own thread
            Thread.sleep(100);
            Phone.idle(250);
        }
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 2500, MotionEvent.ACTION_UP, 10, 10, 0));
        // With the Mic shadow's constant amplitude of 10000, the app shows a reading of 80 and the
        // matching level image.
        assertEquals(R.drawable.voice_3, icon((ImageView) record));   // the microphone's level image for 80 dB
        assertEquals("80", ((TextView) edit.findViewById(R.id.play)).getText().toString());

        tap(edit.findViewById(R.id.plsay));
        Dialog voice = ShadowDialog.getLatestDialog();
        assertTrue(voice instanceof VoiceDialog);
        // The dialog's only text is the clip length, 2'', taken from the player's 2000 ms
        // duration.
        assertEquals("2''", Phone.texts(voice.getWindow().getDecorView()).replace(" |", ""));
        Phone.idle(200);
        assertTrue(((AudioPlayWidget) voice.findViewById(R.id.player)).isPlaying());
        // Idling past the end of the 2 s clip lets playback finish, and the dialog closes itself.
        Phone.idle(2500);
        assertFalse(voice.isShowing());                       // played to the end

        tap(edit.findViewById(R.id.title_complete));
        Phone.waitFor(edit::isFinishing);
        shadowOf(vents).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        ListView roars = list(vents, 1);
        Phone.waitFor(() -> roars.getCount() > 0 && "大嗓门".equals(vent(roars, 0).getUser().getNickname()));
        // For a roar, durations holds the score 80 rather than the length of the recording.
        assertEquals(80, vent(roars, 0).durations);
        String url = vent(roars, 0).getFileUrl();
        // The stored file begins with the header that Mic.stop wrote.
        assertTrue(new String(Backend.media(url.substring("http://media.example/".length()))).startsWith("#!AMR"));
    }

    @Test
    public void openVentCommentReplyPraiseDislikeViewImageAndDelete() throws Exception {
        Activity main = home("13750003004", "画家");
        // 画家 publishes the vent himself, so the delete button is available on its detail screen.
        vent("看我画的", "1", "");
        Activity vents = tile(main, "发泄圈");
        ListView doodles = list(vents, 0);
        Phone.waitFor(() -> doodles.getCount() > 0 && "看我画的".equals(vent(doodles, 0).getContent()));
        doodles.performItemClick(null, 0, 0);
        Activity detail = Phone.next(vents);
        assertTrue(detail instanceof VentDetailActivity);
        ListView comments = detail.findViewById(R.id.list);
        EditText input = detail.findViewById(R.id.content);
        settle();
        input.setText("画得好");
        tap(detail.findViewById(R.id.send));
        Phone.waitFor(() -> comments.getCount() == 2);
        // Tapping the commenter's name on row 1 turns the next send into a reply to 画家.
        tap(child(comments, 1).findViewById(R.id.name));
        assertEquals("回复：画家", input.getHint().toString());
        input.setText("谢谢");
        tap(detail.findViewById(R.id.send));
        Phone.waitFor(() -> comments.getCount() == 3);
        // The reply row shows the be_replay view.
        assertEquals(View.VISIBLE, child(comments, 2).findViewById(R.id.be_replay).getVisibility());

        ImageView praise = detail.findViewById(R.id.praise), bad = detail.findViewById(R.id.bad);
        tap(praise);
        Phone.waitFor(() -> icon(praise) == R.drawable.praise_press_2);
        // While the vent is praised, the bad tap changes nothing.
        tap(bad);                                             // not while praised
        Phone.idle(300);
        assertEquals(R.drawable.bad_normal_1, icon(bad));
        // A second praise tap takes the praise back, after which the bad tap is accepted.
        tap(praise);
        Phone.waitFor(() -> icon(praise) == R.drawable.praise_normal_2);
        tap(bad);
        Phone.waitFor(() -> icon(bad) == R.drawable.bad_press_1);

        tap(detail.findViewById(R.id.home_item_iv_img));       // the picture, full screen
        Intent photo = shadowOf(detail).getNextStartedActivity();
        assertEquals(DisplayPhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The photo viewer receives the vent's own file URL as the first entry of "imagePaths".
        assertEquals(vent(doodles, 0).getFileUrl(), photo.getStringArrayExtra("imagePaths")[0]);

        // Row 2 is the reply; it is removed by swiping it and pressing delete.
        swipeAndDelete(comments, 2);
        Phone.waitFor(() -> comments.getCount() == 2);
        assertEquals("评论删除成功", ShadowToast.getTextOfLatestToast());

        tap(detail.findViewById(R.id.delete));
        // The delete asks for confirmation in a dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        Phone.waitFor(detail::isFinishing);
        // Forwarding the detail screen's result makes the circle list reload without the deleted
        // vent.
        shadowOf(vents).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        // The list may still hold other users' doodles, so the wait ends when the list is empty or
        // the top item has changed.
        Phone.waitFor(() -> doodles.getCount() == 0 || !"看我画的".equals(vent(doodles, 0).getContent()));
        for (int i = 0; i < doodles.getCount(); i++) assertNotEquals("看我画的", vent(doodles, i).getContent());
    }

    /** The microphone: Robolectric's MediaRecorder, hearing a steady 80 dB and leaving the recorded sound in its file. */
    @Implements(MediaRecorder.class)
    public static class Mic extends ShadowMediaRecorder {
        @Implementation
        protected int getMaxAmplitude() {
            // The constant amplitude keeps the loudness reading fixed at the 80 the roar test
            // expects.
            return 10000;
        }

        @Override
        @Implementation
        protected void stop() {
            // The base stop runs first. The output file is then filled with an AMR header and 320
            // zero bytes, and any IOException is rethrown unchecked so the test fails.
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n".getBytes());
                out.write(new byte[320]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Publishes through the app's VentApi as the logged-in user (setup for the lists). */
    private static void vent(String content, String type, String score) throws Exception {
        // The one-element array lets the anonymous listener flag success; a failure response fails
        // the test with its status.
        boolean[] done = {false};
        // The file URL is derived from the content's hashCode, so each distinct content gets its
        // own URL.
        VentApi.getInstance().publishVent(content, "http://media.example/v" + content.hashCode(), score, type, new GsonRequest.GsonListener<JsonResponse>() {
            public void onSuccessResponse(JsonResponse r) { done[0] = true; }
            public void onFailResponse(JsonResponse r) { fail(r.getStatus()); }
        });
        Phone.waitFor(() -> done[0]);
    }

    /** The list of the pager's page (0 doodles, 1 roars). */
    private static ListView list(Activity vents, int page) {
        // The idle lets the pager attach its pages before the lookup.
        Phone.idle(50);
        // This takes the pager's child at the page index, so it relies on both pages being
        // attached in page order.
        return ((ViewGroup) vents.findViewById(R.id.viewpager)).getChildAt(page).findViewById(R.id.list);
    }

    private static VentDetail vent(ListView list, int i) {
        // Adapter items are VentDetail beans, so list state can be checked without reading the
        // views.
        return (VentDetail) list.getAdapter().getItem(i);
    }
}
