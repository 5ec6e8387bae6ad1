/*
 * Tests the collect screen (征集), started after a real login. Submitting a task checks the title
 * and detail, stores the form's fields in the backend's task list, and opens the payment page in
 * WebActivity. The tabs load web pages into one WebView with a session cookie, and the JavaScript
 * bridge hands out the user and opens DraftActivity. tasks reads the backend store directly by
 * reflection so the test can compare what the server saved with what was typed.
 */
package syvatix.com.syvatix_android.activity.collect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.WebActivity;

/** 征集: started by intent after a real login, as Android would start a screen nothing in the app opens. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectActivityTest {

    private static CollectActivity open(String phone, String nickname) throws Exception {
        Phone.seedUser(phone, nickname);
        Activity main = Phone.login(phone);
        while (shadowOf(main).getNextStartedActivity() != null) ;   // what the main screen started on its own
        // CollectActivity is built with an explicit intent because no screen in the app opens it.
        return Robolectric.buildActivity(CollectActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class)).setup().get();
    }

    /** A tap; lets the main looper run so that ButterKnife's click debounce is lifted for the next one. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        Phone.idle(10);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> tasks() throws Exception {
        Field f = Class.forName("backend.Store").getDeclaredField("tasks");
        f.setAccessible(true);
        return (List<Map<String, Object>>) f.get(null);
    }

    @Test
    public void sendTaskThenPayInWebActivity() throws Exception {
        CollectActivity collect = open("13760000001", "征集者");
        // With nothing typed, submit is refused first for the title, then for the detail once the
        // title is filled.
        tap(collect, R.id.btn_collect_submit);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(collect, R.id.edt_title, "设计标志");
        tap(collect, R.id.btn_collect_submit);
        assertEquals("详情不能为空", ShadowToast.getTextOfLatestToast());

        // The number of winners starts at 1; two adds and one minus bring it to 2.
        assertEquals("1", ((TextView) collect.findViewById(R.id.tv_mark)).getText().toString());
        type(collect, R.id.edt_context, "为小店设计一个标志");
        type(collect, R.id.edt_money, "200");
        type(collect, R.id.tv_profess, "设计");
        // The dates are typed straight into the fields as text rather than picked.
        type(collect, R.id.tv_end_time, "2030-01-10");
        type(collect, R.id.tv_mark_end_time, "2030-01-05");
        tap(collect, R.id.img_mark_add);
        tap(collect, R.id.img_mark_add);
        tap(collect, R.id.img_mark_minus);
        assertEquals("2", ((TextView) collect.findViewById(R.id.tv_mark)).getText().toString());
        Phone.show(collect);
        tap(collect, R.id.btn_collect_submit);
        // The payment screen is started only after the server has answered, so once it appears the
        // task has been stored.
        Phone.waitFor(() -> shadowOf(collect).peekNextStartedActivity() != null);

        // The newest task is the last one in the list.
        Map<String, Object> task = tasks().get(tasks().size() - 1);
        assertEquals("设计标志", task.get("title"));
        assertEquals("为小店设计一个标志", task.get("content"));
        assertEquals("200", task.get("amount"));
        assertEquals("设计", task.get("sentType"));
        // Form fields map onto the stored task as strings: tv_mark becomes winNumber,
        // tv_mark_end_time becomes bidEndTime, and tv_end_time becomes bidSelectTime.
        assertEquals("2", task.get("winNumber"));
        assertEquals("2030-01-05", task.get("bidEndTime"));
        assertEquals("2030-01-10", task.get("bidSelectTime"));

        Activity pay = Phone.next(collect);
        assertTrue(pay instanceof WebActivity);
        Phone.show(pay);
        assertEquals("支付", ((TextView) pay.findViewById(R.id.app_title)).getText().toString());
        // The payment URL carries the new task's id as orderId and the typed 200 as totalAmount.
        assertEquals("http://www.collect-site.example/cc-cloud-app-api/cashier/goBank.html?productName=征集支付&orderId="
                + task.get("id") + "&payType=0&totalAmount=200&tradeType=0",
                shadowOf((WebView) pay.findViewById(R.id.app_web)).getLastLoadedUrl());
        pay.findViewById(R.id.app_back).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void tabsLoadPagesAndBridgeServesThePage() throws Exception {
        CollectActivity collect = open("13760000002", "投标者");
        WebView web = collect.findViewById(R.id.wv_collect);
        String[] pages = {"collecting", "startVote", "collectResult"};
        int[] tabs = {R.id.rb_collect_index1, R.id.rb_collect_index2, R.id.rb_collect_index3};
        // Tabs 1 to 3 each load their own page into the same WebView and set a sessionId cookie
        // for that URL; tab 0 hides the WebView.
        for (int i = 0; i < 3; i++) {
            ((RadioGroup) collect.findViewById(R.id.rg_collect)).check(tabs[i]);
            String url = "https://www.collect-site.example/chuchu/index.html#!/collect/" + pages[i];
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            assertEquals(android.view.View.VISIBLE, web.getVisibility());
            assertTrue(CookieManager.getInstance().getCookie(url).startsWith("sessionId="));
        }
        ((RadioGroup) collect.findViewById(R.id.rg_collect)).check(R.id.rb_collect_index0);
        assertEquals(android.view.View.GONE, web.getVisibility());

        // The bridge object registered under android_js is the one the web pages call.
        CollectActivity.JS js = (CollectActivity.JS) shadowOf(web).getJavascriptInterface("android_js");
        assertTrue(js.getUser().contains("\"nickname\":\"投标者\""));
        // myBidFunc("31", "47") starts DraftActivity with bidTaskId 31 and id 47; the short idle
        // gives posted work a turn before the started screen is read.
        js.myBidFunc("31", "47");
        Phone.idle(10);
        Activity draft = Phone.next(collect);
        assertTrue(draft instanceof DraftActivity);
        assertEquals("31", draft.getIntent().getStringExtra("bidTaskId"));
        assertEquals("47", draft.getIntent().getStringExtra("id"));
        Phone.show(draft);
    }
}
