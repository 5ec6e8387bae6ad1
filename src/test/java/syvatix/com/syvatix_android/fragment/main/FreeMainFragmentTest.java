/*
 * Exercises the free-worker tab and FreeMainActivity against the test backend. A second account
 * seeds posts. A user then browses them by category, by the drop-down kind filter and by keyword,
 * pages through them, follows an author to that author's own post list, and publishes one post of
 * each kind. Helpers imported from DiscussionTest handle logging in, seeding and tapping. pick
 * opens the drop-down and chooses an entry, and filter adds the wait and the assertions on the
 * reloaded list.
 */
package syvatix.com.syvatix_android.fragment.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static syvatix.com.syvatix_android.activity.discussion.DiscussionTest.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.discussion.DiscussionPublishActivity;
import syvatix.com.syvatix_android.activity.free.FreeMainActivity;

/** 自由人, the main free tab (from=0): browse by category, 派活/接活/交流 filter and keyword, paging; publish; one user's posts. */
@RunWith(AppRunner.class)
public class FreeMainFragmentTest {


    @Test
    public void browseByCategoryFilterKeywordPagesAndOneUsersPosts() throws Exception {
        // This first account only seeds posts. The second account logs in afterwards to browse, so
        // every post it sees belongs to someone else.
        home("13750002011", "会计师");
        // Eleven posts of kind 2 in category 5 is one more than a page. The first load shows 10,
        // and one pull adds the 11th.
        for (int i = 1; i <= 11; i++) post(0, 5, 2, "派活" + i);
        post(0, 5, 1, "接活一单");
        post(0, 5, 3, "交流心得");
        Activity main = home("13750002001", "找活的");
        ListView list = main.findViewById(R.id.list);
        tap(main.findViewById(R.id.sports));                  // category 5; the filter starts at 谁在派活
        Phone.waitFor(() -> list.getCount() == 10);
        // The newest post comes first, so the last one seeded heads the list.
        assertEquals("派活11", row(list, 0).getTitle());
        pull(main, list, true);
        Phone.waitFor(() -> list.getCount() == 11);
        // A further pull past the last page must add nothing. The idle gives any late reply time
        // to arrive before the count is checked.
        pull(main, list, true);                                     // the end
        Phone.idle(500);
        assertEquals(11, list.getCount());

        filter(main, list, "谁在接活", 1, "接活一单");
        filter(main, list, "交流", 1, "交流心得");
        // All three kinds together make 13 posts, but only the first page of 10 loads. The newest,
        // the chat post, heads it.
        filter(main, list, "全部", 10, "交流心得");

        ((EditText) main.findViewById(R.id.chat_search)).setText("一单");
        // Of the 13 titles only one contains the keyword, so after the idle the list shrinks to
        // that single post.
        Phone.idle(1600);
        Phone.waitFor(() -> list.getCount() == 1);
        assertEquals("接活一单", row(list, 0).getTitle());   // then to its author's profile

        tap(child(list, 0).findViewById(R.id.home_item_iv_face));
        Activity profile = Phone.next(main);
        assertTrue(profile instanceof UserInfoActivity);
        tap(profile.findViewById(R.id.layout_free));
        Activity his = Phone.next(profile);
        assertTrue(his instanceof FreeMainActivity);
        // The publish button is hidden on another user's post list.
        assertEquals(View.GONE, his.findViewById(R.id.publish_free).getVisibility());
        ListView posts = his.findViewById(R.id.list);
        tap(his.findViewById(R.id.sports));
        Phone.waitFor(() -> posts.getCount() == 10);
        pull(his, posts, true);
        // This list holds all 13 of the author's posts across kinds: 10 on the first page and 3
        // more after one pull. Index 12 is the oldest, and its author is the seeding account.
        Phone.waitFor(() -> posts.getCount() == 13);
        assertEquals("会计师", row(posts, 12).getUser().getNickname());
        TextView praise = child(posts, 0).findViewById(R.id.praise);
        // Praising a post raises its count from 0 to 1, both in the row's text and in the row's
        // data.
        tap(praise);                                          // a work post's praise
        Phone.waitFor(() -> "1".equals(praise.getText().toString()));
        assertEquals(1, row(posts, 0).getPraiseCount());
    }

