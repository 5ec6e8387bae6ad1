package syvatix.com.chart.group;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenlelin.library.util.FileUtil;
import com.zenlelin.library.util.Preference;
import com.zenlelin.library.util.SdCardUtil;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import syvatix.com.chart.msg.ChartActivity;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.search.QRCaptureActivity;
import syvatix.com.syvatix_android.utils.CommonUtil;
import syvatix.com.syvatix_android.utils.QRCodeUtil;

/** Group chats: start one, its detail screen, and joining or leaving one found by QR. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupTest {

    /** The phone the server is asked through about a group. */
    private static String viewer;

    @Before
    public void freshProcess() throws Exception {
        for (Object[] f : new Object[][]{{CommonUtil.class, "util"}, {ChartManager.class, "instance"}, {GroupManager.class, "instance"}, {DbOpenHelper.class, "instance"}}) {
            Field x = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            x.setAccessible(true);
            x.set(null, null);
        }
        ChartManager.getInstance().initManager(RuntimeEnvironment.getApplication());
    }

    /** Friends ticked by class, the name asked (an empty one refused); the group shows in 群组, not 讨论组, and opens its chat. */
    @Test
    public void startGroupChat() throws Exception {
        String[] u = seed("13720000071", "Pam", "13720000072", "Quin", "13720000073", "Rex");
        api("13720000071", "/api/friend/add", "destUids", u[1] + "," + u[2]);
        String cls = api("13720000071", "/api/classes/addClasses", "name", "球友").getAsJsonObject().get("id").getAsString();
        api("13720000071", "/api/classes/addUser", "classId", cls, "destUids", u[1] + "," + u[2]);
        Activity main = Phone.login("13720000071");
        main.findViewById(R.id.chat).performClick();
        Phone.idle(100);
        main.findViewById(R.id.chat_add).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.model_list);
        menu.performItemClick(null, 0, 0);                  // 发起群聊
        Activity create = Phone.next(main);
        ExpandableListView tree = create.findViewById(R.id.list);
        Phone.waitFor(() -> tree.getCount() == 1);
        tree.expandGroup(0);
        Phone.idle(100);
        Phone.show(create);
        tree.performItemClick(tree.getChildAt(1), 1, tree.getItemIdAtPosition(1));
        tree.performItemClick(tree.getChildAt(2), 2, tree.getItemIdAtPosition(2));
        create.findViewById(R.id.ok_btn).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        name.findViewById(R.id.ok_btn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
        ((EditText) name.findViewById(R.id.dialog_operate_input)).setText("周末群");
        name.findViewById(R.id.ok_btn).performClick();
        Phone.waitFor(create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.chat_contacts).performClick();
        ListView overview = main.findViewById(R.id.list);
        Phone.waitFor(() -> Phone.texts(overview).contains("群组(1)"));
        overview.performItemClick(null, 4, 4);
        Activity groups = Phone.next(main);
        GroupListFragment g = (GroupListFragment) ((android.support.v4.app.FragmentActivity) groups).getSupportFragmentManager().getFragments().get(0);
        GroupListFragment d = (GroupListFragment) ((android.support.v4.app.FragmentActivity) groups).getSupportFragmentManager().getFragments().get(1);
        Phone.waitFor(() -> g.listView.getChildCount() == 1);
        Phone.show(groups);
        assertEquals("周末群(3) |", Phone.texts(g.listView));
        assertEquals(0, d.listView.getAdapter().getCount());
        g.listView.performItemClick(g.listView.getChildAt(0), 0, 0);
        Activity chat = Phone.next(groups);
        assertTrue(chat instanceof ChartActivity);
        assertEquals("周末群(3)", ((TextView) chat.findViewById(R.id.chart_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.chart_input)).setText("大家好");
        chat.findViewById(R.id.chart_send).performClick();
        Phone.idle(100);
        assertTrue(Phone.texts(chat.findViewById(R.id.chart_list)).contains("大家好"));
        String hid = chat.getIntent().getStringExtra("groupId");
        assertEquals(1, EMChatManager.getInstance().getConversation(hid).getMsgCount());
    }

    /** Detail (started with the chat's extras from the group list): members, rename, add, remove, mute, clear, QR card, leave, dismiss. */
    @Test
    public void groupDetail() throws Exception {
        viewer = "13720000081";
        String[] u = seed("13720000081", "Pia", "13720000082", "Uma", "13720000083", "Vic", "13720000084", "Wes");
        api("13720000081", "/api/friend/add", "destUids", u[1] + "," + u[2] + "," + u[3]);
        JsonObject made = api("13720000081", "/api/group/create", "name", "读书会", "type", "1").getAsJsonObject();
        String id = made.get("id").getAsString(), hid = made.get("hid").getAsString();
        api("13720000081", "/api/group/member/add", "groupId", id, "destUids", u[1] + "," + u[2]);
        Activity main = Phone.login("13720000081");
        Bundle extras = chatExtras(main);
        GroupDetailActivity detail = detail(extras);
        assertEquals("读书会 删除并退出 5", ((TextView) detail.findViewById(R.id.group_name)).getText() + " "
                + ((TextView) detail.findViewById(R.id.quite)).getText() + " " + ((android.widget.GridView) detail.findViewById(R.id.gridview)).getAdapter().getCount());
        Phone.show(detail);

        detail.findViewById(R.id.layout_group_name).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.dialog_operate_input)).setText("读书小组");
        name.findViewById(R.id.ok_btn).performClick();
        Phone.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("读书小组", group(id).get("name").getAsString());

        android.widget.GridView grid = detail.findViewById(R.id.gridview);
        grid.performItemClick(null, 3, 3);                  // the add tile: only Wes is offered
        Activity select = Phone.next(detail);
        ListView list = select.findViewById(R.id.list);
        Phone.waitFor(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        select.findViewById(R.id.title_complete).performClick();
        shadowOf(detail).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Phone.waitFor(() -> grid.getAdapter().getCount() == 6);
        grid.performItemClick(null, 5, 5);                  // the remove tile, then Vic
        grid.performItemClick(null, 2, 2);
        Phone.waitFor(() -> grid.getAdapter().getCount() == 5);
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(u[0] + "," + u[1] + "," + u[3], members(id));

        android.widget.ToggleButton mute = detail.findViewById(R.id.notice_toggle);
        assertTrue(mute.isChecked());
        mute.performClick();
        assertFalse(Preference.getInstance().getBoolean(hid));
        assertFalse(((java.util.List<?>) FileUtil.readObjectFile(SdCardUtil.GROUPNOTICE)).contains(hid));
        mute.performClick();
        assertTrue(((java.util.List<?>) FileUtil.readObjectFile(SdCardUtil.GROUPNOTICE)).contains(hid));

        assertEquals(1, EMChatManager.getInstance().getConversation(hid).getMsgCount());
        detail.findViewById(R.id.clear_record).performClick();
        assertEquals(0, EMChatManager.getInstance().getConversation(hid).getMsgCount());

        detail.findViewById(R.id.open_zxing).performClick();
        Activity card = Phone.next(detail);
        assertEquals("群名片", ((TextView) card.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("{\"type\":\"1\",\"id\":\"" + id + "\"}", decode(card.findViewById(R.id.qrCodeIv)));

        Phone.login("13720000082");                         // a member leaves
        GroupDetailActivity left = detail(extras);
        assertEquals("退出", ((TextView) left.findViewById(R.id.quite)).getText().toString());
        left.findViewById(R.id.quite).performClick();
        Phone.waitFor(left::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(u[0] + "," + u[3], members(id));

        Phone.login("13720000081");                         // the owner dismisses it
        GroupDetailActivity owner = detail(extras);
        owner.findViewById(R.id.quite).performClick();
        Phone.waitFor(owner::isFinishing);
        assertEquals("解散成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, api("13720000081", "/api/group/listMy", "type", "1").getAsJsonArray().size());
    }

    /** A group card scanned from the menu's 扫一扫: the group shows, join, then leave. */
    @Test
    public void joinAndLeaveByQr() throws Exception {
        viewer = "13720000091";
        seed("13720000091", "Xia", "13720000092", "Yan");
        String id = api("13720000091", "/api/group/create", "name", "跑步群", "type", "1").getAsJsonObject().get("id").getAsString();
        File card = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            QRCodeUtil.initQrCode("{\"type\":\"1\",\"id\":\"" + id + "\"}").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity main = Phone.login("13720000092");
        main.findViewById(R.id.chat).performClick();
        Phone.idle(100);
        main.findViewById(R.id.chat_add).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.model_list);
        menu.performItemClick(null, 2, 2);                  // 扫一扫, with the card in front of the camera
        Intent scan = shadowOf(main).getNextStartedActivity().putExtra("image_path", card.getPath());
        Activity capture = Robolectric.buildActivity(QRCaptureActivity.class, scan).setup().get();
        Activity found = Phone.next(capture);
        Button button = found.findViewById(R.id.button);
        Phone.waitFor(() -> "添加群组".contentEquals(button.getText()));
        Phone.show(found);
        assertEquals("跑步群", ((TextView) found.findViewById(R.id.group_name)).getText().toString());
        button.performClick();
        Phone.waitFor(() -> "退出群组".contentEquals(button.getText()) && group(id).getAsJsonArray("members").size() == 2);
        assertEquals("加入群组成功", ShadowToast.getTextOfLatestToast());
        button.performClick();
        Phone.waitFor(() -> "添加群组".contentEquals(button.getText()));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, group(id).getAsJsonArray("members").size());
    }

    /** Opens the group from the contacts overview's group list, sends a line in its chat, and returns the chat's extras. */
    private static Bundle chatExtras(Activity main) throws Exception {
        main.findViewById(R.id.chat).performClick();
        Phone.idle(100);
        main.findViewById(R.id.chat_contacts).performClick();
        ListView overview = main.findViewById(R.id.list);
        Phone.waitFor(() -> Phone.texts(overview).contains("群组(1)"));
        overview.performItemClick(null, 4, 4);
        Activity groups = Phone.next(main);
        GroupListFragment g = (GroupListFragment) ((android.support.v4.app.FragmentActivity) groups).getSupportFragmentManager().getFragments().get(0);
        Phone.waitFor(() -> g.listView.getChildCount() == 1);
        g.listView.performItemClick(g.listView.getChildAt(0), 0, 0);
        Activity chat = Phone.next(groups);
        ((EditText) chat.findViewById(R.id.chart_input)).setText("第一章");
        chat.findViewById(R.id.chart_send).performClick();
        return chat.getIntent().getExtras();
    }

    private static GroupDetailActivity detail(Bundle extras) throws Exception {
        GroupDetailActivity a = Robolectric.buildActivity(GroupDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtras(extras)).setup().get();
        Phone.waitFor(() -> ((TextView) a.findViewById(R.id.group_name)).getText().length() > 0);
        return a;
    }

    private static JsonObject group(String id) {
        try { return api(viewer, "/api/group/detail", "groupId", id).getAsJsonObject(); } catch (Exception e) { throw new RuntimeException(e); }
    }

    private static String members(String id) throws Exception {
        StringBuilder out = new StringBuilder();
        for (JsonElement m : group(id).getAsJsonArray("members")) out.append(out.length() > 0 ? "," : "").append(m.getAsJsonObject().get("uid").getAsString());
        return out.toString();
    }

    static String decode(ImageView view) throws Exception {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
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
