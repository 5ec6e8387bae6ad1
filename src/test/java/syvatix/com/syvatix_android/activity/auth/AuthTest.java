/*
 * Walks the authentication screens end to end against the Backend. The first splash start routes
 * to the guide, later ones to login, or to MainActivity once a session is stored; starting
 * MainActivity reports the device's location. Registration and password reset run in the dialog
 * that LoginActivity opens, with the verification code read from Backend.code as a user would read
 * the text message. The helpers type into dialogs, tap login and wait for either a started screen
 * or a toast, ask the chat service who the sender is, and call the server's API directly with the
 * stored session.
 */
package syvatix.com.syvatix_android.activity.auth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.easemob.EMCallBack;
import com.easemob.chat.*;
import com.google.gson.*;
import com.zenlelin.library.util.Preference;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.shadows.*;

import backend.Backend;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.MainActivity;
import syvatix.com.syvatix_android.activity.mine.MineDataActivity;

/** Auth and first run from the launcher: guide, splash, location report, register, login, password reset and change. */
@RunWith(AppRunner.class)
public class AuthTest {

    @Test
    public void guideOnceThenLoginThenSessionGoesToMainAndReportsLocation() throws Exception {
        Backend.start();
        // The neighbour is seeded with coordinates so that the later distance search has someone
        // to measure to.
        Backend.seed("{\"users\":[{\"phone\":\"13700000009\",\"nickname\":\"邻居\",\"lat\":23.1291,\"lng\":113.2644}]}");
        Activity splash = Phone.launch(SplashActivity.class);
        Phone.idle(100);
        GuideActivity guide = (GuideActivity) Phone.next(splash);
        View open = guide.findViewById(R.id.open);
        // The open button stays invisible until the last guide page (index 3) is shown.
        assertEquals(View.INVISIBLE, open.getVisibility());
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(3);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        assertTrue(Phone.next(guide) instanceof LoginActivity);

        // Only the first start showed the guide; from here the splash's next screen depends on
        // whether a session is stored.
        splash = Phone.launch(SplashActivity.class);          // a later start skips the guide
        Phone.idle(3500);
        assertTrue(Phone.next(splash) instanceof LoginActivity);

        Phone.login(Phone.seedUser("13700000001", "阿一"));
        String session = Preference.getInstance().getString("session_id");
        // Before MainActivity has ever started, no location has been reported, so the distance
        // search returns nobody, not even the neighbour.
        assertEquals(0, post(session, "/api/search/searchByDistance").size());
        splash = Phone.launch(SplashActivity.class);          // with a session: straight to the main screen
        Phone.idle(3500);
        // Starting MainActivity is what reports the location; the same search then finds the
        // neighbour.
        assertTrue(Phone.next(splash) instanceof MainActivity);
        String distance = null;                               // the neighbour stands on the stand-in's fix: 0 m from me
        for (JsonElement e : post(session, "/api/search/searchByDistance"))
            if (e.getAsJsonObject().get("nickname").getAsString().equals("邻居")) distance = e.getAsJsonObject().get("distance").getAsString();
        assertEquals("0m", distance);
    }

    @Test
    public void registerRefusesBadInputThenMakesAnAccountThatLogsIn() throws Exception {
        Backend.start();
        LoginActivity login = Phone.launch(LoginActivity.class);
        login.findViewById(R.id.register).performClick();
        // The register button opens a dialog, and ShadowDialog.getLatestDialog is how the test
        // reaches that dialog's views.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.register_getCode).performClick();
        // Asking for a code while the phone field is still empty is refused with the phone format
        // toast.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        d.findViewById(R.id.register_agreement).performClick();
        // The agreement link starts AgreementActivity from the login screen while the dialog stays
        // open; d is still used afterwards.
        assertTrue(Phone.next(login) instanceof AgreementActivity);

        String phone = "13700000002";
        type(d, R.id.register_username, phone);
        View ok = d.findViewById(R.id.register_next_step);
        // The next-step button stays disabled until a code has been requested; waitFor lets that
        // request answer and enable it.
        assertFalse(ok.isEnabled());
        d.findViewById(R.id.register_getCode).performClick();
        Phone.waitFor(ok::isEnabled);
        type(d, R.id.passworsd_first, "abc123");
        type(d, R.id.passworsd_second, "abc124");
        type(d, R.id.register_code, Backend.code(phone));  // the text message the user receives
        ok.performClick();
        // The password mismatch is reported even though the right code was typed, here for
        // "abc123" against "abc124".
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(d, R.id.passworsd_second, "abc123");
        // Picks a code that always differs from the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        type(d, R.id.register_code, "0000".equals(Backend.code(phone)) ? "1111" : "0000");
        ok.performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(d, R.id.register_code, Backend.code(phone));
        // Ticking the agreement box is the last missing step; with it, the same button now
        // registers.
        d.findViewById(R.id.register_agree_agreement).performClick();
        ok.performClick();
        // Success closes the dialog and fills the login form with the new phone and password,
        // checked next.
        Phone.waitFor(() -> !d.isShowing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, text(login, R.id.phone));
        assertEquals("abc123", text(login, R.id.password));

        // A first login with an empty profile opens MineDataActivity with firstIn true instead of
        // MainActivity.
        login.findViewById(R.id.ok).performClick();         // first login, empty profile: the profile form first
        Phone.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity next = Phone.next(login);
        assertTrue(next instanceof MineDataActivity);
        assertTrue(next.getIntent().getBooleanExtra("firstIn", false));
    }

