/*
 * Shows the contact list fetched from ReleationApi and lets the user tick several contacts. Each
 * ticked contact is sent a text message carrying a card made of the avatar, nick name and uid
 * passed in by the previous screen. Tapping a row flips its isCheck flag and keeps selectUid in
 * step with it. The complete button walks selectUid and sends one message per contact through
 * EMChatManager. Contacts are sorted by first spell before they reach the adapter, and the side
 * bar jumps the list to a touched letter.
 */
package syvatix.com.chart.bottom.function;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.tool.chart.ReleationUser;
import com.zenlelin.opp.im.widget.slidebar.SideBar;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import syvatix.com.chart.contact.adapter.ContactsAdapter;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.utils.Contants;

public class CardContactsSelectActivity extends FrameActivity {

    @InjectView(R.id.list)
    ListView contactsList;

    @InjectView(R.id.sidrbar)
    SideBar sideBar;

    @InjectView(R.id.dialog)
    TextView dialog;
    private List<ReleationUser> datas;
    private ContactsAdapter adapter;
    /**
     * Holds the contacts picked for sending, kept in step with each entry's isCheck flag by the
     * row click handler.
     */
    private List<ReleationUser> selectUid;
    private String avatar;
    private String uid;
    private String nickName;

    @OnClick({R.id.title_complete, R.id.back_btn})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.title_complete:
                // An empty selection only shows a prompt; nothing is sent.
                if (selectUid.size() > 0){
                    showLoadingDialog();
                    for (final ReleationUser user : selectUid){
                        final EMConversation conversation = EMChatManager.getInstance().getConversation(user.user.getHid());
                        final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                        // The body is the send_type string followed by avatar, nickName and uid,
                        // all joined by commas. A missing extra is concatenated as the text null.
                        String content = getResources().getString(R.string.send_type)+","+avatar+","+nickName+","+uid;
                        TextMessageBody txtBody = new TextMessageBody(content);
                        message.addBody(txtBody);
                        message.setReceipt(user.user.getHid());
                        // Each send reports on its own callback, and both outcomes post to the UI
                        // thread before touching the toast, dialog or activity. A success adds the
                        // message to its conversation, sets Contants.updateMessage and finishes
                        // the screen.
                        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("发送成功");
                                        conversation.addMessage(message);
                                        Contants.updateMessage = true;
                                        finish();
                                        hideLoadingDialog();
                                    }
                                });

                            }

                            @Override
                            public void onError(int i, String s) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("发送失败");
                                        hideLoadingDialog();
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    }
                }else {
                    showToast("请选择联系人");
                }
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void receiveDataFromPreActivity() {
        // These three extras form the card text sent on completion; selectUid starts empty here.
        avatar = getIntent().getStringExtra("avatar");
        uid = getIntent().getStringExtra("uid");
        nickName = getIntent().getStringExtra("nickName");
        selectUid = new ArrayList<>();
    }

    @Override
    protected void initComponent() {
        setContentView(syvatix.com.syvatix_android.R.layout.activity_contacts_select);
        sideBar.setTextView(dialog);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no contact starts with that letter, so the list is left
                // where it is.
                if (position != -1) {
                    contactsList.setSelection(position);
                }

            }
        });
        contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index maps directly into datas, the list given to the adapter.
                ReleationUser selectedUser = datas.get(i);
                if (!selectedUser.isCheck){
                    selectUid.add(selectedUser);
                }else {
                    selectUid.remove(selectedUser);
                }
                // The flag is flipped after the list update, so an unchecked row is added and then
                // marked checked. The checkbox is set through the row's ViewHolder tag instead of
                // refreshing the whole adapter.
                datas.get(i).isCheck = !datas.get(i).isCheck;
                ContactsAdapter.ViewHolder holder = (ContactsAdapter.ViewHolder) view.getTag();
                holder.check.setChecked(datas.get(i).isCheck);
            }
        });
    }

    @Override
    protected void initData() {
        datas = new ArrayList<>();
        adapter = new ContactsAdapter(context, datas, true, 2);
        contactsList.setAdapter(adapter);
        getContactList();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 获取联系人
     */
    private void getContactList() {
        showLoadingDialog();
        ReleationApi.getInstance().listContactByGroup(2, new GsonRequest.GsonListener<JsonResponse>() {
                    @Override
                    public void onSuccessResponse(JsonResponse jsonResponse) {
                        //联系人列表
                        List<ReleationUser> releationUsers = jsonResponse.getData(new TypeToken<List<ReleationUser>>() {
                        });
                        hideLoadingDialog();
                        // Contacts are sorted before being appended, so the rows appear in
                        // first-spell order, and notifyDataSetChanged then redraws them.
                        sortData(releationUsers);
                        datas.addAll(releationUsers);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailResponse(JsonResponse jsonResponse) {
                        // On failure the status goes to showRequestToast and datas stays
                        // unchanged.
                        showRequestToast(jsonResponse.getStatus());
                    }
                }
        );
    }

    /**
     * Sorts in place by each contact's first spell using String.compareTo; every entry's user must
     * be non-null. Spells B, null, A sort to A, B, null. Two null spells compare equal, and
     * because Collections.sort is stable, they keep their server order.
     */
    public void sortData(List<ReleationUser> sortData) {
        Collections.sort(sortData, new Comparator<ReleationUser>() {
            @Override
            public int compare(ReleationUser lhs, ReleationUser rhs) {
                // Items with a null spell are ordered after those that have one.
                if (rhs.user.getFirstSpell() != null && lhs.user.getFirstSpell() != null){
                    return lhs.user.getFirstSpell().compareTo(rhs.user.getFirstSpell());
                }else if (rhs.user.getFirstSpell() == null && lhs.user.getFirstSpell() == null){
                    return 0;
                }else {
                    return lhs.user.getFirstSpell() == null ? 1 : -1;
                }
            }
        });
    }
}
