/*
 * Lists the contacts of one group type, taken from the launching intent, fetched through
 * ReleationApi, sorted by first spell and shown by ContactsAdapter, with a side letter bar that
 * jumps to a section. A drop-down from the title button enters selection mode for delete or
 * follow. It adds a two-button footer, clears all checks and shows checkboxes, so item taps toggle
 * uids in selectUid instead of opening UserInfoActivity. Each action joins the selected uids with
 * commas into one request; on success it leaves selection mode, sets Contants.CONTACTS_GROUP and
 * reloads. A long press deletes a single contact through a prompt dialog that is built once and
 * reused.
 */
package syvatix.com.chart.contact;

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
import com.zenlelin.opp.im.dialog.PopDialog;
import com.zenlelin.opp.im.tool.ChartManager;
import com.zenlelin.opp.im.tool.chart.ReleationUser;
import com.zenlelin.opp.im.tool.chart.User;
import com.zenlelin.opp.im.widget.slidebar.SideBar;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.chart.contact.adapter.ContactsAdapter;
import syvatix.com.chart.dialog.StrangeOperationDialog;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.utils.Contants;

public class StrangeContactsActivity extends FrameActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    @InjectView(R.id.title_str)
    TextView titleStr;
    @InjectView(R.id.list)
    ListView list;
    @InjectView(R.id.dialog)
    TextView dialog;
    @InjectView(R.id.sidrbar)
    SideBar sidrbar;
    /**
     * Read from the extras before initData, which passes it to the adapter and to
     * listContactByGroup. A value of 5 makes deletes go to deleteStrange instead of deleteBDT.
     */
    private int type;
    /**
     * Backing list for the adapter, refilled in place on each reload; index positions from list
     * clicks are used directly against it.
     */
    private List<ReleationUser> datas;
    private ContactsAdapter adapter;
    private String title;
    private PromptDialog deleteDialog;
    /**
     * Uid of the last long-pressed contact. The reused dialog callback reads this field when
     * confirmed, so it always deletes the most recent long-press target.
     */
    private String uid;
    /**
     * Uids checked in selection mode, kept in step with each ReleationUser.isCheck flag.
     */
    private List<String> selectUid;
    /**
     * True while in selection mode; decides whether an item tap toggles a check or opens the
     * profile.
     */
    private boolean isSelete;
    private View bottomView;
    private TextView delete;
    private TextView cancel;
    StrangeOperationDialog addPopDialog;

    @OnClick({R.id.title_complete, R.id.back_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_complete:
                addPopDialog.showAsDropDown(view, false);
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void receiveDataFromPreActivity() {
        // A missing "type" key reads as 0 and a missing "title" as null.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        title = bundle.getString("title");
    }

    @Override
    protected void initComponent() {
        setContentView(syvatix.com.syvatix_android.R.layout.activity_strange_contacts);
        // The side bar shows the touched letter in the dialog text view.
        sidrbar.setTextView(dialog);
        titleStr.setText(title);

        addPopDialog = new StrangeOperationDialog(context);
        addPopDialog.setCallBack(new PopDialog.CallBack() {
            @Override
            public void callBack(String model, String name) {
                isSelete = true;
                // model is parsed as an integer: 1 enters delete mode, 2 follow mode. Any other
                // value only sets isSelete.
                switch (Integer.valueOf(model)) {
                    case 1:
                        setDelete();
                        break;
                    case 2:
                        setFocus();
                        break;
                }
            }
        });
    }

    private void setFocus() {
        initListBottomView();
        // The footer is rebuilt first, so the relabelled first button belongs to the new footer.
        delete.setText("关注");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast and sends nothing.
                if (selectUid.size() < 1) {
                    showToast("请先选择联系人");
                } else {
                    addFocus();
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the checkboxes and drops the footer. The isCheck flags and
                // selectUid stay until the next initSeleteState clears them.
                adapter.setCheckBoxVisible(false);
                adapter.notifyDataSetChanged();
                isSelete = false;
                list.removeFooterView(bottomView);
            }
        });
    }

    private void setDelete() {
        initListBottomView();
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectUid.size() < 1) {
                    showToast("请先选择联系人");
                } else {
                    // Both branches build the same comma-joined string, for example selected uids
                    // 3 and 8 give "3,8". Only the endpoint differs by type.
                    if (type == 5) {
                        String uids = "";
                        for (String strUid : selectUid) {
                            if (CheckUtil.isNull(uids)) {
                                uids = strUid;
                            } else {
                                uids += "," + strUid;
                            }
                        }
                        deleteStrange(uids);
                    } else {
                        String uids = "";
                        for (String strUid : selectUid) {
                            if (CheckUtil.isNull(uids)) {
                                uids = strUid;
                            } else {
                                uids += "," + strUid;
                            }
                        }
                        deleteBDT(uids);
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setCheckBoxVisible(false);
                adapter.notifyDataSetChanged();
                isSelete = false;
                list.removeFooterView(bottomView);
            }
        });
    }

    private void initListBottomView() {
        // Removing the previous footer stops footers stacking when the user switches between
        // delete and follow modes.
        if (bottomView != null) {
            list.removeFooterView(bottomView);
        }
        bottomView = View.inflate(context, syvatix.com.syvatix_android.R.layout.dialog_base_bottom, null);
        delete = (TextView) bottomView.findViewById(syvatix.com.syvatix_android.R.id.item_one);
        cancel = (TextView) bottomView.findViewById(syvatix.com.syvatix_android.R.id.item_two);
        // Passing false for isSelectable keeps the footer from being clicked as a list item, so
        // positions passed to onItemClick stay inside datas.
        list.addFooterView(bottomView, null, false);
        initSeleteState();
    }

    private void initSeleteState() {
        selectUid.clear();
        for (ReleationUser user : datas) {
            user.isCheck = false;
        }
        adapter.setCheckBoxVisible(true);
        // Setting the adapter again makes the list rebuild with the new footer and the visible
        // checkboxes.
        list.setAdapter(adapter);
    }

    private void deleteBDT(String uid) {
        showLoadingDialog();
        ReleationApi.getInstance().deleteBDT(uid, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                hideLoadingDialog();
                showToast("删除成功");
                // A delete started by long press may run with no footer ever added, hence the
                // check.
                if (bottomView != null) {
                    list.removeFooterView(bottomView);
                    adapter.setCheckBoxVisible(false);
                    isSelete = false;
                }
                // The shared flag is set before reloading this screen's list.
                Contants.CONTACTS_GROUP = true;
                getContactList();
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                showRequestToast(response.getStatus());
            }
        });
    }

    private void addFocus() {
        // Same comma join as in setDelete, for example "3,8".
        String uids = "";
        for (String strUid : selectUid) {
            if (CheckUtil.isNull(uids)) {
                uids = strUid;
            } else {
                uids += "," + strUid;
            }
        }
        showLoadingDialog();
        ReleationApi.getInstance().focusUser(uids, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                hideLoadingDialog();
                showToast("关注成功");
                Contants.CONTACTS_GROUP = true;
                // Unlike the delete callbacks, this assumes the footer exists, which holds because
                // follow is only reachable through setFocus.
                list.removeFooterView(bottomView);
                adapter.setCheckBoxVisible(false);
                isSelete = false;
                getContactList();
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                showRequestToast(response.getStatus());
            }
        });
    }

    private void deleteStrange(String uid) {
        showLoadingDialog();
        ReleationApi.getInstance().deleteStrange(uid, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                hideLoadingDialog();
                showToast("删除成功");
                if (bottomView != null) {
                    list.removeFooterView(bottomView);
                    adapter.setCheckBoxVisible(false);
                    isSelete = false;
                }
                Contants.CONTACTS_GROUP = true;
                getContactList();
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                showRequestToast(response.getStatus());
            }
        });
    }

    @Override
    protected void initData() {
        datas = new ArrayList<>();
        selectUid = new ArrayList<>();
        adapter = new ContactsAdapter(context, datas, false, type);
        list.setAdapter(adapter);
        getContactList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty TEMP_MARK triggers one reload and is then cleared, so later resumes do not
        // refetch until it is set again.
        if (!CheckUtil.isNull(Contants.TEMP_MARK)) {
            getContactList();
            Contants.TEMP_MARK = "";
        }
    }

    @Override
    protected void initListener() {
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The section is the first character of the touched letter. -1 means no contact
                // under it, and the list is left where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    list.setSelection(position);
                }
            }
        });
    }

    private void getContactList() {
        showLoadingDialog();
        ReleationApi.getInstance().listContactByGroup(type, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                hideLoadingDialog();
                // The payload is parsed as a list of ReleationUser and sorted before it reaches
                // datas.
                List<ReleationUser> userList = response.getData(new TypeToken<List<ReleationUser>>() {
                });
                LogUtil.e("msg", response.toString());
                sortData(userList);
                // Clearing and refilling keeps the same list object that was handed to
                // ContactsAdapter, rather than assigning a new one.
                datas.clear();
                datas.addAll(userList);
                adapter.notifyDataSetChanged();
                // Hands each contact's User to ChartManager.loadUserInfo after the list is shown.
                saveUser(userList);
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                showRequestToast(response.getStatus());
            }
        });
    }

    private void saveUser(List<ReleationUser> datas) {
        List<User> users = new ArrayList<>();
        for (ReleationUser user : datas) {
            users.add(user.user);
        }
        ChartManager.getInstance().loadUserInfo(users);
    }

    public void sortData(List<ReleationUser> sortData) {
        // Letter initials come first and are ordered alphabetically. When neither initial is a
        // letter, one passing checkNum(0, 9) comes before one that does not. Two initials that are
        // neither compare equal, a null user sorts last, and any other exception returns -1.
        Collections.sort(sortData, new Comparator<ReleationUser>() {
            @Override
            public int compare(ReleationUser lhs, ReleationUser rhs) {
                if (lhs.user == null || rhs.user == null) {
                    return lhs.user == null ? (rhs.user == null ? 0 : 1) : -1;
                }
                // Starting at 1 puts rhs first whenever no branch assigns a value. For example "#"
                // against "A" gives 1, and "#" against "7" also gives 1. "7" against "#" takes the
                // second branch and gives -1.
                int results = 1;
                try {
                    if (CheckUtil.isLetter(lhs.user.getFirstSpell())) {
                        if (CheckUtil.isLetter(rhs.user.getFirstSpell())) {
                            results = lhs.user.getFirstSpell().compareTo(rhs.user.getFirstSpell());
                        } else {
                            results = -1;
                        }
                    } else if (!CheckUtil.isLetter(rhs.user.getFirstSpell())
                            && CheckUtil.checkNum(lhs.user.getFirstSpell(), 0, 9)) {
                        if (CheckUtil.checkNum(rhs.user.getFirstSpell(), 0, 9)) {
                            results = lhs.user.getFirstSpell().compareTo(rhs.user.getFirstSpell());
                        } else {
                            results = -1;
                        }
                    } else if (!CheckUtil.isLetter(rhs.user.getFirstSpell())
                            && !CheckUtil.checkNum(rhs.user.getFirstSpell(), 0, 9)) {
                        results = 0;
                    }
                } catch (Exception e) {
                    results = -1;
                }
                return results;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Whether the tapped row was checked decides if its uid is added to or removed from
        // selectUid before the flag flips.
        if (isSelete) {
            ReleationUser user = datas.get(position);
            if (!user.isCheck) {
                selectUid.add(user.user.getUid());
            } else {
                selectUid.remove(user.user.getUid());
            }
            datas.get(position).isCheck = !datas.get(position).isCheck;
            // Only the tapped row's checkbox is updated through its holder; no full
            // notifyDataSetChanged is done.
            ContactsAdapter.ViewHolder holder = (ContactsAdapter.ViewHolder) view.getTag();
            holder.check.setChecked(datas.get(position).isCheck);
        } else {
            Intent intent = new Intent(context, UserInfoActivity.class);
            User user = datas.get(position).user;
            Bundle bundle = new Bundle();
            // The uid string is parsed to a long for UserInfoActivity, and "from" is passed as
            // true.
            bundle.putLong("uid", Long.valueOf(user.getUid()));
            bundle.putBoolean("from", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        uid = datas.get(position).user.getUid();
        // The dialog and its callback are created on the first long press only; later presses
        // reuse them and rely on the uid field.
        if (deleteDialog == null) {
            deleteDialog = new PromptDialog(context);
            deleteDialog.setDialogType(1);
            deleteDialog.setCancleVisible(true);
            deleteDialog.setTitle("是否删除");
            deleteDialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object s) {
                    // As in setDelete, type 5 routes to deleteStrange and all other types to
                    // deleteBDT.
                    if (type == 5) {
                        deleteStrange(uid);
                    } else {
                        deleteBDT(uid);
                    }
                }

                @Override
                public void cancel(Object s) {

                }
            });
        }
        deleteDialog.show();
        // Returning true consumes the long press so the item click does not also fire.
        return true;
    }


}