    @Test
    public void loginRefusesEmptyShortAndWrongPasswordsThenLogsInToServerAndChat() throws Exception {
        String phone = Phone.seedUser("13700000003", "阿三");
        LoginActivity login = Phone.launch(LoginActivity.class);
        // Each refusal starts no screen, so tryLogin returns null and the toast holds the reason:
        // empty, under six characters, and wrong password, in that order.
        assertEquals(null, tryLogin(login, phone, ""));
        assertEquals(login.getString(R.string.login_password_null), ShadowToast.getTextOfLatestToast());
        assertEquals(null, tryLogin(login, phone, "12345"));
        assertEquals("密码为6~16个字符", ShadowToast.getTextOfLatestToast());
        assertEquals(null, tryLogin(login, phone, "654321"));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(tryLogin(login, phone, "123456") instanceof MainActivity);
        // A successful login stores a non-empty session id and logs in to the chat service as the
        // stored hid.
        assertFalse(Preference.getInstance().getString("session_id").isEmpty());
        assertEquals(Preference.getInstance().getString("hid"), chatSender());
    }

    @Test
    public void forgottenThenChangedPasswordReplacesTheOldOne() throws Exception {
        String phone = Phone.seedUser("13700000004", "阿四");
        LoginActivity login = Phone.launch(LoginActivity.class);
        resetPassword(login, R.id.forget_pwd, "忘记密码", phone, "newpw1");
        // After the reset the login form holds the new password, and the old 123456 is refused.
        assertEquals("newpw1", text(login, R.id.password));
        assertEquals(null, tryLogin(login, phone, "123456"));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // Changing it again makes newpw1 stale as well; only newpw2 opens MainActivity.
        resetPassword(login, R.id.change_pwd, "修改密码", phone, "newpw2");
        assertEquals(null, tryLogin(login, phone, "newpw1"));
        assertTrue(tryLogin(login, phone, "newpw2") instanceof MainActivity);
    }

    /**
     * Shared path of the forget and change dialogs: opener picks which one opens, and title checks
     * that the right one did. Backend.code is read only after the code request has enabled the
     * next-step button.
     */
    private static void resetPassword(LoginActivity login, int opener, String title, String phone, String password) throws Exception {
        login.findViewById(opener).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) d.findViewById(R.id.register_title)).getText().toString());
        type(d, R.id.register_username, phone);
        d.findViewById(R.id.register_getCode).performClick();
        View ok = d.findViewById(R.id.register_next_step);
        Phone.waitFor(ok::isEnabled);
        type(d, R.id.register_code, Backend.code(phone));
        type(d, R.id.passworsd_first, password);
        type(d, R.id.passworsd_second, password);
        ok.performClick();
        Phone.waitFor(() -> !d.isShowing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    /** Taps 登录 with the phone and password typed; returns the screen it opens, or null (then the toast tells why). */
    private static Activity tryLogin(LoginActivity login, String phone, String password) throws Exception {
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Clearing the toast first keeps the previous attempt's text from ending the wait at once
        // or being read as this attempt's reason.
        ShadowToast.reset();
        login.findViewById(R.id.ok).performClick();
        // Stops at whichever comes first, a started screen or a toast; Phone.next then returns the
        // screen, or null on a refusal.
        Phone.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return Phone.next(login);
    }

    /** Who the chat service says sends a message now (null when no one is logged in). */
    private static String chatSender() {
        // Probes the chat session by sending a text message to u1; the sender the service stamps
        // on it is whoever is logged in.
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody("hi"));
        msg.setTo("u1");
        // A one-element array lets the anonymous callback set a flag.
        boolean[] sent = new boolean[1];
        EMChatManager.getInstance().sendMessage(msg, new EMCallBack() {
            public void onSuccess() { sent[0] = true; }
            public void onError(int code, String message) { }
            public void onProgress(int progress, String status) { }
        });
        // sent[0] is read straight after sendMessage returns, so only a callback that ran within
        // that call counts.
        return sent[0] ? msg.getFrom() : null;
    }

    private static void type(Dialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list an API call answers with, asked with the app's session as the app itself sends it. */
    private static JsonArray post(String session, String path) throws Exception {
        // Sends the sessionId header the app uses, so the server answers as for the logged-in
        // user; the body is read as UTF-8 JSON and its data array is returned.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.server.example:8088" + path).openConnection();
        c.setRequestProperty("sessionId", session);
        try (InputStream in = c.getInputStream()) {
            JsonObject r = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return r.getAsJsonArray("data");
        }
    }
}
