/*
 * Hosts the four bottom tabs, swapping the fragment in one container as the radio group's checked
 * button changes, and shows an unread-message badge summed from all chat conversations. Setup
 * registers a broadcast receiver that switches to the chat tab with its contacts flag set, starts
 * Umeng's Wi-Fi-only update check, and opens role selection once. The badge is recounted on every
 * resume. The receiver and the static instance reference are released in onDestroy.
 */
package syvatix.com.syvatix_android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.ZenlelinUtil;
import com.umeng.update.UmengUpdateAgent;

import java.util.Collection;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.user.RoleChangeActivity;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.fragment.main.ChatMainFragment;
import syvatix.com.syvatix_android.fragment.main.FreeMainFragment;
import syvatix.com.syvatix_android.fragment.main.FunctionMainFragment;
import syvatix.com.syvatix_android.fragment.main.MarkMainFragment;

public class MainActivity extends FrameActivity implements RadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.main_radio) RadioGroup mRadioGroup;
    @InjectView(R.id.message_count) TextView unCount;
    /**
     * Points at the live instance from initComponent until onDestroy sets it back to null, so
     * readers must check for null.
     */
    public static MainActivity activity;

    private boolean isExit;
    private long preTime = 0l;

    @Override
    protected void receiveDataFromPreActivity() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("friendBroadcast");
        registerReceiver(receiver, filter);

        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateOnlyWifi(true);

        // Opens the role screen on top of this one while the stored flag is not true, then sets
        // the flag so it happens only on this first pass.
        boolean isFirst = preference.getBoolean("first_in_role");
        if (!isFirst) {
            openActivityNotClose(RoleChangeActivity.class, null);
            preference.putBoolean("first_in_role", true);
        }
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_main);
        activity = this;
        replaceFragment(R.id.fragment_container, new FreeMainFragment(), "free", false);
    }

    @Override
    protected void initData() {
        // Sets the badge's left margin to three eighths of the screen width plus a margin_10
        // offset. With integer division, a 1080 px wide screen gives 1080 / 8 * 3 = 405 px plus
        // that offset.
        ZenlelinUtil.setMargins(unCount, (screenWidth / 8) * 3 + context.getResources().getDimensionPixelOffset(R.dimen.margin_10), 0, 0, 0);
    }

    @Override
    protected void initListener() {
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each switch builds a fresh fragment under that tab's tag. Ids not listed here leave the
        // container as it is.
        switch (checkedId) {
            case R.id.free:
                replaceFragment(R.id.fragment_container, "free", new FreeMainFragment());
                break;
            case R.id.chat:
                replaceFragment(R.id.fragment_container, "chat", new ChatMainFragment());
                break;
            case R.id.function:
                replaceFragment(R.id.fragment_container, "function", new FunctionMainFragment());
                break;
            case R.id.put_mark:
                replaceFragment(R.id.fragment_container, "mark", new MarkMainFragment());
                break;
        }
    }

    /**
     * Registered for "friendBroadcast" in receiveDataFromPreActivity and unregistered in
     * onDestroy. Checking the action again guards against any other intent reaching it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CheckUtil.checkEquels(intent.getAction(), "friendBroadcast")) {
                // set first: the chat tab resumes inside check(), and reads the flag there
                ChatMainFragment.contacts = true;
                mRadioGroup.check(R.id.chat);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so this activity and its
        // fragments stay alive.
        moveTaskToBack(false);
    }

    private void exit() {
    }

    public void initMessageCount() {
        // Adds up unread counts across every conversation the chat SDK holds. For example,
        // conversations with 3 and 5 unread give 8.
        Collection<EMConversation> conversations = EMChatManager.getInstance().getAllConversations().values();
        int unReadCount = 0;
        for (EMConversation item : conversations) {
            unReadCount += item.getUnreadMsgCount();
        }
        // Returns early once the injected views have been reset to null.
        if (unCount == null)
            return;
        // A total of zero hides the badge completely; any other total is shown as its decimal
        // text.
        if (unReadCount == 0) {
            unCount.setVisibility(View.GONE);
        } else {
            unCount.setVisibility(View.VISIBLE);
            unCount.setText(unReadCount + "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge every time the activity comes back to the foreground, so messages
        // read elsewhere are reflected.
        initMessageCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the registerReceiver call. Clearing the static reference keeps it from
        // holding a destroyed activity.
        unregisterReceiver(receiver);
        activity = null;
    }
}
