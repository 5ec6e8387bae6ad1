/*
 * Shows a user's profile. On start it reads the target uid and an entry flag from the intent, then
 * fetches the user's details and, chained after them, the user's mark groups, filling the header,
 * remark, voice clip, image carousel and tag views. One loading dialog stays up until both
 * requests have reported back, which userinfoStatus and labelStatus track. Clicks go through
 * onClick to chat, follow or unfollow, remark editing and per-user content screens, while the
 * right icon opens a ListPickup whose choices return through selectBtn. Following, unfollowing,
 * restoring from the blacklist and a changed remark all end by refetching the profile, while
 * adding to the blacklist closes the screen.
 */
package syvatix.com.chart.bottom.function;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.JsonUtil;
import com.zenlelin.library.view.CircleImageView;
import com.zenlelin.library.viewPageCycle.CycleViewPager;
import com.zenlelin.opp.im.tool.chart.Relation;
import com.zenlelin.opp.im.tool.chart.User;
import com.github.lzyzsd.randomcolor.RandomColor;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.dialog.BlackListDialog;
import syvatix.com.chart.dialog.ListPickup;
import syvatix.com.chart.dialog.RestoreDialog;
import syvatix.com.chart.msg.ChartActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.discussion.DiscussionMainActivity;
import syvatix.com.syvatix_android.activity.drip.DripMainActivity;
import syvatix.com.syvatix_android.activity.free.FreeMainActivity;
import syvatix.com.syvatix_android.activity.vent.VentMainActivity;
import syvatix.com.syvatix_android.adapter.user.UserAdapter;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.api.SearchApi;
import syvatix.com.syvatix_android.api.UserApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.MarkGroup;
import syvatix.com.syvatix_android.utils.CommonUtil;
import syvatix.com.syvatix_android.utils.Contants;
import syvatix.com.syvatix_android.utils.DialogLoading;
import syvatix.com.syvatix_android.view.NExpandableListView;
import syvatix.com.syvatix_android.view.mark.MarkGroupView;

/**
 * 用戶信息詳情頁面
 */

public class UserInfoActivity extends FrameActivity implements ListPickup.ClickListener {

    @InjectView(R.id.iv_left_back)
    public ImageView ivBack;
    @InjectView(R.id.tv_middle_title)
    public TextView tvTitle;
    @InjectView(R.id.iv_right)
    public ImageView ivFunction;
    @InjectView(R.id.iv_bg)
    public ImageView ivBg;
    @InjectView(R.id.cv_play_audio)
    public CirclePlayAudioWidget cvPlayAudio;
    @InjectView(R.id.cv_head)
    public CircleImageView cvHead;
    @InjectView(R.id.tv_remark_name)
    public TextView tvRemarkName;
    @InjectView(R.id.tv_original_name)
    public TextView tvOriginalName;
    @InjectView(R.id.tv_num)
    public TextView tvNum;
    @InjectView(R.id.iv_attention)
    public ImageView ivAttention;
    @InjectView(R.id.rl_set_remark)
    public RelativeLayout rlSetRemark;
    @InjectView(R.id.rl_drip)
    public RelativeLayout tlDrip;
    @InjectView(R.id.listView)
    public NExpandableListView listView;
    @InjectView(R.id.reply_layout)
    public LinearLayout reply_layout;
    /**
     * Not injected: initComponent looks it up in the fragment manager after the layout is set.
     */
    public CycleViewPager cycleViewPager;

    @InjectView(R.id.sex)
    TextView sex;
    @InjectView(R.id.markGroupView)
    MarkGroupView markGroupView;

