/*
 * Exercises the search screens reached from MainActivity's function tab, against a backend seeded
 * once per JVM with three users and their posts. Each test logs in its own user through
 * functionTab and opens a screen with open() or the + menu. Results are read with listed(), which
 * builds every adapter row, not only those on screen. settle() follows each action that sends a
 * request: it polls the Volley queue until nothing is pending, then idles, so assertions never run
 * ahead of responses. The direct HTTP helpers log in the seeded users to get the ids, sessions and
 * content that the UI checks then look for.
 */
package syvatix.com.syvatix_android.activity.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenlelin.library.http.VolleyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import backend.Backend;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.utils.QRCodeUtil;
import syvatix.com.syvatix_android.activity.auth.SplashActivity;
import syvatix.com.syvatix_android.activity.discussion.DiscussionDetailActivity;
import syvatix.com.syvatix_android.activity.drip.DripDetailActivity;
import syvatix.com.syvatix_android.activity.vent.VentDetailActivity;
import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.chart.group.GroupDetailSearchActivity;

/** The search jobs from the function tab, against the backend replacement's seeded users. */
@RunWith(AppRunner.class)
public class SearchJobsTest {
    /**
     * The phones of the three seeded users: seed() creates them, and several tests log in as them
     * over HTTP.
     */
    static final String A = "13730000101", B = "13730000102", C = "13730000103";

