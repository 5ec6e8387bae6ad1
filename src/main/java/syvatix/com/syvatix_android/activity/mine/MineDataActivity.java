/*
 * Lets the user fill in or edit a profile made up of avatar, nickname, age, sex, address, user
 * number, role label and a grid of tags. On a first entry it plants a local welcome chat message
 * and shows the stored user number; otherwise it loads the profile from the server into the views.
 * Tags arrive as JSON in the intent extras and are held in two lists: data is what the grid shows,
 * and oldData is what the server already has. Deletions and edits reconcile the two lists through
 * server calls. The complete button validates the input, saves the profile, then posts any new
 * tags before leaving.
 */
package syvatix.com.syvatix_android.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.ClippingPicture;
import com.zenlelin.library.util.JsonUtil;
import com.zenlelin.library.util.PatternUtils;
import com.zenlelin.library.util.SdCardUtil;
import com.zenlelin.library.view.CircleImageView;
import com.zenlelin.library.view.NGridView;
import com.zenlelin.opp.im.tool.ChartManager;
import com.zenlelin.opp.im.tool.chart.User;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.MainActivity;
import syvatix.com.syvatix_android.activity.user.RoleChangeActivity;
import syvatix.com.syvatix_android.adapter.mine.CloudTagAdapter;
import syvatix.com.syvatix_android.api.MineApi;
import syvatix.com.syvatix_android.api.UserApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.Address;
import syvatix.com.syvatix_android.bean.MarkGroup;
import syvatix.com.syvatix_android.bean.UserMark;
import syvatix.com.syvatix_android.dialog.mine.PhotoPickUpDialog;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.dialog.mine.SexSelectDialog;
import syvatix.com.syvatix_android.utils.Contants;

/**
 * Handles grid clicks and long clicks itself. A long click switches the tag grid into delete mode,
 * and a later click on a tag removes it. A touch off the items, or the back key, leaves that mode.
 */
