package syvatix.com.chart.bottom.function;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenlelin.opp.im.tool.ChartManager;
import com.zenlelin.opp.im.tool.GroupManager;
import com.zenlelin.opp.im.tool.chart.DbOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.bean.QuickAnswer;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.utils.CommonUtil;

/** Quick answers: list, add with text and a picture, delete, pick one; the batch reply screen. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickAnswerTest {

    @Before
    public void freshProcess() throws Exception {
        for (Object[] f : new Object[][]{{CommonUtil.class, "util"}, {ChartManager.class, "instance"}, {GroupManager.class, "instance"}, {DbOpenHelper.class, "instance"}}) {
            Field x = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            x.setAccessible(true);
            x.set(null, null);
        }
        ChartManager.getInstance().initManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listAddDeletePick() throws Exception {
        seed("13720000101", "Ana");
        Phone.login("13720000101");
        Activity quick = Phone.launch(QuickAnswerActivity.class);
        ListView list = quick.findViewById(R.id.lv_content);
        Phone.waitFor(() -> list.getChildCount() == 3);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);   // built-in: no delete offered
        assertFalse(ShadowDialog.getLatestDialog() instanceof PromptDialog);

        quick.findViewById(R.id.tv_add).performClick();
        Activity add = Phone.next(quick);
        ((EditText) add.findViewById(R.id.et_content)).setText("稍等，马上到");
        camera(add, add.findViewById(R.id.publish_content));
        add.findViewById(R.id.tv_confirm).performClick();
        Phone.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        shadowOf(quick).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Phone.waitFor(() -> list.getChildCount() == 4);
        Phone.show(quick);
        JsonObject mine = api("13720000101", "/api/reply/getReply").getAsJsonArray().get(3).getAsJsonObject();
        String url = mine.get("url").getAsString();
        assertEquals("稍等，马上到", mine.get("content").getAsString());
        assertTrue(url.startsWith("http://media-cdn.example/"));
        assertNotNull(Backend.media(url.substring(url.lastIndexOf('/') + 1)));

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(3), 3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Phone.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, api("13720000101", "/api/reply/getReply").getAsJsonArray().size());

        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(quick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(quick).getResultCode());
        assertEquals("我现在不方便，稍后回复你", ((QuickAnswer) shadowOf(quick).getResultIntent().getSerializableExtra("message")).getContent());
    }

    /** Batch reply: text and two pictures from the album, both uploaded and sent as one answer. */
    @Test
    public void batchReply() throws Exception {
        seed("13720000111", "Bea");
        Phone.login("13720000111");
        Activity batch = Phone.launch(BatchReplyActivity.class);
        ((EditText) batch.findViewById(R.id.et_content)).setText("今天休息");
        GridView grid = batch.findViewById(R.id.publish_content);
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_pickup_photo).performClick();
        Intent album = shadowOf(batch).getNextStartedActivityForResult().intent;
        ArrayList<String> urls = new ArrayList<>();
        urls.add(picture("a.png", Color.RED).getPath());
        urls.add(picture("b.png", Color.BLUE).getPath());
        shadowOf(batch).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("urls", urls));
        assertEquals(3, grid.getAdapter().getCount());
        batch.findViewById(R.id.tv_confirm).performClick();
        Phone.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray all = api("13720000111", "/api/reply/getReply").getAsJsonArray();
        JsonObject mine = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("今天休息", mine.get("content").getAsString());
        String[] sent = mine.get("url").getAsString().split(",");
        assertEquals(2, sent.length);
        for (String u : sent) assertNotNull(Backend.media(u.substring(u.lastIndexOf('/') + 1)));
    }

    /** Takes a photo for the screen's picture grid: the camera writes the file it was given. */
    static void camera(Activity screen, GridView grid) throws Exception {
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_camera).performClick();
        Intent shot = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(out.getPath()), Color.GREEN);
        shadowOf(screen).receiveResult(shot, Activity.RESULT_OK, null);
        Phone.idle(100);
    }

    static File picture(String name, int color) throws Exception {
        return write(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), color);
    }

    static File write(File f, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f;
    }

    static String[] seed(String... phoneNick) {
        Backend.start();
        StringBuilder json = new StringBuilder("{\"users\":[");
        for (int i = 0; i < phoneNick.length; i += 2)
            json.append(i > 0 ? "," : "").append("{\"phone\":\"").append(phoneNick[i]).append("\",\"nickname\":\"").append(phoneNick[i + 1]).append("\"}");
        return Backend.seed(json + "]}").replaceAll("[\\[\\]]", "").split(",");
    }

    static JsonElement api(String phone, String path, String... kv) throws Exception {
        String session = call("/api/auth/login", null, "phone", phone, "password", "123456").getAsJsonObject().get("sessionId").getAsString();
        return call(path, session, kv);
    }

    private static JsonElement call(String path, String session, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.server.example:8088" + path).openConnection();
        c.setDoOutput(true);
        if (session != null) c.setRequestProperty("sessionId", session);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) body.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        try (OutputStream out = c.getOutputStream()) { out.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
        JsonObject env = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(env.toString(), "2000000", env.get("status").getAsString());
        return env.get("data");
    }
}