    /** The sandbox and its statics outlive a test: as a fresh process would, drop the singletons that keep an earlier
     *  test's Preference or context, and let the Application set up again. */
    @Test
    public void globalSearchFindsEachCategory() throws Exception {
        Activity main = functionTab("13730000001");
        Activity all = open(main, main.findViewById(R.id.search_all));
        assertTrue(all instanceof SearchAllActivity);
        // Each category of the horizontal list is searched with a key that matches one seeded user
        // or post and not a rival one. The trailing comments name the category.
        assertFinds(all, 0, "潜水", "海豚甲", "海豚乙");      // 个人标签
        assertFinds(all, 1, "潜水", "海豚甲", "海豚乙");      // 交友标签
        assertFinds(all, 2, "潜水", "海豚甲", "海豚乙");      // 粉丝标签
        assertFinds(all, 3, "潜水", "海豚甲", "海豚乙");      // 我要派活
        assertFinds(all, 4, "潜水", "海豚乙", "海豚甲");      // 我要接活
        // Searching by user number needs A's assigned userno, read from a direct login.
        assertFinds(all, 5, login(A).get("userno").getAsString(), "海豚甲", "海豚乙");  // 处号
        assertFinds(all, 6, B, "海豚乙", "海豚甲");           // 手机号
        assertFinds(all, 7, "海豚甲", "海豚甲", "海豚乙");     // 昵称
        assertFinds(all, 9, "潜水", "潜水论坛帖", "攀岩论坛帖"); // 论库
        assertFinds(all, 10, "潜水", "潜水自由人帖", "攀岩论坛帖"); // 自由人
        assertFinds(all, 11, "潜水", "潜水点滴", "攀岩点滴");   // 点滴
        // The introspection category finds C's type 2 record by a title inside its JSON, and lists
        // it under its label.
        assertFinds(all, 12, "游泳", "来自日省(2026-12-01)", "潜水点滴");   // 日省
        assertFinds(all, 13, "潜水", "潜水发泄", "攀岩发泄");   // 发泄圈

        // the dialog's 基本信息 is the list's 个人标签
        all.findViewById(R.id.open).performClick();
        Phone.idle(100);
        // Item 0 of the popup's grid narrows the search to that one group. Searching 潜水 again then
        // finds only A, whose 基本信息 mark holds it, though B has 潜水 in another group.
        AdapterView<?> grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.model_list);
        grid.performItemClick(null, 0, 0);
        settle();
        EditText box = all.findViewById(R.id.chat_search);
        box.setText("潜水");
        // Only a key-down of Enter is sent, with no key-up.
        enter(box);
        settle();
        String shown = listed(all.findViewById(R.id.list));
        assertTrue(shown, shown.contains("海豚甲") && !shown.contains("海豚乙"));
    }

    @Test
    public void globalSearchResultsOpenPraiseAndFollow() throws Exception {
        Activity main = functionTab("13730000002");
        Activity all = open(main, main.findViewById(R.id.search_all));
        assertFinds(all, 7, "海豚甲", "海豚甲", "海豚乙");
        // row() scrolls the row into view and returns its laid-out view, whose buttons can then be
        // clicked.
        View row = row(all, R.id.list, 0);
        row.findViewById(R.id.attend).performClick();
        settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        Activity profile = open(all, row.findViewById(R.id.layout_user));
        assertTrue(profile instanceof UserInfoActivity);
        // The profile screen receives A's uid as a long extra.
        assertEquals(login(A).get("uid").getAsLong(), profile.getIntent().getLongExtra("uid", 0));
        assertTrue(Phone.texts(profile.getWindow().getDecorView()).contains("海豚甲"));
        // After following A, the friends category finds A for the key 海豚, and B, who was not
        // followed, is absent.
        assertFinds(all, 8, "海豚", "海豚甲", "海豚乙");       // 好友
        row(all, R.id.list, 0).findViewById(R.id.attend).performClick();
        settle();
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        // After unfollowing, the empty string as the expected text always matches, so this only
        // checks that A is gone.
        assertFinds(all, 8, "海豚", "", "海豚甲");

        // hot tags: the key searched above comes back as a hot tag, and a tap puts it in the box
        ((AdapterView<?>) all.findViewById(R.id.horizontail_listview)).performItemClick(null, 7, 7);
        settle();
        // Reselecting category 7 shows its hot tags, and the key searched earlier in it comes back
        // among them.
        AdapterView<?> hot = all.findViewById(R.id.selectGrid);
        assertTrue(listed(hot).contains("海豚甲"));
        TextView tag = hot.getChildAt(0).findViewById(R.id.name);
        tag.performClick();
        // Tapping a hot tag copies its text into the search box.
        assertEquals(tag.getText().toString(), ((EditText) all.findViewById(R.id.chat_search)).getText().toString());

        assertFinds(all, 9, "潜水", "潜水论坛帖", "攀岩论坛帖");
        // assertPraised taps row 0's praise count and expects it to rise by exactly one once the
        // request settles.
        assertPraised(all);
        assertShows(open(all, row(all, R.id.list, 0).findViewById(R.id.layout_discussion)), DiscussionDetailActivity.class, "潜水论坛帖");
        assertFinds(all, 11, "潜水", "潜水点滴", "攀岩点滴");
        assertPraised(all);
        assertShows(open(all, row(all, R.id.list, 0).findViewById(R.id.layout_drip)), DripDetailActivity.class, "潜水点滴");
        assertFinds(all, 13, "潜水", "潜水发泄", "攀岩发泄");
        assertShows(open(all, row(all, R.id.list, 0).findViewById(R.id.layout_vent)), VentDetailActivity.class, "潜水发泄");
    }

    @Test
    public void globalSearchRefusesEmptyKeyword() throws Exception {
        Activity main = functionTab("13730000003");
        Activity all = open(main, main.findViewById(R.id.search_all));
        EditText box = all.findViewById(R.id.chat_search);
        box.setText("潜水");
        enter(box);
        // With no category picked yet, the search is refused with a toast.
        assertEquals("请选择一项分组", ShadowToast.getTextOfLatestToast());
        // Here the unexpected user is C: a nickname search for 海豚 matches A and B but not C.
        assertFinds(all, 7, "海豚", "海豚甲", "山羊丙");
        int count = ((AdapterView<?>) all.findViewById(R.id.list)).getCount();
        // A blank key, sent both by Enter and by the IME search action, must leave the earlier
        // results as they were, with the same count and content.
        box.setText("  ");
        enter(box);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(count, ((AdapterView<?>) all.findViewById(R.id.list)).getCount());
        assertTrue(listed(all.findViewById(R.id.list)).contains("海豚甲"));
    }

    @Test
    public void tagSearchByMyGroupsAndTypedTagInScope() throws Exception {
        // The extra JSON gives this user a 交友标签 mark of 潜水, so their group grid includes it.
        Activity main = functionTab("13730000004", ",\"marks\":{\"交友标签\":\"潜水\"}");
        Activity search = open(main, main.findViewById(R.id.founction_search));
        assertTrue(search instanceof SearchActivity);
        search.findViewById(R.id.search).performClick();
        // Searching with no tag picked is refused.
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        AdapterView<?> groups = search.findViewById(R.id.tabGrid);
        assertTrue(listed(groups).contains("交友标签"));
        // Picking a group fills resultGrid with that group's tags.
        groups.performItemClick(null, 1, 1);                    // my 交友标签 group
        settle();
        AdapterView<?> tags = search.findViewById(R.id.resultGrid);
        assertEquals("潜水 | ", listed(tags));
        tags.performItemClick(null, 0, 0);
        ((EditText) search.findViewById(R.id.pressEdit)).setText("单身");
        search.findViewById(R.id.pressBtn).performClick();      // a typed tag
        Phone.idle(100);
        // Picked and typed tags collect in selectGrid in that order.
        assertEquals("潜水 | 单身 | ", listed(search.findViewById(R.id.selectGrid)));
        search.findViewById(R.id.search).performClick();
        Dialog scope = ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(scope.getWindow().getDecorView()).startsWith("搜索范围"));
        // Dropping earlier starts makes Phone.next return the result screen that the scope pick
        // starts.
        shadowOf(search).clearNextStartedActivities();
        ((AdapterView<?>) scope.findViewById(R.id.content_list)).performItemClick(null, 2, 2);   // 交友标签
        Activity result = Phone.next(search);
        settle();
        // The Search extra joins the tags with commas, and the scope at position 2 is passed as
        // Area "2".
        assertEquals("潜水,单身", result.getIntent().getStringExtra("Search"));
        assertEquals("2", result.getIntent().getStringExtra("Area"));
        String shown = listed(result.findViewById(R.id.resultList));
        // A holds both tags and is listed first. C holds only 单身 and still appears, so tags in
        // this scope match any one. B holds neither.
        assertTrue(shown, shown.startsWith("海豚甲") && shown.contains("山羊丙") && !shown.contains("海豚乙"));
    }

    @Test
    public void advancedSearchThreeRowsThenResult() throws Exception {
        Activity main = functionTab("13730000005");
        Activity search = open(main, main.findViewById(R.id.founction_search));
        Activity sup = open(search, search.findViewById(R.id.otherBtn));
        assertTrue(sup instanceof SuperSearchActivity);
        sup.findViewById(R.id.quite).performClick();
        // With every keyword slot empty, the search is refused.
        assertEquals("请填写关键字", ShadowToast.getTextOfLatestToast());
        prompt(sup, R.id.conOneTagOne, "潜水");                 // row 1: 潜水 or 攀岩
        prompt(sup, R.id.conOneTagTwo, "攀岩");
        prompt(sup, R.id.conTwoTagOne, "单身");                 // row 2: 单身
        prompt(sup, R.id.conThreeTagOne, "海豚");               // row 3, then cleared
        // A long press on a filled slot asks to clear it, and ok_btn empties it.
        sup.findViewById(R.id.conThreeTagOne).performLongClick();
        Phone.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals("", ((TextView) sup.findViewById(R.id.conThreeTagOne)).getText().toString());
        Activity result = open(sup, sup.findViewById(R.id.quite));
        // Row one's two tags are joined by a comma, and the rows are separated by colons, with the
        // cleared third row empty after the last colon.
        assertEquals("潜水,攀岩:单身:", result.getIntent().getStringExtra("Search"));
        String shown = listed(result.findViewById(R.id.resultList));
        // Both filled rows must match. A (潜水, 单身) and C (攀岩, 单身) pass, while B has 攀岩 but no 单身.
        assertTrue(shown, shown.contains("海豚甲") && shown.contains("山羊丙") && !shown.contains("海豚乙"));
    }

    @Test
    public void keywordSearchHistoryHotTabsAndFollow() throws Exception {
        functionTab("13730000006");
        Activity add = Phone.launch(SearchAddActivity.class);  // nothing in the app opens it: started as Android would
        Activity input = open(add, add.findViewById(R.id.chat_search));
        assertTrue(input instanceof InputSearchActivity);
        assertTrue(((AdapterView<?>) input.findViewById(R.id.list)).getCount() > 0);   // empty key: recent users
        ((AdapterView<?>) input.findViewById(R.id.horizontail_listview)).performItemClick(null, 1, 1);   // 交友标签
        settle();
        AdapterView<?> hot = input.findViewById(R.id.selectGrid);
        assertTrue(listed(hot), listed(hot).contains("攀岩"));
        TextView tag = hot.getChildAt(0).findViewById(R.id.name);
        tag.performClick();
        EditText box = input.findViewById(R.id.chat_search);
        assertEquals(tag.getText().toString(), box.getText().toString());
        box.setText("潜水");
        enter(box);
        settle();
        String shown = listed(input.findViewById(R.id.list));
        assertTrue(shown, shown.contains("海豚甲") && !shown.contains("海豚乙"));
        // The same row's button toggles: the first tap follows and the second unfollows, each
        // confirmed by a toast once its request settles.
        row(input, R.id.list, 0).findViewById(R.id.attend).performClick();
        settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        row(input, R.id.list, 0).findViewById(R.id.attend).performClick();
        settle();
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        // history: the key comes back as the first suggestion the next time
        Activity again = open(add, add.findViewById(R.id.chat_search));
        // The suggestion adapter's first item is the last key searched.
        assertEquals("潜水", ((android.widget.AutoCompleteTextView) again.findViewById(R.id.chat_search)).getAdapter().getItem(0));
    }

    @Test
    public void workTilesListTheOtherSide() throws Exception {
        Activity main = functionTab("13730000007");
        AdapterView<?> tiles = main.findViewById(R.id.function_item);
        String names = listed(tiles);
        assertTrue(names, names.contains("谁在接活") && names.contains("谁在派活"));
        // Users are filtered by the opposite work mark. The 谁在接活 list shows B, who has a 我要接活
        // mark, and not A, who has a 我要派活 mark; the other tile mirrors this.
        Activity take = open(main, tile(tiles, "谁在接活"));      // the 我要派活 tile
        assertEquals("以下是正在接活的人", ((TextView) take.findViewById(R.id.searchTipsTv)).getText().toString());
        String shown = listed(take.findViewById(R.id.list));
        assertTrue(shown, shown.contains("海豚乙") && !shown.contains("海豚甲"));
        Activity give = open(main, tile(tiles, "谁在派活"));      // the 我要接活 tile
        assertEquals("以下是正在派活的人", ((TextView) give.findViewById(R.id.searchTipsTv)).getText().toString());
        shown = listed(give.findViewById(R.id.list));
        assertTrue(shown, shown.contains("海豚甲") && !shown.contains("海豚乙"));
        EditText box = give.findViewById(R.id.chat_search);
        box.setText("陪练");
        // A key that matches no one ends on the no-results toast.
        enter(box);
        settle();
        assertEquals("无搜索结果", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shakeGivesTagsATagFindsUsersAddFriend() throws Exception {
        Activity main = functionTab("13730000008");
        // The accelerometer is registered with Robolectric's sensor manager before the shake
        // screen opens, so that screen can listen to it. The media provider gives every source a
        // 500 ms duration, so the shake sound's player can prepare.
        SensorManager sensors = main.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));   // the shake sound plays
        Activity shake = menu(main, 1);                          // 摇一摇
        assertTrue(shake instanceof ShakeActivity);
        AdapterView<?> tags = shake.findViewById(R.id.tabGrid);
        // The loop always taps position 0, because each removal shifts the rest up. A second long
        // press ends delete mode.
        tags.getOnItemLongClickListener().onItemLongClick(tags, null, 0, 0);   // delete mode: tap the tags away
        while (tags.getCount() > 0) tags.performItemClick(null, 0, 0);
        tags.getOnItemLongClickListener().onItemLongClick(tags, null, 0, 0);
        // Runs at least once and at most five times, stopping once 攀岩 is listed, and sleeps 1.6 s
        // before every try after the first. The reading sent is 20 on x with gravity on z.
        for (int i = 0; i == 0 || i < 5 && !listed(tags).contains("攀岩 |"); i++) {   // a sample of tags: shake till 攀岩 is in it
            if (i > 0) Thread.sleep(1600);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{20f, 0f, 9.8f}).build());
            settle();
        }
        // A shake vibrates for 500 ms.
        assertEquals(500, shadowOf(main.getSystemService(Vibrator.class)).getMilliseconds());
        int pos = item(tags, "攀岩");
        tags.performItemClick(null, pos, pos);
        settle();
        String shown = listed(shake.findViewById(R.id.resultList));
        // The 攀岩 tag finds B and C, who carry it, and not A.
        assertTrue(shown, shown.contains("海豚乙") && shown.contains("山羊丙") && !shown.contains("海豚甲"));
        View row = row(shake, R.id.resultList, item(shake.findViewById(R.id.resultList), "海豚乙"));
        row.findViewById(R.id.attend).performClick();
        settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meetListsPeopleNearTheFixNearestFirst() throws Exception {
        Activity main = functionTab("13730000009");
        Phone.launch(SplashActivity.class);                      // the next start reports the stand-in's fix
        settle();
        Activity meet = menu(main, 3);                           // 偶遇
        assertTrue(meet instanceof MeetActivity);
        String shown = listed(meet.findViewById(R.id.resultList));
        // Results are ordered by distance from the reported fix. A is nearer, listed first with a
        // distance in metres. B is farther, with kilometres to one decimal. C has no position in
        // the seed and is absent.
        assertTrue(shown, shown.contains("海豚甲 | 25岁") && shown.indexOf("海豚甲") < shown.indexOf("海豚乙"));
        assertTrue(shown, shown.matches(".*海豚甲 .*\\d+m .*海豚乙 .*\\d\\.\\dkm .*") && !shown.contains("山羊丙"));
    }

    @Test
    public void starMarksAddDeleteFindAndRecommend() throws Exception {
        // The user starts with a star mark of 单身 and a 交友标签 of 攀岩.
        Activity main = functionTab("13730000010", ",\"stars\":\"单身\",\"marks\":{\"交友标签\":\"攀岩\"}");
        Activity star = menu(main, 4);                           // 潮星
        assertTrue(star instanceof StarActivity);
        AdapterView<?> list = star.findViewById(R.id.resultList);
        // Only the first two rows are built, and both must be users sharing the 攀岩 mark.
        String first2 = Phone.texts(list.getAdapter().getView(0, null, list)) + Phone.texts(list.getAdapter().getView(1, null, list));
        assertTrue(first2, first2.contains("海豚乙") && first2.contains("山羊丙"));   // recommended: sharing my 攀岩
        AdapterView<?> stars = star.findViewById(R.id.tabGrid);
        // listed() puts a space after each item, so the add cell, which has no text, shows as the
        // extra trailing space.
        assertEquals("单身 |  ", listed(stars));                // my star marks and the add cell
        stars.performItemClick(null, 0, 0);
        settle();
        String shown = listed(list);
        // Tapping 单身 lists A and C, who are single, and not B.
        assertTrue(shown, shown.contains("海豚甲") && shown.contains("山羊丙") && !shown.contains("海豚乙"));
        stars.performItemClick(null, 1, 1);                      // the add cell
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_operate_input)).setText("潜水");
        // The mark typed in the prompt is added before the add cell.
        d.findViewById(R.id.ok_btn).performClick();
        settle();
        assertEquals("单身 | 潜水 |  ", listed(stars));
        // A long press on position 0, confirmed with ok_btn, deletes 单身.
        stars.getOnItemLongClickListener().onItemLongClick(stars, null, 0, 0);
        Phone.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        settle();
        assertEquals("潜水 |  ", listed(stars));
    }

    @Test
    public void singleListsSinglesThenFollowAndUnfollowInTheRow() throws Exception {
        Activity main = functionTab("13730000011");
        Activity single = menu(main, 5);                         // 单身
        assertTrue(single instanceof SingleActivity);
        AdapterView<?> list = single.findViewById(R.id.resultList);
        String shown = listed(list);
        assertTrue(shown, shown.contains("海豚甲") && shown.contains("山羊丙") && !shown.contains("海豚乙"));
        int pos = item(list, "海豚甲");
        row(single, R.id.resultList, pos).findViewById(R.id.attend).performClick();
        settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        ImageButton attend = row(single, R.id.resultList, pos).findViewById(R.id.attend);
        // After following, the row's button shows the cancel drawable, and after unfollowing it is
        // back to addto. The row is fetched again after each settle to pick up the redrawn view.
        assertEquals(R.drawable.cancel, shadowOf(attend.getDrawable()).getCreatedFromResId());
        attend.performClick();
        settle();
        // This screen's unfollow toast differs from the one the other screens show.
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        attend = row(single, R.id.resultList, pos).findViewById(R.id.attend);
        assertEquals(R.drawable.addto, shadowOf(attend.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pressTogetherFindsTheOtherWithTheSameCode() throws Exception {
        Backend.start();
        // Two extra users with press codes; only the one with 4321 should match the typed code.
        Backend.seed("{\"users\":[{\"phone\":\"13730000201\",\"nickname\":\"按键丁\",\"code\":4321},"
                + "{\"phone\":\"13730000202\",\"nickname\":\"按键戊\",\"code\":1111}]}");
        Activity main = functionTab("13730000012");
        Activity press = menu(main, 6);                          // 一起按
        assertTrue(press instanceof SearchPressActivity);
        press.findViewById(R.id.pressBtn).performClick();
        // An empty code box is refused.
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
        ((EditText) press.findViewById(R.id.pressEdit)).setText("4321");
        Activity result = open(press, press.findViewById(R.id.pressBtn));
        assertTrue(result instanceof ResultActivity);
        String shown = listed(result.findViewById(R.id.resultList));
        assertTrue(shown, shown.contains("按键丁") && !shown.contains("按键戊"));

        // Logging in as the 4321 user makes the second search come from the other side. The first
        // user, 搜者12, pressed 4321 above and must now be found.
        Phone.login("13730000201");                              // the other one, in SearchAddActivity's code box
        Activity add = Phone.launch(SearchAddActivity.class);
        add.findViewById(R.id.pressBtn).performClick();
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.pressEdit)).setText("4321");
        shown = listed(open(add, add.findViewById(R.id.pressBtn)).findViewById(R.id.resultList));
        assertTrue(shown, shown.contains("搜者12") && !shown.contains("按键戊"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanOpensUserOrGroupOtherTextNothing() throws Exception {
        Activity main = functionTab("13730000013");
        Activity capture = menu(main, 2);                        // 扫一扫: the camera stand-in has no frame yet
        assertTrue(capture instanceof QRCaptureActivity);
        // With no image path, the capture screen has nothing to scan and says so in a toast.
        assertEquals("没有可扫描的图片", ShadowToast.getTextOfLatestToast());
        JsonObject user = login(A);
        // A QR holding only a uid opens that user's profile.
        Activity profile = Phone.next(scan(user.get("uid").getAsString()));   // a user's QR, as UserQRCodeActivity makes it
        assertTrue(profile instanceof UserInfoActivity);
        settle();
        assertTrue(Phone.texts(profile.getWindow().getDecorView()).contains("海豚甲"));
        // The group is created over HTTP with A's session. A QR with type 1 and that id opens the
        // group's detail screen.
        String sid = post(null, "/api/auth/login", "phone", A, "password", "123456").get("sessionId").getAsString();
        String group = post(sid, "/api/group/create", "name", "潜水群").get("id").getAsString();
        Activity detail = Phone.next(scan("{\"type\":\"1\",\"id\":\"" + group + "\"}"));   // a group's QR, as GroupDetailActivity makes it
        assertTrue(detail instanceof GroupDetailSearchActivity);
        settle();
        assertTrue(Phone.texts(detail.getWindow().getDecorView()).contains("潜水群"));
        // Plain text starts nothing and leaves the capture screen open.
        Activity other = scan("你好");
        assertNull(shadowOf(other).getNextStartedActivity());
        assertFalse(other.isFinishing());
    }

    // ---------------- helpers ----------------

    /** Shows QRCaptureActivity a frame holding a QR code of {@code text}, as the camera would. */
    private static Activity scan(String text) throws Exception {
        // Writes the QR bitmap for the text as a PNG temp file, then starts QRCaptureActivity with
        // that file's path in the image_path extra. Callers read whatever that screen starts next.
        File png = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            QRCodeUtil.initQrCode(text).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent frame = new Intent(RuntimeEnvironment.getApplication(), QRCaptureActivity.class).putExtra("image_path", png.getPath());
        return Robolectric.buildActivity(QRCaptureActivity.class, frame).setup().get();
    }

    /** Opens the function tab's + menu and picks entry {@code index}. */
    private static Activity menu(Activity main, int index) throws Exception {
        // Idling before and after the + tap keeps it from being dropped and lets the popup appear.
        Phone.idle(100);
        main.findViewById(R.id.founction_add).performClick();
        Phone.idle(100);
        AdapterView<?> list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.model_list);
        // The item click runs inside a throwaway view's listener, so open() can reuse its clear,
        // tap and next sequence.
        View tap = new View(main);
        tap.setOnClickListener(v -> list.performItemClick(null, index, index));
        return open(main, tap);
    }

    /** A view whose tap runs the grid's item click for the tile labelled {@code label}. */
    private static View tile(AdapterView<?> grid, String label) {
        // The position is looked up once, when the view is made.
        int pos = item(grid, label);
        View tap = new View(grid.getContext());
        tap.setOnClickListener(v -> grid.performItemClick(null, pos, pos));
        return tap;
    }

    /** Taps a slot and types {@code text} into the PromptDialog it opens. */
    private static void prompt(Activity screen, int slot, String text) {
        screen.findViewById(slot).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_operate_input)).setText(text);
        d.findViewById(R.id.ok_btn).performClick();
        // The slot must now show exactly the typed text.
        assertEquals(text, ((TextView) screen.findViewById(slot)).getText().toString());
    }

    private static void assertShows(Activity screen, Class<?> type, String text) {
        assertEquals(type, screen.getClass());
        assertTrue(Phone.texts(screen.getWindow().getDecorView()).contains(text));
    }

    private static void assertPraised(Activity all) throws Exception {
        TextView praise = row(all, R.id.list, 0).findViewById(R.id.praise);
        // The praise text must be a plain number, or parseInt throws.
        int before = Integer.parseInt(praise.getText().toString());
        praise.performClick();
        settle();
        assertEquals(before + 1, Integer.parseInt(((TextView) row(all, R.id.list, 0).findViewById(R.id.praise)).getText().toString()));
    }

    /** The laid-out row at position {@code i}, scrolled into view. */
    private static View row(Activity screen, int listId, int i) {
        AdapterView<?> list = screen.findViewById(listId);
        // setSelection scrolls the row in. The child index is the position minus the first visible
        // one: position 5 with 3 first visible is child 2.
        list.setSelection(i);
        Phone.idle(100);
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** The texts of every item of a list, laid out or not. */
    private static String listed(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        // getView with a null convertView builds a fresh row for each position, so items off
        // screen count too.
        for (int i = 0; i < list.getCount(); i++) out.append(Phone.texts(list.getAdapter().getView(i, null, list))).append(' ');
        return out.toString();
    }

    /** Position of the first item whose texts begin with {@code label}, laid out or not. */
    private static int item(AdapterView<?> list, String label) {
        for (int i = 0; i < list.getCount(); i++)
            if (Phone.texts(list.getAdapter().getView(i, null, list)).startsWith(label)) return i;
        // The failure message includes the whole listing so a missing label can be seen against
        // what was there.
        throw new AssertionError(label + " not in " + listed(list));
    }

    /** Finds with the category at {@code index} of the horizontal list and the key; the list shows {@code in}, not {@code out}. */
    private static void assertFinds(Activity all, int index, String key, String in, String out) throws Exception {
        AdapterView<?> cats = all.findViewById(R.id.horizontail_listview);
        cats.performItemClick(null, index, index);
        settle();
        EditText box = all.findViewById(R.id.chat_search);
        box.setText(key);
        enter(box);
        settle();
        String shown = listed(all.findViewById(R.id.list));
        // The message carries the category, key, results, count and latest toast for a failed
        // match.
        assertTrue(index + " " + key + ": " + shown + " n=" + ((AdapterView<?>) all.findViewById(R.id.list)).getCount() + " toast=" + ShadowToast.getTextOfLatestToast(), shown.contains(in));
        assertFalse(index + " " + key + ": " + shown, shown.contains(out));
    }

    private static void enter(View v) {
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static Activity functionTab(String phone) throws Exception {
        return functionTab(phone, "");
    }

    /** Seeds a user (with {@code more} JSON fields), logs in through the app and opens the function tab of MainActivity. */
    private static Activity functionTab(String phone, String more) throws Exception {
        seed();
        // The nickname is 搜者 plus the phone from index 9 on, so 13730000012 gives 搜者12. more is
        // pasted into the JSON as it is, so it must begin with a comma.
        Backend.seed("{\"users\":[{\"phone\":\"" + phone + "\",\"nickname\":\"搜者" + phone.substring(9) + "\"" + more + "}]}");
        Activity main = Phone.login(phone);
        ((RadioGroup) main.findViewById(R.id.main_radio)).check(R.id.function);
        settle();
        return main;
    }

    /** Taps {@code v} and brings up the screen it starts. */
    private static Activity open(Activity from, View v) throws Exception {
        Phone.idle(100);                                        // a tap a moment after the last (ButterKnife debounces)
        // Dropping earlier starts makes Phone.next return the screen this tap starts.
        shadowOf(from).clearNextStartedActivities();
        v.performClick();
        settle();
        Activity next = Phone.next(from);
        settle();
        return next;
    }

    /** Waits until every Volley request has been answered, then lets the screens lay out. */
    private static void settle() throws Exception {
        // Reads VolleyUtil's private static queue by reflection.
        Field f = VolleyUtil.class.getDeclaredField("queue");
        f.setAccessible(true);
        RequestQueue q = (RequestQueue) f.get(null);
        Phone.waitFor(() -> {
            int[] n = {0};
            // The filter counts each pending request and returns false, so nothing is cancelled; a
            // count of zero ends the wait.
            q.cancelAll(r -> { n[0]++; return false; });
            return n[0] == 0;
        });
        Phone.idle(100);
    }

    /** Other users and their posts, made once per JVM through the seed call and the endpoints. */
    private static void seed() throws Exception {
        Backend.start();
        // A system property marks the seeding as done for the rest of the JVM, so every test after
        // the first returns here.
        if (System.getProperty("search10.seeded") != null) return;
        Backend.seed("{\"users\":["
                + "{\"phone\":\"" + A + "\",\"nickname\":\"海豚甲\",\"sex\":1,\"age\":25,\"lat\":23.1300,\"lng\":113.2650,"
                + "\"marks\":{\"基本信息\":\"潜水员\",\"交友标签\":\"潜水,单身\",\"粉丝标签\":\"潜水迷\",\"我要派活\":\"潜水教练\"}},"
                + "{\"phone\":\"" + B + "\",\"nickname\":\"海豚乙\",\"lat\":23.1600,\"lng\":113.2900,"
                + "\"marks\":{\"我要接活\":\"潜水陪练\",\"交友标签\":\"攀岩\"}},"
                + "{\"phone\":\"" + C + "\",\"nickname\":\"山羊丙\",\"marks\":{\"交友标签\":\"攀岩,单身\"}}]}");
        // Each post is made by logging in as its author over HTTP, one login per call.
        call(A, "/api/forum/create", "title", "潜水论坛帖", "content", "水下", "type", "1");
        call(B, "/api/forum/create", "title", "攀岩论坛帖", "content", "岩壁", "type", "1");
        call(A, "/api/work/create", "title", "潜水自由人帖", "content", "接单", "type", "1");
        call(A, "/api/record/create", "content", "潜水点滴");
        call(B, "/api/record/create", "content", "攀岩点滴");
        // C's record has type 2 with day/key/value JSON, the same shape a synced introspection day
        // has.
        call(C, "/api/record/create", "type", "2", "content", "{\"day\":\"2026-12-01\",\"key\":\"游泳\",\"value\":\"1\"}");
        call(A, "/api/topic/create", "content", "潜水发泄");
        call(B, "/api/topic/create", "content", "攀岩发泄");
        System.setProperty("search10.seeded", "1");
    }

    private static JsonObject login(String phone) throws Exception {
        // The login's user object carries the uid and userno that the tests read.
        return post(null, "/api/auth/login", "phone", phone, "password", "123456").getAsJsonObject("user");
    }

    private static void call(String phone, String path, String... kv) throws Exception {
        String sid = post(null, "/api/auth/login", "phone", phone, "password", "123456").get("sessionId").getAsString();
        post(sid, path, kv);
    }

    private static JsonObject post(String session, String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        // Pairs are read two at a time. Values are URL-encoded and keys are not, and an odd count
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2)
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.server.example:8088" + path).openConnection();
        c.setDoOutput(true);
        // The session goes in a sessionId request header.
        if (session != null) c.setRequestProperty("sessionId", session);
        try (OutputStream o = c.getOutputStream()) { o.write(form.toString().getBytes(StandardCharsets.UTF_8)); }
        JsonObject env = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Any status other than 2000000 fails, with the path as the message.
        assertEquals(path, "2000000", env.get("status").getAsString());
        return env.get("data").isJsonObject() ? env.getAsJsonObject("data") : null;
    }
}
