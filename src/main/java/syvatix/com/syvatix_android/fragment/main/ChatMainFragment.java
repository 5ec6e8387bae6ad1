/*
 * Hosts the chat screen's message and contacts tabs in R.id.content, switching between child
 * fragments found by tag as the radio group changes. The first initComponent call installs the
 * message list, and each call builds a new add menu whose callback opens an activity for each
 * chosen label. A public static contacts flag lets other code ask for the contacts tab, which
 * onResume honours once and then clears.
 */
package syvatix.com.syvatix_android.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.opp.im.dialog.PopDialog;

import syvatix.com.chart.contact.ContactsGroupFragment;
import syvatix.com.chart.contact.ThreadContactsFragment;
import syvatix.com.chart.dialog.AddPopDialog;
import syvatix.com.chart.group.CreateGroupActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.search.MeetActivity;
import syvatix.com.syvatix_android.activity.search.QRCaptureActivity;
import syvatix.com.syvatix_android.activity.search.SearchAllActivity;
import syvatix.com.syvatix_android.activity.search.SearchPressActivity;
import syvatix.com.syvatix_android.activity.search.ShakeActivity;
import syvatix.com.syvatix_android.activity.search.SingleActivity;
import syvatix.com.syvatix_android.activity.search.StarActivity;
import syvatix.com.syvatix_android.base.BaseFragment;

/**
 * 消息 主页面Fragment
 */
public class ChatMainFragment extends BaseFragment {
    /**
     * Keeps the initial message fragment from being installed again when initComponent runs more
     * than once on this instance.
     */
    private boolean iscreate = false;
    public static boolean contacts;
    @InjectView(R.id.chart_thread)
    RadioGroup chartThread;
    @InjectView(R.id.search_all)
    ImageView searchAll;
    AddPopDialog addPopDialog;

    /**
     * Returns a new instance on each call, and nothing is cached.
     */
    public static ChatMainFragment getInstance() {
        ChatMainFragment fragment = new ChatMainFragment();
        return fragment;
    }

    /**
     * Search opens the global search screen. The add button drops the menu below itself, so
     * addPopDialog must already exist from initComponent.
     */
    @OnClick({R.id.search_all, R.id.chat_add})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.search_all:
                openActivityNotClose(SearchAllActivity.class, null);
                break;
            case R.id.chat_add:
                addPopDialog.showAsDropDown(view, false);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, R.layout.fragment_main_chat);
        return view;
    }

    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        if (!iscreate) {
            // The last argument is false here and whenever a tab's fragment was just created, and
            // true when an existing one was found by tag.
            replaceFragment(R.id.content, ThreadContactsFragment.getInstance(), "chat_message", false);
            iscreate = true;
        }
        // A new AddPopDialog is built on every initComponent call, replacing the previous one, and
        // its callback is set afterwards in initListener.
        addPopDialog = new AddPopDialog(activity);
    }

    @Override
    protected void initListener() {
        chartThread.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                switch (checkId) {
                    case R.id.chat_message:
                        // Reuses the instance registered under the tag when there is one, and only
                        // a missing fragment gets a new instance.
                        ThreadContactsFragment threadFragment = (ThreadContactsFragment) getChildFragmentManager().findFragmentByTag("chat_message");
                        boolean showThread = true;
                        if (threadFragment == null) {
                            threadFragment = ThreadContactsFragment.getInstance();
                            showThread = false;
                        }
                        replaceFragment(R.id.content, threadFragment, "chat_message", showThread);
                        break;
                    case R.id.chat_contacts:
                        ContactsGroupFragment contactsFragment = (ContactsGroupFragment) getChildFragmentManager().findFragmentByTag("chat_contacts");
                        boolean showContact = true;
                        if (contactsFragment == null) {
                            contactsFragment = ContactsGroupFragment.getInstance();
                            showContact = false;
                        }
                        replaceFragment(R.id.content, contactsFragment, "chat_contacts", showContact);
                        break;
                }
            }
        });
        // Dispatch is by exact label text, and a label matching none of the branches does nothing.
        addPopDialog.setCallBack(new PopDialog.CallBack() {
            @Override
            public void callBack(String model, String name) {
                if ("发起群聊".equals(name)) {
                    openActivityNotClose(CreateGroupActivity.class, null);
                } else if ("摇一摇".equals(name)) {
                    openActivityNotClose(ShakeActivity.class, null);
                } else if ("扫一扫".equals(name)) {
                    openActivityNotClose(QRCaptureActivity.class, null);
                } else if ("偶遇".equals(name)) {
                    openActivityNotClose(MeetActivity.class, null);
                } else if ("潮星".equals(name)) {
                    openActivityNotClose(StarActivity.class, null);
                } else if ("单身".equals(name)) {
                    openActivityNotClose(SingleActivity.class, null);
                }else if("一起按".equals(name)){
                    openActivityNotClose(SearchPressActivity.class, null);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking chat_contacts fires the checked-change listener, which swaps in the contacts
        // fragment. Clearing the flag makes this happen once per request.
        if (contacts) {
            chartThread.check(R.id.chat_contacts);
            contacts = false;
        }
    }
}
