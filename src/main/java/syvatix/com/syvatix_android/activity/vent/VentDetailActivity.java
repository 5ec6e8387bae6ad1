/*
 * Shows one vent post with its comment thread. The user can praise or dislike the post, comment or
 * reply, delete the post when they wrote it, and swipe comments to delete them. The post arrives
 * either as a serialized "data" extra or, when that is absent, is fetched by the "id" extra in
 * getDetail; both paths fill the list header through initListHead and then load comments. Network
 * actions go through sendRequest, keyed by int request codes, and their callbacks update
 * ventDetail, the header icons and the comment list. The shared timestamp acts as a paging cursor,
 * and TOCOMMENT/TOCOMMENT_ID hold the reply target chosen by tapping a comment.
 */
package syvatix.com.syvatix_android.activity.vent;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.adapter.BaseAdapterHelper;
import com.zenlelin.library.adapter.QuickAdapter;
import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.DateUtil;
import com.zenlelin.library.util.DisplayUtil;
import com.zenlelin.library.view.refreshlayout.RefreshLayout;
import com.zenlelin.library.view.refreshlayout.RefreshLayoutDirection;
import com.zenlelin.opp.im.widget.audio.AudioPlayWidget;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.VentApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.CommentDetail;
import syvatix.com.syvatix_android.bean.CommentList;
import syvatix.com.syvatix_android.bean.Praise;
import syvatix.com.syvatix_android.bean.VentDetail;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.emums.LoadType;
import syvatix.com.syvatix_android.utils.CommonUtil;
import syvatix.com.syvatix_android.utils.UniversalImageLoaderUtil;
import syvatix.com.syvatix_android.view.swipe.SwipeMenu;
import syvatix.com.syvatix_android.view.swipe.SwipeMenuCreator;
import syvatix.com.syvatix_android.view.swipe.SwipeMenuItem;
import syvatix.com.syvatix_android.view.swipe.SwipeMenuListView;