    @Test
    public void publishAsGiveWorkTakeWorkOrChatShowsUnderItsFilter() throws Exception {
        Activity main = home("13750002002", "派活的");
        ListView list = main.findViewById(R.id.list);
        // The three kind buttons on the publish screen are matched by index to the filter names,
        // so each round of the loop publishes one kind.
        int[] kinds = {R.id.put_work, R.id.get_work, R.id.communication};
        String[] names = {"谁在派活", "谁在接活", "交流"};
        for (int k = 0; k < 3; k++) {
            tap(main.findViewById(R.id.publish_free));
            Activity publish = Phone.next(main);
            assertTrue(publish instanceof DiscussionPublishActivity);
            assertEquals(View.VISIBLE, publish.findViewById(R.id.tab_btn).getVisibility());
            tap(publish.findViewById(kinds[k]));
            ((EditText) publish.findViewById(R.id.publish_title)).setText(names[k] + "的帖子");
            ((EditText) publish.findViewById(R.id.publish_main)).setText("其它类");
            tap(publish.findViewById(R.id.title_complete));
            ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
            // The category dialog lists 9 entries. The last, index 8, is 其它, which the final step
            // opens as category 9.
            assertEquals(9, types.getCount());
            assertEquals("其它", text(types.getAdapter().getView(8, null, types), R.id.textView));
            types.performItemClick(null, 8, 8);
            Phone.waitFor(publish::isFinishing);
            // Passes the finished publish screen's result to the main screen by hand, since in
            // this test it would not arrive otherwise. settle then lets the list refresh.
            shadowOf(main).receiveResult(publish.getIntent(), Activity.RESULT_OK, null);
            settle();
        }
        tap(main.findViewById(R.id.military));                // category 9 其它
        // Under category 9, each kind filter then shows exactly the one post published with that
        // kind.
        for (int k = 0; k < 3; k++) filter(main, list, names[k], 1, names[k] + "的帖子");
    }

    @Test
    public void freeMainActivityFiltersAllPostsByKind() throws Exception {
        Activity main = home("13750002003", "合伙人");
        post(0, 7, 2, "找合伙人");
        post(0, 7, 1, "想当合伙人");
        // FreeMainActivity is built directly with an intent from the main screen, instead of being
        // opened by a tap.
        Activity free = Robolectric.buildActivity(FreeMainActivity.class, new Intent(main, FreeMainActivity.class)).setup().get();
        ListView list = free.findViewById(R.id.list);
        tap(free.findViewById(R.id.entertainment));           // category 7, every kind
        Phone.waitFor(() -> list.getCount() == 2);
        pick(free, "谁在接活");                                // the choice is used by the next load
        // The pull reloads with the chosen kind, so only the single matching post remains.
        pull(free, list, false);
        Phone.waitFor(() -> list.getCount() == 1);
        assertEquals(1, list.getCount());
        assertEquals("想当合伙人", row(list, 0).getTitle());
        pick(free, "谁在派活");
        pull(free, list, false);
        Phone.waitFor(() -> list.getCount() == 1 && row(list, 0).getTitle().equals("找合伙人"));
        assertEquals("找合伙人", row(list, 0).getTitle());
    }

    /**
     * Opens the 筛选 drop-down from the screen button and clicks each entry whose name label equals
     * name. If no entry matches, nothing is clicked.
     */
    private static void pick(Activity screen, String name) {
        tap(screen.findViewById(R.id.screen));
        PopupWindow pop = shadowOf(screen.getApplication()).getLatestPopupWindow();
        ListView entries = pop.getContentView().findViewById(R.id.model_list);
        for (int i = 0; i < entries.getCount(); i++)
            if (name.equals(text(entries.getAdapter().getView(i, null, entries), R.id.name))) entries.performItemClick(null, i, i);
    }

    /** Picks an entry of the 筛选 drop-down; the list then holds {@code n} posts, the newest titled {@code first}. */
    private static void filter(Activity main, ListView list, String name, int n, String first) throws Exception {
        pick(main, name);
        // Waits on both the count and the top title, because the old list can already have the
        // expected count before the reload arrives.
        Phone.waitFor(() -> list.getCount() == n && row(list, 0).getTitle().equals(first));
        assertEquals(n, list.getCount());
        assertEquals(first, row(list, 0).getTitle());
    }
}