public class MineDataActivity extends FrameActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    @InjectView(R.id.mine_data_head)//head
    CircleImageView head;

    @InjectView(R.id.mine_data_name)//name
    EditText nikeName;

    @InjectView(R.id.mine_data_age)//age
    EditText age;

    @InjectView(R.id.mine_data_sex)//sex
    TextView sex;

    @InjectView(R.id.mine_data_address)//address
    TextView address;

    @InjectView(R.id.grid_view)//cloudView
    NGridView cloudView;

    @InjectView(R.id.mine_data_title)
    TextView title;

    @InjectView(R.id.mine_data_userno)
    TextView userNo;

    /**
     * Profile returned by getUserDetail; it stays null on a first entry.
     */
    private User user;
    private PhotoPickUpDialog pickUpDialog;
    private SexSelectDialog sexSelectDialog;
    /**
     * Read from the extras. It chooses between the welcome setup and the server load in initData,
     * and between opening MainActivity or just finishing in finishActivity.
     */
    private boolean firstIn;
    /**
     * Tags parsed from the 'list' extra, each carrying the server id that deleteUserMark needs; it
     * stays null when that extra is empty.
     */
    private List<UserMark> markList;
    private Bundle bundle;
    /**
     * data backs the grid adapter and gets the 'ADD' tile appended in initCloudAddView. oldData
     * holds titles known to be saved on the server, so data minus oldData gives the tags that
     * sendRequest uploads.
     */
    private ArrayList<String> data, oldData;
    /**
     * Province and city sent by sendRequest. It is set by getUserDetail or by an Address event.
     */
    private Address addressInfo;

    private CloudTagAdapter adapter;
    /**
     * Delete mode of the tag grid; each place that changes it also calls adapter.setDeleteState
     * with the same value.
     */
    private boolean isDelete;


    private DisplayImageOptions options;

    private PromptDialog userNoDialog;


    @InjectView(R.id.mine_data_role)// 用户角色
    TextView userRole;

    @OnClick({R.id.back, R.id.title_complete, R.id.mine_data_head,R.id.img_mine_data_role,
            R.id.mine_data_userno, R.id.mine_data_sex, R.id.mine_data_address})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_complete://完成
                sendRequest();
                break;
            case R.id.mine_data_head:
                openPhotoDialog();
                break;
            case R.id.img_mine_data_role://角色
                openRole();
                break;
            case R.id.mine_data_userno:
                openUserNoDialog();
                break;

            case R.id.mine_data_sex:
                openSexDialog();
                break;
            case R.id.mine_data_address:
                openActivityNotClose(AddressSelectActivity.class, null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume so that a change to this preference made while another screen
        // was on top shows once this one returns.
        if(preference.getBoolean("is_receive_role")) {
            userRole.setText("接活者");
        }else {
            userRole.setText("派活者");
        }
    }

    /**
     * 打开角色选择界面
     */
    private void openRole() {
        openActivityNotClose(RoleChangeActivity.class, null);
    }



    /**
     * 修改用户号
     */
    private void openUserNoDialog() {
        // A new dialog is built on every tap, unlike the sex and photo dialogs, which are built
        // once. Its confirmed input goes to updateUserNo.
        userNoDialog = new PromptDialog(context);
        userNoDialog.setDialogType(2);
        userNoDialog.setTitle("处号只能修改一次");
        userNoDialog.setCancleVisible(true);
        userNoDialog.setInputType(true, true, 16, 2);
        userNoDialog.setCallBack(new BaseDialog.CallBack() {
            @Override
            public void callBack(Object returnData) {
                updateUserNo(returnData);
            }

            @Override
            public void cancel(Object returnData) {
            }
        });
        userNoDialog.show();
    }

    /**
     * Sends returnData as text through toString. On success it shows the number, stores it under
     * 'userno' and makes the row unclickable, so the dialog cannot be reopened from this screen.
     */
    private void updateUserNo(final Object returnData) {
        showLoadingDialog();
        UserApi.getInstance().updateUserNo(returnData.toString(), new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                userNo.setText(returnData.toString());
                preference.putString("userno",returnData.toString());
                userNo.setClickable(false);
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });

    }

    @Override
    protected void receiveDataFromPreActivity() {
        // Must run before initData, which reads both bundle and firstIn. Bundle.getBoolean gives
        // false for a missing key, so a missing flag is treated as a returning user.
        bundle = getIntent().getExtras();
        firstIn = bundle.getBoolean("firstIn");//是否第一次进入
        if (firstIn) {
            createWellComeConversation();
        }
    }

    private void createWellComeConversation() {
        /**
         * 在本地插入一条来自 wellcome 的欢迎消息
         */
        EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        TextMessageBody body = new TextMessageBody("你好！欢迎加入出处大家庭。");
        msg.addBody(body);
        // The sender 'wellcome' is also the id used to fetch the conversation below, so the
        // message is added to the chat with that sender.
        msg.setFrom("wellcome");
        // Addressed to the current user's chat id, stored under 'hid' in preferences.
        msg.setTo(preference.getString("hid"));
        msg.setMsgTime(System.currentTimeMillis());
        // Marked as read so the welcome message does not count as unread.
        msg.setUnread(false);
        msg.setChatType(EMMessage.ChatType.Chat);
        // Imported into the local chat store and then added to the conversation fetched for
        // 'wellcome', so it shows in that chat.
        EMChatManager.getInstance().importMessage(msg, false);
        EMConversation conversation = EMChatManager.getInstance().getConversation("wellcome");
        conversation.addMessage(msg);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_mine_data);

        // Display options for the avatar. The same placeholder drawable is shown while loading,
        // for an empty URL and on failure, and images are cached in memory and on disc. savePhoto
        // does not pass these options.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.im_syvatix_head)
                .showImageForEmptyUri(R.drawable.im_syvatix_head)
                .showImageOnFail(R.drawable.im_syvatix_head)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    @Override
    protected void initData() {
        // Needs bundle and firstIn from receiveDataFromPreActivity, and needs cloudView already
        // injected.
        data = new ArrayList<>();
        oldData = new ArrayList<>();

        String jsonContent = bundle.getString("list");
        if (!CheckUtil.isNull(jsonContent)) {
            markList = JsonUtil.fromJson(jsonContent, new TypeToken<List<UserMark>>() {
            });
            if (markList != null) {
                for (UserMark mark : markList) {
                    // Titles that pass PatternUtils.checkURL are left out of both lists, so they
                    // never show in the grid or count as saved tags; markList still holds them.
                    if (!PatternUtils.getInstance().checkURL(mark.title)) {
                        data.add(mark.title);
                        oldData.add(mark.title);
                    }
                }
            }
        }
        // isDelete is still false here, so the grid starts in normal mode.
        adapter = new CloudTagAdapter(context, data, isDelete);
        cloudView.setAdapter(adapter);

        // A returning user gets the edit title and the server profile. A first entry shows only
        // the stored user number and lets the user change it.
        if (!firstIn) {
            title.setText("修改资料");
            getUserDetail();
        } else {
            userNo.setText(preference.getString("userno"));
            userNo.setClickable(true);
        }

        // Runs after the tag loop, so the 'ADD' tile comes after every tag.
        initCloudAddView();

    }

    private void getUserDetail() {
        showLoadingDialog();
        UserApi.getInstance().userDetail(preference.getLong("uid"), new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                user = jsonResponse.getData(User.class);
                if (user != null) {

                    ImageLoader.getInstance().displayImage(user.getAvatarUrl(), head, options);
                    nikeName.setText(user.getNickname());
                    age.setText("" + user.getAge());
                    // Sex 0 shows as '男' and any other value as the other label. sendRequest
                    // reverses this mapping.
                    sex.setText(user.getSex() == 0 ? "男" : "女");
                    // Province and city are joined without a space here, while the Address event
                    // joins them with one. sendRequest only checks whether this text is empty, so
                    // either form passes.
                    address.setText(user.getProvince() + user.getCity());
                    userNo.setText(user.getUserno());
                    // Rebuilt from the profile so that sendRequest can send province and city even
                    // if the user never opens the address picker.
                    addressInfo = new Address();
                    addressInfo.setCity(user.getCity());
                    addressInfo.setProvince(user.getProvince());

                    // Only when getIsUpdateUserno is 0 does the row stay clickable and open the
                    // user-number dialog.
                    if (user.getIsUpdateUserno() == 0) {
                        userNo.setClickable(true);
                    } else {
                        userNo.setClickable(false);
                    }
                }
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }

    @Override
    protected void initListener() {
        cloudView.setOnItemClickListener(this);
        cloudView.setOnItemLongClickListener(this);
        // A touch that lands on no grid item leaves delete mode. The listener returns false in
        // every case.
        cloudView.setOnTouchInvalidPositionListener(new NGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvalidPosition(int motionEvent) {
                if (isDelete) {
                    isDelete = false;
                    adapter.setDeleteState(isDelete);
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The 'ADD' tile opens MineLabelActivity with the current list, including the 'ADD' entry,
        // and the shown sex text. Other tiles act only in delete mode.
        if (CheckUtil.checkEquels("ADD", data.get(position))) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("label", data);
            bundle.putString("sex", sex.getText().toString());
            openActivityNotClose(MineLabelActivity.class, bundle);
        } else {
            if (isDelete) {
                // A null markList is replaced by an empty list, so the loop is skipped. The first
                // saved tag with the same title is deleted on the server and dropped from oldData.
                // A tag added in this session has no match, so it is removed only locally.
                for (UserMark mark : markList != null ? markList : new ArrayList<UserMark>()) {
                    if (CheckUtil.checkEquels(mark.title, data.get(position))) {
                        deleteUserMark(mark.id);
                        oldData.remove(mark.title);
                        break;
                    }
                }
                // The tag is removed by position after the lookup, because the lookup reads
                // data.get(position).
                data.remove(position);
                adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so the click listener does not also fire for it.
        // A second long press while already in delete mode changes nothing.
        if (!isDelete) {
            adapter.setDeleteState(true);
            adapter.notifyDataSetChanged();
            isDelete = true;
        }
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key in delete mode is intercepted. It leaves delete mode and returns true,
        // so the activity stays open.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || !isDelete) {
            return super.onKeyDown(keyCode, event);
        }
        adapter.setDeleteState(false);
        adapter.notifyDataSetChanged();
        isDelete = false;
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                cropPhoto(Uri.parse(SdCardUtil.TEMP));
                break;
            case 2:
                Uri uri = data.getData();
                cropPhoto(uri);
                break;
            case 3:
                Bitmap photo = ClippingPicture.resizeBitmap(Uri.parse(SdCardUtil.TEMP).getPath(), 120, 120);
                savePhoto(photo);
                break;
        }
    }

    /**
     * EventBus calls each onEventMainThread method on the main thread with events of its parameter
     * type. An Address event replaces addressInfo and shows province and city separated by a
     * space.
     */
    public void onEventMainThread(Address address) {
        addressInfo = address;
        this.address.setText(address.getProvince() + " " + address.getCity());
    }

    /**
     * A list of strings replaces the grid contents. Each saved tag in oldData that is missing from
     * the new list is deleted on the server and dropped from oldData. Example: with oldData [a, b]
     * and list [a, c, ADD], b is deleted, and c is uploaded later by sendRequest as a new tag.
     */
    public void onEventMainThread(ArrayList<String> list) {
        data.clear();
        data.addAll(list);
        if (!CheckUtil.isNull(markList)) {
            for (UserMark userMark : markList) {
                if (!data.contains(userMark.title) && oldData.contains(userMark.title)) {
                    deleteUserMark(userMark.id);
                    oldData.remove(userMark.title);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Built on first use and then reused. The picked text goes straight into the sex view, which
     * sendRequest later maps to 0 or 1.
     */
    private void openSexDialog() {
        if (sexSelectDialog == null) {
            sexSelectDialog = new SexSelectDialog(context, R.layout.dialog_sex_select);
            sexSelectDialog.setOnListener(new SexSelectDialog.OnListener() {
                @Override
                public void callBack(String sexStr) {
                    sex.setText(sexStr);
                }
            });
        }
        sexSelectDialog.show();
    }

    private void initCloudAddView() {
        // 'ADD' is a marker entry, not a tag: onItemClick opens the label screen for it, and
        // sendRequest skips it.
        data.add("ADD");
        adapter.notifyDataSetChanged();
    }

    /**
     * Uploads the resized avatar. On success the returned URL goes to ChartManager and to
     * preferences under 'avatar', MAIN_USER_INFO is set to true, and head shows the URL without
     * the placeholder options.
     */
    private void savePhoto(Bitmap photo) {
        showLoadingDialog();
        MineApi.getInstance().upLoad(photo, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                String url = jsonResponse.getData();
                ChartManager.getInstance().avatart = url;
                preference.putString("avatar", url);
                Contants.MAIN_USER_INFO = true;
                ImageLoader.getInstance().displayImage(url, head);
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.status);
            }
        });
    }

    /**
     * Comma-joined new tags built by the last sendRequest and read by its success callback.
     */
    private String tags;

    /**
     * Checks run in order and stop at the first failure with a toast: the nickname must be present
     * and at most 10 characters, sex must be chosen, the age must be present, pass
     * CheckUtil.checkNum with 1 and 100, and be at most 3 characters, and an address must be
     * chosen.
     */
    private void sendRequest() {
        if (CheckUtil.isNull(nikeName.getText().toString())) {
            showToast("请填写呢称");
        } else if (nikeName.getText().toString().length() > 10) {
            showToast("昵称应在1~10个字符之间");
        } else if (CheckUtil.isNull(sex.getText().toString())) {
            showToast("请选择性别");
        } else if (CheckUtil.isNull(age.getText().toString())) {
            showToast("请填写年龄");
        } else if (!CheckUtil.checkNum(age.getText().toString(),1,100) || age.getText().toString().length() > 3){
            showToast("请输入正确的年龄");
        } else if(CheckUtil.isNull(address.getText().toString())){
            showToast("请选择地址");
        }else {
            // New tags are those in data but not in oldData, joined with commas and skipping
            // 'ADD'. Example: data [a, b, c, ADD] and oldData [a] give tags 'b,c'. If nothing is
            // new, tags stays empty.
            ArrayList<String> newTags = new ArrayList<>(data);
            newTags.removeAll(oldData);
            tags = "";
            if (!CheckUtil.isNull(newTags)) {
                for (String tag : newTags) {
                    if (!CheckUtil.checkEquels("ADD", tag)) {
                        if (CheckUtil.isNull(tags)) {
                            tags = tag;
                        } else {
                            tags += "," + tag;
                        }
                    }
                }
            }
            showLoadingDialog();
            // Sex '男' is sent as 0 and any other text as 1. The address text passed the earlier
            // check, so province and city come from addressInfo, which must be set by then.
            MineApi.getInstance().updateData(nikeName.getText().toString(),
                    CheckUtil.checkEquels(sex.getText().toString(),"男")?0:1,
                    CheckUtil.isNull(address.getText().toString())?"":addressInfo.getProvince(),
                    CheckUtil.isNull(address.getText().toString())?"":addressInfo.getCity(),
                    "",age.getText().toString(),
                    new GsonRequest.GsonListener<JsonResponse>() {
                        @Override
                        public void onSuccessResponse(JsonResponse jsonResponse) {
                            preference.putString("nike_name", nikeName.getText().toString());
                            preference.putInt("sex", CheckUtil.checkEquels(sex.getText().toString(), "男") ? 0 : 1);
                            // Integer.valueOf strips leading zeros before storing, so '07' is
                            // saved as '7'.
                            preference.putString("age", "" + Integer.valueOf(age.getText().toString()));
                            Contants.MAIN_USER_INFO = true;
                            // Posts the string 'refresh_group' on EventBus to subscribers of
                            // String events.
                            EventBus.getDefault().post("refresh_group");
                            // With new tags the loading dialog stays up, and the chain from
                            // getMarkGroup to addUserMark finishes the screen. Without new tags it
                            // finishes here.
                            if (!CheckUtil.isNull(tags)) {
                                getMarkGroup(tags);
                                return;
                            }
                            hideLoadingDialog();
                            finishActivity();
                        }

                        @Override
                        public void onFailResponse(JsonResponse jsonResponse) {
                            showRequestToast(jsonResponse.getStatus());
                        }
                    });

        }
    }

    private void finishActivity() {
        if (firstIn) {
            openActivity(MainActivity.class, null);
        } else {
            finish();
        }
    }

    private void openPhotoDialog() {
        if (pickUpDialog == null) {
            pickUpDialog = new PhotoPickUpDialog(context, R.layout.dialog_photo_pickup);
            pickUpDialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object isPhoto) {
                    // The callback value is cast to Boolean: true picks an image through
                    // pickUpPhoto, and false opens the camera.
                    if ((Boolean) isPhoto) {
                        pickUpPhoto();
                    } else {
                        openCamera();
                    }
                }

                @Override
                public void cancel(Object returnData) {

                }
            });

        }
        pickUpDialog.show();
    }

    private void getMarkGroup(final String tags) {
        long uid = preference.getLong("uid");
        UserApi.getInstance().getMarkGroup(uid, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                List<MarkGroup> list = jsonResponse.getData(new TypeToken<ArrayList<MarkGroup>>() {
                });
                // -1 means no group has the wanted title. In that case the new tags are not saved,
                // and the screen still finishes.
                long groupId = -1;
                for (MarkGroup markGroup : list) {
                    if ("交友标签".equals(markGroup.title)) {
                        groupId = markGroup.id;
                        break;
                    }
                }
                if (groupId != -1) {
                    addUserMark(groupId, tags);
                } else {
                    hideLoadingDialog();
                    finishActivity();
                }
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.status);
            }
        });
    }

    private void addUserMark(long groupId, String tags) {
        long uid = preference.getLong("uid");
        // All new tags go in one call as the comma-joined string, and the current uid is passed as
        // text in both id slots.
        UserApi.getInstance().addUserMarkLogin(groupId, tags, 1, 1, "" + uid, "" + uid, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                finishActivity();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.status);
            }
        });
    }

    /**
     * Each deletion shows the loading dialog and hides it on success. Calls are not awaited, so
     * several can run at once from onItemClick or the list event.
     */
    private void deleteUserMark(long userMarkId) {
        showLoadingDialog();
        UserApi.getInstance().deleteUserMark(userMarkId, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.status);
            }
        });
    }

}
