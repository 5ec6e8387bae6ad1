/*
 * Logs a seeded user in through the real LoginActivity and checks MainActivity. Each radio tab
 * makes its own fragment the visible one, and the tag page's friends link switches to the chat
 * tab's contacts view. The unread badge counts messages sent before login and hides once the
 * conversation is removed. The helpers tab and shown work as a pair: tab follows each tap with 300
 * ms of looper time so posted fragment work runs before shown looks for the visible fragment.
 */
package syvatix.com.syvatix_android.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.*;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;

import backend.Backend;
import syvatix.com.chart.contact.ContactsGroupFragment;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.fragment.main.ChatMainFragment;
import syvatix.com.syvatix_android.fragment.main.FreeMainFragment;
import syvatix.com.syvatix_android.fragment.main.FunctionMainFragment;
import syvatix.com.syvatix_android.fragment.main.MarkMainFragment;

/** MainActivity from login: the four tabs, the unread badge, and the friends broadcast. */
@RunWith(AppRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsFragmentAndFriendsLinkOpensContacts() throws Exception {
        Phone.seedUser("13710000001", "Tab一");
        MainActivity main = (MainActivity) Phone.login("13710000001");
        // Gives the freshly opened main screen time to finish its startup work; the free tab is
        // expected as the default.
        Phone.idle(300);
        assertTrue(shown(main) instanceof FreeMainFragment);
        tab(main, R.id.chat);
        assertTrue(shown(main) instanceof ChatMainFragment);
        tab(main, R.id.function);
        assertTrue(shown(main) instanceof FunctionMainFragment);
        tab(main, R.id.put_mark);
        assertTrue(shown(main) instanceof MarkMainFragment);
        tab(main, R.id.free);
        assertTrue(shown(main) instanceof FreeMainFragment);
        // the tag page's 好友 link broadcasts "friendBroadcast": the chat tab opens on its contacts
        tab(main, R.id.put_mark);
        // The friends view on the tag page broadcasts; the 300 ms idle lets the receiver and the
        // tab switch it triggers run before the checks.
        main.findViewById(R.id.friends).performClick();
        Phone.idle(300);
        assertTrue(((RadioButton) main.findViewById(R.id.main_radio).findViewById(R.id.chat)).isChecked());
        ChatMainFragment chat = (ChatMainFragment) shown(main);
        assertTrue(((RadioButton) main.findViewById(R.id.chat_contacts)).isChecked());
        // The contacts list sits in R.id.content of the chat fragment's own child fragment
        // manager, not the activity's.
        assertTrue(chat.getChildFragmentManager().findFragmentById(R.id.content) instanceof ContactsGroupFragment);
    }

    @Test
    public void badgeCountsUnreadMessagesAndHidesAtZero() throws Exception {
        Backend.start();
        // Backend.seed answers with the new users' ids, for example "[5,6]"; the two regexes keep
        // the first or second number of that pair and prefix "u", giving the chat ids "u5" and
        // "u6".
        String uids = Backend.seed("{\"users\":[{\"phone\":\"13710000002\",\"nickname\":\"收信\"},{\"phone\":\"13710000003\",\"nickname\":\"发信\"}]}");
        String me = "u" + uids.replaceAll("\\[(\\d+),(\\d+)]", "$1"), friend = "u" + uids.replaceAll("\\[(\\d+),(\\d+)]", "$2");
        EMChatManager chat = EMChatManager.getInstance();
        // Logging in as the receiver first and wiping its conversations makes the count start from
        // zero; only then does the session switch to the friend, whose messages are addressed to
        // me with setReceipt.
        chat.login(me, "p", NONE);
        chat.deleteAllConversation();          // a new phone: no chats yet
        chat.login(friend, "p", NONE);         // the friend's phone sends two messages
        for (String text : new String[]{"在吗", "回个话"}) {
            EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
            m.addBody(new TextMessageBody(text));
            m.setReceipt(me);
            chat.sendMessage(m, NONE);
        }
        MainActivity main = (MainActivity) Phone.login("13710000002");
        Phone.idle(300);
        TextView badge = main.findViewById(R.id.message_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Two messages sent, none read: the badge shows "2".
        assertEquals("2", badge.getText().toString());
        // the chat tab lists the conversation; removing it leaves nothing unread
        tab(main, R.id.chat);
        ListView list = main.findViewById(R.id.list);
        // The conversation row appears only once the list has loaded, so the test polls for it
        // through Phone.waitFor.
        Phone.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.remove).performClick();
        Phone.idle(100);
        // With the only conversation removed, the unread count is zero and the badge is GONE, not
        // just empty.
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * Shared callback for chat calls: any error fails the test with the service's message, while
     * success and progress are ignored.
     */
    private static final EMCallBack NONE = new EMCallBack() {
        public void onSuccess() { }
        public void onError(int code, String message) { fail(message); }
        public void onProgress(int progress, String status) { }
    };

    private static void tab(MainActivity main, int id) {
        main.findViewById(R.id.main_radio).findViewById(id).performClick();
        Phone.idle(300);
    }

    /**
     * Returns the first visible fragment in the support manager, or null if none is; the checks
     * rely on exactly one tab fragment being visible at a time.
     */
    private static Object shown(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.isVisible()) return f;
        return null;
    }
}
