/*
 * Lets the user tick contacts from a list loaded from the server and hands the ticked ones back to
 * the calling screen. The launching intent gives the list type, the source mode and the users
 * already present, and those users are left out of the loaded list. The loaded contacts are sorted
 * with letter keys first, then keys CheckUtil.checkNum accepts, then the rest, and appended into
 * datas, the list the adapter shows. Each tap flips a contact's isCheck flag and keeps selectUid
 * in step. The complete button returns selectUid under result code UPDATE.
 */
package syvatix.com.chart.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.dialog.AlertDialog;
import syvatix.com.syvatix_android.utils.DialogLoading;
import com.zenlelin.opp.im.tool.chart.ReleationUser;
import com.zenlelin.opp.im.tool.chart.User;
import com.zenlelin.opp.im.widget.slidebar.SideBar;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import syvatix.com.chart.bottom.function.EditFriGroupActivity;
import syvatix.com.chart.contact.adapter.ContactsAdapter;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.base.FrameActivity;

public class ContactsSelectActivity extends FrameActivity {

    /**
     * Default and compared value for from: 0 means entries of users are matched by their nested
     * user's uid, any other value by their own uid field.
     */
    private  int CONTACTS=0;
    @InjectView(R.id.list)
    ListView contactsList;
    @InjectView(R.id.sidrbar)
    SideBar sideBar;
    @InjectView(R.id.dialog)
    TextView dialog;
    private ContactsAdapter adapter;
    private List<ReleationUser> datas;
    private AlertDialog alert;
    private DialogLoading dialogLoading;
    private int type;
    /**
     * Contacts ticked in this session, in tap order. It is created as an ArrayList, so onClicks
     * can cast it for the result bundle.
     */
    private List<ReleationUser> selectUid;
    private int from;
    private ArrayList<ReleationUser> users;
    /**
     * Result code passed to setResult when the selection is returned.
     */
    private  int UPDATE=2;
    @OnClick({R.id.title_complete,R.id.back_btn})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.title_complete:
                // An empty selection only shows a prompt and keeps the screen open.
                if (selectUid.size()>0) {
                    LogUtil.d("msg", "selectUid.size()--" + selectUid.size());
                    Intent intent = new Intent(this, EditFriGroupActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (ArrayList<ReleationUser>) selectUid);
                    intent.putExtras(bundle);
                    setResult(UPDATE, intent);
                    finish();
                }else{
                    showToast("请选择联系人");
                }
                break;
        }
    }

    @Override
    protected void receiveDataFromPreActivity() {
        // type picks the server list, and when it is 3 the shown user is userOfUid instead of
        // user; it defaults to 2.
        type = getIntent().getIntExtra("type", 2);
        from=getIntent().getIntExtra("from",CONTACTS);
        // This is null when the caller passes no users; getContactList then skips the filtering.
        users= (ArrayList<ReleationUser>) getIntent().getSerializableExtra("users");
        selectUid=new ArrayList<ReleationUser>();
    }

    @Override
    protected void initComponent() {
        setContentView(syvatix.com.syvatix_android.R.layout.activity_contacts_select);
        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no entry starts with that letter, so the list stays where it is.
                if (position != -1) {
                    contactsList.setSelection(position);
                }
            }
        });

        contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReleationUser selectedUser = datas.get(position);
                // Membership is decided from the flag before it is flipped: an unticked contact is
                // added and a ticked one is removed. Tapping the same contact twice leaves
                // selectUid as it was.
                if (!selectedUser.isCheck) {
                    selectUid.add(selectedUser);
                } else {
                    selectUid.remove(selectedUser);
                }
                datas.get(position).isCheck = !datas.get(position).isCheck;
                // The visible row's checkbox is set through its ViewHolder instead of refreshing
                // the whole adapter.
                ContactsAdapter.ViewHolder holder = (ContactsAdapter.ViewHolder) view.getTag();
                holder.check.setChecked(datas.get(position).isCheck);
            }
        });

    }

    @Override
    protected void initData() {
        dialogLoading = new DialogLoading(context);
        datas = new ArrayList<ReleationUser>();
        // The adapter keeps this same datas list, so later results are added into it rather than
        // replacing it.
        adapter = new ContactsAdapter(context, datas, true,type);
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

    private void getContactList() {
        showLoadingDialog();
        ReleationApi.getInstance().listContactByGroup(type, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                List<ReleationUser> releationUsers = jsonResponse.getData(new TypeToken<List<ReleationUser>>() {});

                // Drops each contact already in users, so a member cannot be picked twice. When
                // from equals CONTACTS it compares the uid of hasUser.user, otherwise hasUser.uid,
                // each against the uid of the shown user.
                for (Iterator<ReleationUser> iterator = releationUsers.iterator(); iterator.hasNext(); ) {
                    ReleationUser user = iterator.next();
                    User itemData;
                    if(type==3){
                        itemData=user.userOfUid;
                    }else{
                        itemData=user.user;
                    }

                    if(!CheckUtil.isNull(users)){
                        for (ReleationUser hasUser : users) {
                            if(from==CONTACTS) {
                                if (CheckUtil.checkEquels(hasUser.user.getUid(), itemData.getUid())) {
                                    iterator.remove();
                                }
                            }else{
                                if (CheckUtil.checkEquels(hasUser.uid, itemData.getUid())) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
                // The filtered list is sorted first, then appended to datas, and the adapter
                // redraws from datas.
                sortData(releationUsers);
                datas.addAll(releationUsers);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }

    /**
     * Orders by first-spell keys, taken from userOfUid when type is 3 and from user otherwise. A
     * letter key comes before any non-letter key, and two letter keys compare with
     * String.compareTo, so A precedes B. Among non-letters, keys that CheckUtil.checkNum accepts
     * with bounds 0 and 9 come first and compare the same way. All other keys compare equal, and
     * since Collections.sort is stable they keep their server order.
     */
    public void sortData(List<ReleationUser> sortData){
        Collections.sort(sortData, new Comparator<ReleationUser>() {
            @Override
            public int compare(ReleationUser lhs, ReleationUser rhs) {
                // Every branch below overwrites this starting value.
                int result = 1;
                String frontFirstSpell;
                String afterFirstSpell;
                if(type==3){
                 frontFirstSpell = lhs.userOfUid.getFirstSpell();//前一个名称首字符
                 afterFirstSpell=rhs.userOfUid.getFirstSpell();//后一个名称首字符
                }else{
                    frontFirstSpell = lhs.user.getFirstSpell();//前一个名称首字符
                    afterFirstSpell=rhs.user.getFirstSpell();//后一个名称首字符
                }
                if (CheckUtil.isLetter(frontFirstSpell)) {//如果是字母
                    if (CheckUtil.isLetter(afterFirstSpell)) {//如果两个都是字母
                        result = frontFirstSpell.compareTo(afterFirstSpell);//比较先后次序
                    } else {//如果是第一个字母，第二个非字母
                        result = -1;//第一个排在第二个前面
                    }
                } else {//如果第一个非字母
                    if (CheckUtil.isLetter(afterFirstSpell)) {//第一个非字母，第二个字母
                        result = 1;//第一个排在第二个后面
                    } else {//如果都是非字母
                        if (CheckUtil.checkNum(frontFirstSpell, 0, 9)) {//如果是数字
                            if (CheckUtil.checkNum(afterFirstSpell, 0, 9)) {//如果都是数字
                                result = frontFirstSpell.compareTo(afterFirstSpell);//比较先后次序
                            } else {//如果第一个是数字第二个非数字
                                result = -1;//前一个排在后一个前面
                            }
                        } else {//如果第一个非数字
                            if (CheckUtil.checkNum(afterFirstSpell, 0, 9)) {//第一个非数字，第二个数字
                                result = 1;//第一个排在第二个后面
                            } else {//如果都是非字母
                                result = 0;
                            }
                        }
                    }
                }
                return result;
            }
        });
    }

}