    /**
     * Read from the intent in init, defaulting to 1 when the extra is absent. Every request and
     * every screen opened from here uses it.
     */
    private long uid;
    /**
     * False hides the right-hand function icon and the remark row in init. It also makes the back
     * button post the loaded user as a sticky event.
     */
    private boolean isFromFriend;
    /**
     * True when either friend flag on the loaded user is set. It is passed to markGroupView.init,
     * so it must be set before the mark groups are drawn.
     */
    private boolean isEachAdd;
    private DisplayImageOptions headOptions;
    private DisplayImageOptions bgOptions;
    /**
     * The adapter and markGroupView both read this one list. getMarkGroup refills it in place
     * instead of replacing it.
     */
    private List<MarkGroup> markGroups;
    private UserAdapter adapter;
    private DialogLoading loading;
    private User user;
    private String urlStr;
    public RandomColor randomColor;
    /**
     * Rebuilt on each profile load as a RestoreDialog or a BlackListDialog, depending on the
     * blacklist flag. It stays null until the first load succeeds, so the right icon does nothing
     * before then.
     */
    private ListPickup pickup;
    private String remark_id;
    private Relation relation;
    private final String TAG = "UserInfoActivity";

    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_user_info);
        // The carousel fragment can only be found once setContentView has inflated the layout that
        // holds it.
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        // The sex view must already be bound when this runs, or this line throws.
        sex.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // init must run before the request because it sets uid and creates the loading dialog that
        // getUserInfoFromNet shows.
        init();
        getUserInfoFromNet(uid);
    }

    @Override
    protected void initListener() {
        reply_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化
     */
    private void init() {
        // With no "uid" extra the screen loads user 1 rather than failing.
        uid = getIntent().getLongExtra("uid", 1);
        isFromFriend = getIntent().getBooleanExtra("from", true);
        if (!isFromFriend) {
            // When not opened from a friend, the options icon and the remark row are hidden. A
            // later profile load can make the remark row visible again.
            ivFunction.setVisibility(View.GONE);
            rlSetRemark.setVisibility(View.GONE);
        } else {
            ivFunction.setVisibility(View.VISIBLE);
        }
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("用户资料");
        tvTitle.setVisibility(View.VISIBLE);
        loading = new DialogLoading(this);
        randomColor = new RandomColor();
        // Both option sets show a placeholder while loading and on an empty or failed URL, and
        // cache images in memory and on disk.
        headOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(com.zenlelin.opp.im.R.drawable.im_syvatix_head).showImageOnLoading(com.zenlelin.opp.im.R.drawable.im_syvatix_head)
                .showImageOnFail(com.zenlelin.opp.im.R.drawable.im_syvatix_head)
                .cacheInMemory(true).cacheOnDisk(true).build();
        bgOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.img_bg)
                .showImageOnLoading(R.drawable.img_bg)
                .showImageOnFail(R.drawable.img_bg)
                .cacheInMemory(true).cacheOnDisk(true).build();
        //初始化为空白数据
        markGroups = new ArrayList<>();
        // The adapter is given the markGroups list created just above, which is why getMarkGroup
        // refills that list instead of assigning a new one.
        adapter = new UserAdapter(context, markGroups, false, uid);
        adapter.setHidePermission(true);
        adapter.setHideAdd(true);
    }

    @OnClick({R.id.iv_left_back, R.id.reply_layout, R.id.layout_free, R.id.rl_roar, R.id.cv_play_audio, R.id.iv_attention, R.id.rl_set_remark, R.id.rl_drip, R.id.rl_discussion, R.id.iv_right})
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_left_back:
                //返回按鈕
                if (!isFromFriend && user != null) {
                    EventBus.getDefault().postSticky(user);
                }
                finish();
                // The carousel is torn down explicitly here after finish() is called.
                cycleViewPager.onDestroy();
                break;
            case R.id.reply_layout://發消息，進入聊天
                if (!CheckUtil.isNull(user)) {
                    Intent intentChat = new Intent(context, ChartActivity.class);
                    Bundle bundleChat = new Bundle();
                    bundleChat.putLong("uid", Long.valueOf(user.getUid()));
                    bundleChat.putString("username", user.getHid());
                    bundleChat.putString("nickname", user.getNickname());
                    // Uses avatar when it is present and otherwise falls back to avatarUrl.
                    // chartType 1 is passed to the chat screen unchanged.
                    bundleChat.putString("avatar", CheckUtil.isNull(user.getAvatar()) ? user.getAvatarUrl() : user.getAvatar());
                    bundleChat.putInt("chartType", 1);
                    intentChat.putExtras(bundleChat);
                    context.startActivity(intentChat);
                }
                break;
            case R.id.cv_play_audio:
                Log.i(TAG, "播放音频按钮");
                break;
            case R.id.iv_attention://关注
                attention(uid);
                break;
            case R.id.rl_drip:
                bundle.putLong("uid", uid);
                openActivityNotClose(DripMainActivity.class, bundle);
                break;
            case R.id.rl_roar:
                bundle.putLong("uid", uid);
                openActivityNotClose(VentMainActivity.class, bundle);
                break;
            case R.id.rl_discussion:
                bundle.putLong("uid", uid);
                openActivityNotClose(DiscussionMainActivity.class, bundle);
                break;
            case R.id.layout_free:
                bundle.putLong("uid", uid);
                openActivityNotClose(FreeMainActivity.class, bundle);
                break;
            case R.id.rl_set_remark://设置备注
                // Before the profile has loaded there is no relation to edit, so the click is
                // ignored.
                if (CheckUtil.isNull(user)) {
                    break;
                }
                Intent intent = new Intent(this, AddRemarkActivity.class);
                Relation relation = user.getRelation();
                if (!CheckUtil.isNull(relation)) {
                    String relationJson = JsonUtil.toJson(relation);
                    bundle.putString("relationJson", relationJson);
                }
                intent.putExtras(bundle);
                // Request code 0. onActivityResult ignores the code and refetches whenever the
                // result carries is_change=true.
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_right:
                if (pickup != null) {
                    pickup.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void selectBtn(int selectId) {
        switch (selectId) {
            case 0:
                //推荐名片
                Bundle bundleCard = new Bundle();
                if (!CheckUtil.isNull(user)) {
                    bundleCard.putString("avatar", user.getAvatarUrl());
                    bundleCard.putString("nickName", user.getNickname());
                    // The uid is passed as a String here, while the report screen receives it as a
                    // long.
                    bundleCard.putString("uid", uid + "");
                    openActivityNotClose(CardContactsSelectActivity.class, bundleCard);
                } else {
                    showToast("用户信息加载失败");
                }
                break;
            case 1:
                //举报
                Bundle bundle = new Bundle();
                bundle.putLong("uid", uid);
                openActivityNotClose(ReportActivity.class, bundle);
                break;
            case 2:
                //已拉黑则恢复，否则拉黑
                if (user.isBlacklist()) {
                    removeFromBlackList(uid);
                } else {
                    addToBlackList(uid);
                }
                break;
            case 3:
                //创建快捷方式
                Bundle shortCutBundle = new Bundle();
                shortCutBundle.putLong("uid", Long.valueOf(user.getUid()));
                shortCutBundle.putString("username", user.getHid());
                shortCutBundle.putString("nickname", user.getNickname());
                shortCutBundle.putString("avatar", user.getAvatarUrl());
                // The shortcut falls back to a fixed label when the nickname is empty, and it
                // reopens this activity with the bundle above as its extras.
                ShortcutUtil.getInstance(this).addShortcut(CheckUtil.isNull(user.getNickname()) ? "出处" : user.getNickname(),
                        UserInfoActivity.class,
                        com.zenlelin.opp.im.R.mipmap.app_icon,
                        shortCutBundle);
                Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        pickup.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getMarkGroup sets this flag back to true on every success, so the sequence runs: a
        // successful load sets it true, the next resume refetches and clears it, and that fetch
        // sets it true again. In effect, every resume after a successful load refetches the marks.
        if (Contants.UPDATEMARKS) {
            getMarkGroup(uid);
            Contants.UPDATEMARKS = false;
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        // Only the "refresh_group" event is handled, and any other event is ignored. The dialog it
        // shows closes when getMarkGroup finishes, provided both status flags are already true.
        if (CheckUtil.checkEquels(event, "refresh_group")) {
            loading.show();
            getMarkGroup(uid);
        }
    }

    /**
     * 获取随机颜色
     */
    private String getRandomColor() {
        // For example, the int -13408615 becomes "ff336699", giving "#ff336699". A value with a
        // zero high byte produces fewer than eight hex digits, because toHexString drops leading
        // zeros.
        String str = Integer.toHexString(randomColor.randomColor());
        return "#" + str;
    }

    /**
     * These two flags gate the shared loading dialog. Each request sets its flag when it ends,
     * whether it succeeds or fails, and the dialog closes only once both are true.
     */
    private boolean userinfoStatus;
    private boolean labelStatus;

    /**
     * 获取用户信息
     */
    private void getUserInfoFromNet(final long uid) {
        // Both flags are cleared so that a reload, for example after a follow, waits for the new
        // marks request and not for the previous one.
        userinfoStatus = false;
        labelStatus = false;
        loading.show();
        UserApi.getInstance().userDetail(uid, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                userinfoStatus = true;
                // The whole screen is drawn from this parsed user, and every later click handler
                // reads it.
                user = response.getData(User.class);
                relation = user.getRelation();
                ImageLoader.getInstance().displayImage(user.getAvatarUrl(), cvHead, headOptions);
                tvOriginalName.setText("(" + user.getNickname() + ")");
                tvNum.setText(user.getUserno());
                sex.setText(user.getAge() + "岁");
                if (user.getSex() == 0) {
                    sex.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.boy_a1), null, null, null);
                } else {
                    sex.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.girl_a1), null, null, null);
                }
                // Viewing one's own profile hides the follow button and the remark name, and shows
                // the nickname without brackets.
                if (CheckUtil.checkEquels(uid, preference.getLong("uid"))) {
                    ivAttention.setVisibility(View.GONE);
                    tvRemarkName.setVisibility(View.GONE);
                    tvOriginalName.setText(user.getNickname());
                } else {
                    ivAttention.setVisibility(View.VISIBLE);
                }
                // The follow icon and the remark row follow ismFriends: the cancel icon with the
                // row shown, or the add icon with the row hidden.
                if (user.ismFriends()) {
                    ivAttention.setImageResource(R.drawable.cancel);
                    rlSetRemark.setVisibility(View.VISIBLE);
                } else {
                    ivAttention.setImageResource(R.drawable.addto);
                    rlSetRemark.setVisibility(View.GONE);
                }
                if (!CheckUtil.isNull(relation)) {
                    //设置备注
                    if (!CheckUtil.isNull(relation.getNote())) {
                        tvRemarkName.setText(relation.getNote());
                        tvRemarkName.setVisibility(View.VISIBLE);
                    } else {
                        tvRemarkName.setVisibility(View.GONE);
                        tvOriginalName.setText(user.getNickname());
                    }
                    // Kept in a field so that a later successful follow can restore the voice clip
                    // without refetching.
                    urlStr = relation.getVoiceUrl();

                    if (CheckUtil.isNull(urlStr)) {
                        cvPlayAudio.setVisibility(View.GONE);
                    } else {
                        cvPlayAudio.setVisibility(View.VISIBLE);
                        cvPlayAudio.setUrl(urlStr, "");
                    }
                    remark_id = user.getRelation().getId();
                    CommonUtil.getInstance(context).initCycleView(relation.getImageUrl(), cycleViewPager);
                } else {
                    cvPlayAudio.setVisibility(View.GONE);
                    // Without a relation the carousel is still initialised, with an empty image
                    // URL.
                    CommonUtil.getInstance(context).initCycleView("", cycleViewPager);
                }

                if (user.ismFriends() || user.isfFriends()) {
                    adapter.setEachFocusAdd(true);
                    isEachAdd = true;
                } else {
                    adapter.setEachFocusAdd(false);
                    isEachAdd = false;
                }
                adapter.notifyDataSetChanged();
                // On a first load labelStatus is still false here, so the dialog stays up until
                // getMarkGroup, started at the end of this method, reports back.
                if (!CheckUtil.isNull(loading) && loading.isShowing() && labelStatus && userinfoStatus) {
                    loading.dismiss();
                }
                // Blacklisted users lose the message bar and the follow button, and get the
                // restore dialog instead of the blacklist dialog.
                if (user.isBlacklist()) {
                    pickup = new RestoreDialog(context);
                    reply_layout.setVisibility(View.GONE);
                    ivAttention.setVisibility(View.INVISIBLE);
                } else {
                    pickup = new BlackListDialog(context);
                    ivAttention.setVisibility(View.VISIBLE);
                    reply_layout.setVisibility(View.VISIBLE);
                }
                // selectBtn is reached only through this listener, and it is registered again on
                // each newly built dialog.
                pickup.setClickListener(UserInfoActivity.this);
                // The marks request starts only after isEachAdd has been set, because
                // markGroupView.init reads it.
                getMarkGroup(uid);
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                // A failure still counts as finished. No marks request follows it, so the marks
                // count as finished too and the dialog can close.
                userinfoStatus = true;
                labelStatus = true;
                if (!CheckUtil.isNull(loading) && loading.isShowing() && labelStatus && userinfoStatus) {
                    loading.dismiss();
                }
            }
        });
    }

    /**
     * 获取标签信息
     */
    private void getMarkGroup(final long uid) {
        UserApi.getInstance().getMarkGroup(uid, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                labelStatus = true;
                // The local list shadows the field, hence the qualified
                // UserInfoActivity.this.markGroups on the next lines.
                List<MarkGroup> markGroups = response.getData(new TypeToken<ArrayList<MarkGroup>>() {
                });
                // Clearing and refilling the same list keeps the adapter's reference valid.
                UserInfoActivity.this.markGroups.clear();
                UserInfoActivity.this.markGroups.addAll(markGroups);
                Contants.UPDATEMARKS = true;
                adapter.setHidePermission(true);
                adapter.setHideAdd(true);

                // Redraws the tag view from the refreshed list, using the mutual-follow state
                // computed by the last profile load.
                markGroupView.init(UserInfoActivity.this.markGroups, true, true, isEachAdd, false, uid);

                if (!CheckUtil.isNull(loading) && loading.isShowing() && labelStatus && userinfoStatus) {
                    loading.dismiss();
                }
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                // A failed marks request still counts as finished, so the dialog is not left open.
                labelStatus = true;
                if (!CheckUtil.isNull(loading) && loading.isShowing() && labelStatus && userinfoStatus) {
                    loading.dismiss();
                }
            }
        });
    }

    /**
     * 关注
     */
    private void attention(final long uid) {
        // Nothing to follow or unfollow until the profile has loaded.
        if (CheckUtil.isNull(user)) {
            return;
        }
        //已关注则取消关注
        if (user.ismFriends()) {
            // Unfollows when the user is already followed. Otherwise a follow request is sent.
            unFocusData(uid);
        } else {
            loading.show();
            SearchApi.getInstance().addFriend(
                    uid,
                    new GsonRequest.GsonListener<JsonResponse>() {

                        @Override
                        public void onSuccessResponse(JsonResponse response) {
                            loading.dismiss();
                            Contants.CONTACTS_GROUP = true;
                            // The user and icon are updated locally first, and the profile refetch
                            // below then redraws everything from the server.
                            user.setmFriends(true);
                            ivAttention.setImageResource(R.drawable.cancel);
                            if (CheckUtil.isNull(urlStr)) {
                                cvPlayAudio.setVisibility(View.GONE);
                            } else {
                                cvPlayAudio.setVisibility(View.VISIBLE);
                                cvPlayAudio.setUrl(urlStr, "");
                            }
                            getUserInfoFromNet(uid);
                        }

                        @Override
                        public void onFailResponse(JsonResponse response) {
                            loading.dismiss();
                            // On failure the icon is reset to the add state and the user object is
                            // left unchanged.
                            ivAttention.setImageResource(R.drawable.addto);
                        }
                    });
        }
    }

    /**
     * 取消关注
     */
    private void unFocusData(final long uid) {
        loading.show();
        // The relation API takes the uid as a string, so the long is concatenated onto "".
        ReleationApi.getInstance().cancleFocus("" + uid,
                new GsonRequest.GsonListener<JsonResponse>() {

                    @Override
                    public void onSuccessResponse(JsonResponse response) {
                        loading.dismiss();
                        Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
                        ivAttention.setImageResource(R.drawable.addto);
                        user.setmFriends(false);
                        Contants.CONTACTS_GROUP = true;
                        cvPlayAudio.setVisibility(View.GONE);
                        // The refetch rebuilds the remark row, the carousel and the pickup for the
                        // unfollowed state.
                        getUserInfoFromNet(uid);
                    }

                    @Override
                    public void onFailResponse(JsonResponse response) {
                        loading.dismiss();
                        showRequestToast(response.getStatus());
                    }
                });
    }

    /**
     * 拉黑
     */
    private void addToBlackList(final long uid) {
        loading.show();
        ReleationApi.getInstance().addToBlackList("" + uid,
                new GsonRequest.GsonListener<JsonResponse>() {

                    @Override
                    public void onSuccessResponse(JsonResponse response) {
                        loading.dismiss();
                        Contants.CONTACTS_GROUP = true;
                        Toast.makeText(context, "拉黑成功", Toast.LENGTH_SHORT).show();
                        //直接退到上一个界面
                        EventBus.getDefault().post("black_list");
                        UserInfoActivity.this.finish();
                    }

                    @Override
                    public void onFailResponse(JsonResponse response) {
                        loading.dismiss();
                        showRequestToast(response.getStatus());
                    }
                });
    }

    /**
     * 取消拉黑
     */
    private void removeFromBlackList(final long uid) {
        loading.show();
        ReleationApi.getInstance().removeFromBlackList("" + uid,
                new GsonRequest.GsonListener<JsonResponse>() {

                    @Override
                    public void onSuccessResponse(JsonResponse response) {
                        loading.dismiss();
                        // A success callback can still carry a not-ok response, and that case
                        // reports failure without refetching.
                        if (response.isOk()) {
                            Contants.CONTACTS_GROUP = true;
                            Toast.makeText(context, "恢复成功", Toast.LENGTH_SHORT).show();
                            getUserInfoFromNet(uid);
                        } else {
                            Toast.makeText(context, "恢复失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailResponse(JsonResponse response) {
                        loading.dismiss();
                        Toast.makeText(context, "恢复失败", Toast.LENGTH_SHORT).show();
                    }
                });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent or a missing is_change extra leaves the screen as it is.
        if (!CheckUtil.isNull(data) && data.getBooleanExtra("is_change", false)) {
            getUserInfoFromNet(uid);
        }
    }
}