public class VentDetailActivity extends FrameActivity {
    @InjectView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.list)
    SwipeMenuListView listView;

    @InjectView(R.id.content)
    EditText input;
    @InjectView(R.id.send)
    TextView send;
    @InjectView(R.id.praise)
    ImageView praise;
    @InjectView(R.id.bad)
    ImageView bad;
    @InjectView(R.id.delete)
    ImageView delete;

    /**
     * Flat list of comments and replies from the latest comment response, filled by sortData and
     * read by position in the swipe-delete handler.
     */
    private List<CommentDetail> data;
    /**
     * Built on the first delete tap and reused on later taps.
     */
    private PromptDialog deleteDialog;
    //发送评论 #被评论的人id#
    private int TOCOMMENT = 0;
    //需要回复的评论ID
    private int TOCOMMENT_ID = 0;
    /**
     * Request codes dispatched by sendRequest; each value is distinct so the switch there can tell
     * them apart.
     */
    private final int PRAISE = 0;
    private final int DISPRAISE = 3;
    private final int COMMENTLIST = 1;
    private final int DETAIL = 4;
    private final int SEND = 2;
    /**
     * Created once in initData and kept across reloads; setAdapterData fills each row.
     */
    private QuickAdapter<CommentDetail> adapter;
    /**
     * These views live in the inflated list header rather than the activity layout, so
     * headFindView looks them up instead of the injector.
     */
    private ImageView head;
    private TextView name;
    private AudioPlayWidget playWidget;
    private TextView time;
    private ImageView doodle;
    private TextView content;
    /**
     * The post shown; it stays null until the "data" extra or getDetail supplies it, which is what
     * NullData checks.
     */
    private VentDetail ventDetail;
    /**
     * Paging cursor passed to getVentComment. It is set back to 0 whenever the thread is reloaded
     * from scratch (pull down, after posting or deleting a comment), and each successful response
     * replaces it with the timestamp the server returns.
     */
    private long timestamp = 0;

    /**
     * One handler for all five clicks, wired through the view injector.
     */
    @OnClick({R.id.back, R.id.send, R.id.delete, R.id.praise, R.id.bad})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // With no "id" extra the post came in as "data". The possibly updated ventDetail
                // (praise state, counts) is therefore posted as a sticky event, which EventBus
                // keeps for subscribers that register later.
                if (CheckUtil.isNull(getIntent().getStringExtra("id"))) {
                    EventBus.getDefault().postSticky(ventDetail);
                }
                finish();
                break;
            case R.id.send:
                sendRequest(SEND);
                break;
            case R.id.delete:
                openDeleteDialog();
                break;
            case R.id.praise:
                // Praise is sent only while the post is not disliked, and bad only while it is not
                // praised, so this screen cannot set both states.
                if (!NullData() && !ventDetail.isHasPress()) {
                    sendRequest(PRAISE);
                }
                break;
            case R.id.bad:
                if (!NullData() && !ventDetail.isHasPraise()) {
                    sendRequest(DISPRAISE);
                }
                break;
        }
    }

    private void openDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new PromptDialog(context);
            deleteDialog.setDialogType(1);
            deleteDialog.setCancleVisible(true);
            deleteDialog.setTitle("是否删除发泄详情");
            // Confirming the dialog runs deleteVent; cancelling does nothing.
            deleteDialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object returnData) {
                    deleteVent();
                }

                @Override
                public void cancel(Object returnData) {

                }
            });
        }
        deleteDialog.show();

    }

    private void deleteVent() {
        if (!NullData()) {
            showLoadingDialog();
            // The post id is sent as a string built from ventDetail.getId().
            VentApi.getInstance().deleteVentContent(ventDetail.getId() + "", new GsonRequest.GsonListener<JsonResponse>() {
                @Override
                public void onSuccessResponse(JsonResponse jsonResponse) {
                    hideLoadingDialog();
                    // RESULT_OK is set only when the screen was opened with the "data" extra,
                    // mirroring the back-button case. The "id" path just finishes.
                    if (CheckUtil.isNull(getIntent().getStringExtra("id"))) {
                        setResult(RESULT_OK);
                    }
                    finish();
                }

                @Override
                public void onFailResponse(JsonResponse jsonResponse) {
                    showRequestToast(jsonResponse.getStatus());
                }
            });
        }
    }

    /**
     * Returns true while ventDetail is still null; every action that reads the post checks it
     * first.
     */
    private boolean NullData() {
        if (CheckUtil.isNull(ventDetail)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * When no "data" extra is present, ventDetail stays null, which makes initData fetch the post
     * by id instead.
     */
    @Override
    protected void receiveDataFromPreActivity() {
        loadType = LoadType.AddAll;
        ventDetail = (VentDetail) getIntent().getExtras().getSerializable("data");
    }


    /**
     * Inflates the post header from item_vent_publish and keeps its child views in fields, so
     * initListHead and initListener can reach them.
     */
    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_drip_detail_2);
        setRefreshLayout(refreshLayout);
        View headView = View.inflate(context, R.layout.item_vent_publish, null);
        headFindView(headView);
        listView.addHeaderView(headView);

    }

    /**
     * The loading dialog shown here is hidden by getComment's success callback, which both
     * branches below eventually reach.
     */
    @Override
    protected void initData() {
        data = new ArrayList<>();
        if (CheckUtil.isNull(adapter)) {
            adapter = new QuickAdapter<CommentDetail>(context, R.layout.item_comment_content) {
                @Override
                protected void convert(BaseAdapterHelper helper, CommentDetail item) {
                    setAdapterData(helper, item);
                }
            };
        }
        listView.setAdapter(adapter);
        showLoadingDialog();
        // With no post yet, DETAIL fetches it, and its callback then fills the header and loads
        // comments. Otherwise both happen right away.
        if (CheckUtil.isNull(ventDetail)) {
            sendRequest(DETAIL);
        } else {
            initListHead();
            sendRequest(COMMENTLIST);
        }
        listView.setMenuCreator(initSwipeMenuCreator());

    }

    /**
     * Each row gets a single red "删除" item whose 90 dp width is converted to pixels for the screen
     * density. Its tap goes to the menu item listener set in initListener.
     */
    private SwipeMenuCreator initSwipeMenuCreator() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(DisplayUtil.dip2px(context, 90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        return creator;
    }

    private void initListHead() {
        if (!NullData()) {
            // The delete icon shows only when the post author's uid equals the "uid" stored in
            // preferences.
            if (CheckUtil.checkEquels(ventDetail.getUser().getUid(), preference.getLong("uid"))) {
                delete.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
            }
            content.setText(ventDetail.getContent());
            // createTime goes through Long.valueOf, so it must hold a numeric value.
            time.setText(DateUtil.getTimeDistance(Long.valueOf(ventDetail.getCreateTime())));
            name.setText(ventDetail.getUser().getNickname());
            ImageLoader.getInstance().displayImage(ventDetail.getUser().getAvatar(), head,
                    UniversalImageLoaderUtil.getInstance());
            setPraiseState(ventDetail.isHasPraise(), praise);
            setDispraiseState(ventDetail.isHasPress(), bad);
            // contentType 1 shows the drawing image. Any other value shows the audio player with
            // the file url and duration and clears the text.
            if (ventDetail.getContentType() == 1) {
                doodle.setVisibility(View.VISIBLE);
                playWidget.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(ventDetail.getFileUrl(), doodle);
            } else {
                doodle.setVisibility(View.GONE);
                playWidget.setVisibility(View.VISIBLE);
                playWidget.setUrl(ventDetail.getFileUrl(), ventDetail.durations);
                content.setText("");
            }
        }
    }

    @Override
    protected void initListener() {
        doodle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NullData()) {
                    return;
                }
                // Opens the drawing full screen as a one-image gallery starting at index 0.
                CommonUtil.openDisplayPhotoActivity(context, true,
                        new String[]{ventDetail.getFileUrl()}, 0 , R.drawable.default_image);

            }
        });
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull down restarts paging at timestamp 0 with ReplaceALL and re-enables loading
                // in both directions.
                timestamp = 0;
                loadType = LoadType.ReplaceALL;
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
                sendRequest(COMMENTLIST);
            }

            @Override
            public void onPullUpToRefresh() {
                // Pull up keeps the current timestamp with AddAll, so the request continues from
                // the last cursor.
                loadType = LoadType.AddAll;
                sendRequest(COMMENTLIST);
            }
        });
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NullData()) {
                    return;
                }
                // Opens the author's profile without closing this screen, passing the uid as a
                // long and from=false. The comment avatar handler does the same for the commenter.
                Bundle bundle = new Bundle();
                bundle.putLong("uid", Long.valueOf(ventDetail.getUser().getUid()));
                bundle.putBoolean("from", false);
                openActivityNotClose(UserInfoActivity.class, bundle);
            }
        });

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu,
                                        int index) {
                // Ignores positions past the end of data: with 3 entries, positions 0 to 2 delete
                // a comment and 3 does nothing.
                if ((data.size() - 1) >= position) {
                    CommentDetail detail = data.get(position);
                    deleteComment(detail.getId() + "");
                }
            }
        });

        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            // Refresh is disabled while a row is being swiped, so a horizontal swipe does not also
            // start a pull refresh. It is re-enabled when the swipe ends.
            @Override
            public void onSwipeStart(int position) {
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                refreshLayout.setEnabled(true);
            }
        });
    }

    /**
     * Single entry point for requests; a code that matches no case does nothing.
     */
    private void sendRequest(int requestType) {
        switch (requestType) {
            case PRAISE:
                // Type 1 asks for praise and 0 for dislike. The icon passed is the one setPraise
                // redraws on success.
                setPraise(1, ventDetail, praise);
                break;
            case DISPRAISE:
                setPraise(0, ventDetail, bad);
                break;
            case COMMENTLIST:
                getComment();
                break;
            case SEND:
                sendComment();
                break;
            case DETAIL:
                getDetail();
                break;
        }
    }

    /**
     * On success the thread is reloaded from timestamp 0 with ReplaceALL, so the removed comment
     * disappears and positions in data match the list again. Any failure is reported as missing
     * permission, whatever the status.
     */
    private void deleteComment(String replyId) {
        showLoadingDialog();
        VentApi.getInstance().deleteVentComment(replyId, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                showToast("评论删除成功");
                timestamp = 0;
                loadType = LoadType.ReplaceALL;
                sendRequest(COMMENTLIST);
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                showToast("您没有权限删除此评论");
            }
        });

    }

    /**
     * Reads the "id" extra directly. On success it fills ventDetail first, then the header, then
     * requests comments, so the NullData guards in those steps pass.
     */
    private void getDetail() {
        VentApi.getInstance().getVentDetail(
                getIntent().getStringExtra("id"), new GsonRequest.GsonListener<JsonResponse>() {
                    @Override
                    public void onSuccessResponse(JsonResponse jsonResponse) {
                        ventDetail = jsonResponse.getData(VentDetail.class);
                        initListHead();
                        sendRequest(COMMENTLIST);
                    }

                    @Override
                    public void onFailResponse(JsonResponse jsonResponse) {
                        showRequestToast(jsonResponse.status);
                    }
                });
    }

    private void sendComment() {
        // Empty input only shows a toast. With text, the comment is sent for this post together
        // with the current reply target.
        if (CheckUtil.isNull(input.getText().toString())) {
            showToast("请输入内容");
        } else {
            if (!NullData()) {
                showLoadingDialog();
                VentApi.getInstance().setVentComment(ventDetail.getId(), input.getText().toString(),
                        TOCOMMENT_ID, TOCOMMENT, new GsonRequest.GsonListener<JsonResponse>() {
                    @Override
                    public void onSuccessResponse(JsonResponse jsonResponse) {
                        hideLoadingDialog();
                        CommentDetail data = jsonResponse.getData(CommentDetail.class);
                        if (data != null) {
                            // The count comes from the returned comment, which keeps ventDetail in
                            // step for the sticky event posted on back.
                            ventDetail.setCommentCount(data.getCommentCount());
                            input.setText(null);
                            input.setHint(null);
                            timestamp = 0;
                            loadType = LoadType.ReplaceALL;
                            // The reply target returns to 0, its starting value, so the next send
                            // does not reuse it unless a name is tapped again.
                            TOCOMMENT = 0;
                            TOCOMMENT_ID = 0;
                            sendRequest(COMMENTLIST);
                        }
                    }

                    @Override
                    public void onFailResponse(JsonResponse jsonResponse) {
                        showRequestToast(jsonResponse.getStatus());
                    }
                });
            }
        }
    }

    /**
     * type selects which part of the Praise response is applied. 1 updates the praise icon, flag
     * and count; any other value updates the dislike ones. The icon follows the flag the server
     * returns, not the one requested.
     */
    private void setPraise(final int type, final VentDetail item, final ImageView view) {
        if (!NullData()) {
            showLoadingDialog();
            VentApi.getInstance().setVentPraise(type, item.getId(), new GsonRequest.GsonListener<JsonResponse>() {
                @Override
                public void onSuccessResponse(JsonResponse jsonResponse) {
                    hideLoadingDialog();
                    Praise data = jsonResponse.getData(Praise.class);
                    if (type == 1) {
                        setPraiseState(data.isHasPraise(), view);
                        ventDetail.setHasPraise(data.isHasPraise());
                        ventDetail.setPraiseCount(data.getPraiseCount());
                    } else {
                        setDispraiseState(data.isHasPress(), view);
                        ventDetail.setHasPress(data.isHasPress());
                        ventDetail.setPressCount(data.getPressCount());
                    }
                }

                @Override
                public void onFailResponse(JsonResponse jsonResponse) {
                    showRequestToast(jsonResponse.getStatus());
                }
            });
        }

    }

    /**
     * Shows the pressed icon when the flag is set and the normal icon otherwise; setPraiseState
     * does the same with the praise drawables.
     */
    private void setDispraiseState(boolean isHasPress, ImageView view) {
        if (isHasPress) {
            view.setImageResource(R.drawable.bad_press_1);
        } else {
            view.setImageResource(R.drawable.bad_normal_1);
        }
    }

    private void setPraiseState(boolean isHasPraise, ImageView view) {
        if (isHasPraise) {
            view.setImageResource(R.drawable.praise_press_2);
        } else {
            view.setImageResource(R.drawable.praise_normal_2);
        }
    }


    @Override
    public void refreshDatas() {
        super.refreshDatas();
    }

    private void getComment() {
        if (!NullData()) {
            VentApi.getInstance().getVentComment(ventDetail.getId(), timestamp,
                    new GsonRequest.GsonListener<JsonResponse>() {
                        @Override
                        public void onSuccessResponse(JsonResponse jsonResponse) {
                            CommentList commentList = jsonResponse.getData(CommentList.class);
                            // The returned timestamp becomes the cursor for the next pull-up
                            // request.
                            timestamp = Long.valueOf(commentList.getTimestamp());
                            // data is emptied before it is filled, so it holds only this
                            // response's comments and the swipe-delete positions refer to them.
                            data.clear();
                            sortData(commentList.getList());
                            setListViewStatus(adapter, data);
                            // The dialog is hidden only after the list is set, so it covers the
                            // whole load started by initData or an earlier action.
                            hideLoadingDialog();
                        }

                        @Override
                        public void onFailResponse(JsonResponse jsonResponse) {
                            showRequestToast(jsonResponse.getStatus());
                        }
                    });
        }
    }

    // Flattens comments and their nested replies into the list data
    private void sortData(List<CommentDetail> list) {
        // Flattens depth-first, adding each comment before its replies: A with replies B (which
        // has reply D) and C becomes A, B, D, C.
        for (CommentDetail detail : list) {
            data.add(detail);
            List<CommentDetail> subReply = detail.getSubReply();
            if (subReply.size() > 0) {
                sortData(subReply);
            }
        }
    }

    private void headFindView(View view) {
        // Hides the header's layout_bottom section, then keeps references to the header's child
        // views.
        view.findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        head = (ImageView) view.findViewById(R.id.home_item_iv_face);
        playWidget = (AudioPlayWidget) view.findViewById(R.id.play);
        name = (TextView) view.findViewById(R.id.home_item_tv_name);
        time = (TextView) view.findViewById(R.id.home_item_tv_time);
        doodle = (ImageView) view.findViewById(R.id.home_item_iv_img);
        content = (TextView) view.findViewById(R.id.content);
    }

    private void setAdapterData(BaseAdapterHelper helper, final CommentDetail item) {
        // The reply-label views show only when the comment answers another user, whose nickname
        // fills be_replay.
        if (CheckUtil.isNull(item.getReplyUser())) {
            helper.setVisible(R.id.be_replay, View.GONE);
            helper.setVisible(R.id.replay, View.GONE);
        } else {
            helper.setVisible(R.id.be_replay, View.VISIBLE);
            helper.setVisible(R.id.replay, View.VISIBLE);
            helper.setText(R.id.be_replay, item.getReplyUser().getNickname());
        }
        helper.setImageUrl(R.id.head, item.getUser().getAvatar(), UniversalImageLoaderUtil.getInstance())
                .setText(R.id.name, item.getUser().getNickname())
                .setText(R.id.content, item.getContent())
                .setText(R.id.time, DateUtil.getTimeDistance(item.getCreatetime()))
                .setOnClickListener(R.id.name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a commenter's name makes them the reply target: TOCOMMENT gets
                        // their uid and TOCOMMENT_ID this comment's id. The hint shows who is
                        // being answered until sendComment resets them.
                        TOCOMMENT = Integer.valueOf(item.getUser().getUid());
                        TOCOMMENT_ID = (int) item.getId();
                        input.setHint("回复：" + item.getUser().getNickname());
                    }
                })
                .setOnClickListener(R.id.head, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("uid", Long.valueOf(item.getUser().getUid()));
                        bundle.putBoolean("from", false);
                        openActivityNotClose(UserInfoActivity.class, bundle);
                    }
                })
                .setOnClickListener(R.id.be_replay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the replied-to name targets that user instead, but TOCOMMENT_ID
                        // still takes this comment's id.
                        TOCOMMENT = Integer.valueOf(item.getReplyUser().getUid());
                        TOCOMMENT_ID = (int) item.getId();
                        input.setHint("回复：" + item.getReplyUser().getNickname());
                    }
                });
    }
}
