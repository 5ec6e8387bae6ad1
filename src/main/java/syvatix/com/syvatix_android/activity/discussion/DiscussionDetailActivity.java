/*
 * Shows one discussion post with its comment thread and lets the user like, share or delete the
 * post, and post, reply to or delete comments. The post comes either as a serialized "data" extra
 * or is fetched by the "id" extra. Once the post is known, initListHead fills a list header and
 * getComment loads the comments. Every network action goes through sendRequest, which picks a
 * request by code. The shared state is detail, the timestamp cursor, the flattened data list and
 * the reply target (TOCOMMENT, TOCOMMENT_ID), and the request callbacks update all of them.
 */
package syvatix.com.syvatix_android.activity.discussion;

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
import com.zenlelin.library.view.NGridView;
import com.zenlelin.library.view.refreshlayout.RefreshLayout;
import com.zenlelin.library.view.refreshlayout.RefreshLayoutDirection;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.discussion.PictureAdapter;
import syvatix.com.syvatix_android.api.DiscussionApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.CommentDetail;
import syvatix.com.syvatix_android.bean.CommentList;
import syvatix.com.syvatix_android.bean.DiscussionDetail;
import syvatix.com.syvatix_android.bean.Praise;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.emums.LoadType;
import syvatix.com.syvatix_android.utils.SharedUtil;
import syvatix.com.syvatix_android.utils.UniversalImageLoaderUtil;
import syvatix.com.syvatix_android.view.swipe.SwipeMenu;
import syvatix.com.syvatix_android.view.swipe.SwipeMenuCreator;
import syvatix.com.syvatix_android.view.swipe.SwipeMenuItem;
import syvatix.com.syvatix_android.view.swipe.SwipeMenuListView;

public class DiscussionDetailActivity extends FrameActivity {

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
    @InjectView(R.id.share)
    ImageView share;

    /**
     * data holds every comment and nested reply in display order, as built by sortData. The
     * adapter draws each row through setAdapterData.
     */
    private QuickAdapter<CommentDetail> adapter;
    private List<CommentDetail> data;

    /**
     * These views belong to the header inflated in initComponent, not to the activity layout,
     * which is why they are found by hand and are not injected.
     */
    private ImageView head;
    private TextView name;
    private TextView time;
    private NGridView gridView;
    private TextView title;
    private TextView content;

    /**
     * Request codes that only sendRequest reads. Each one maps to exactly one request method.
     */
    private final int PRAISE = 0;
    private final int COMMENTLIST = 1;
    private final int SEND = 2;
    private final int DETAIL = 3;

    /**
     * Cursor passed to the comment list request. "0" asks for the list from the start, and each
     * successful response replaces it with the server's returned timestamp. It is reset to "0" on
     * pull-down, after sending a comment and after deleting one.
     */
    private String timestamp = "0";
    /**
     * Uid of the user being replied to, and the id of the comment the reply belongs to. Both stay
     * 0 until a name in a comment row is tapped, and go back to 0 after a successful send.
     */
    private int TOCOMMENT;
    private int TOCOMMENT_ID;

    /**
     * Null until it comes from the intent or from getDetail. NullData checks this field, so the
     * header, like and comment requests do nothing while it is unset.
     */
    private DiscussionDetail detail;
    /**
     * Defaults to 1 when the intent has no "from" extra. It is passed as the first argument of
     * every DiscussionApi call.
     */
    private int from = 1;
    private PictureAdapter gridviewAdapter;
    private List<String> gridviewData;
    private String[] urls;

    @OnClick({R.id.back,R.id.send,R.id.delete,R.id.share,R.id.praise})
    void onClicks(View v){
        // One handler for all clickable views bound by the injector, chosen by view id.
        switch (v.getId()){
            case R.id.back:
                // When the post arrived as "data" rather than by "id", the current detail is
                // posted as a sticky event before closing. That event includes any like state or
                // comment count changed here.
                if(CheckUtil.isNull(getIntent().getStringExtra("id"))){
                    EventBus.getDefault().postSticky(detail);
                }
                finish();
                break;
            case R.id.send:
                sendRequest(SEND);
                break;
            case R.id.delete:
                openDeleteDialog();
                break;
            case R.id.share:
                // Sharing is skipped while detail is still loading.
                if(detail != null)
                SharedUtil.share(this,"",detail.getImage(),detail.getTitle(),detail.getContent());
                break;
            case R.id.praise:
                sendRequest(PRAISE);
                break;
            default:
                break;
        }
    }

    private PromptDialog deleteDialog;
    /**
     * The dialog is built once, on first use, and shown again on later taps. Confirming it calls
     * deleteDiscussion, and cancelling does nothing.
     */
    private void openDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new PromptDialog(context);
            deleteDialog.setDialogType(1);
            deleteDialog.setCancleVisible(true);
            deleteDialog.setTitle("是否删除详情");
            deleteDialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object returnData) {
                    deleteDiscussion();
                }

                @Override
                public void cancel(Object returnData) {

                }
            });
        }
        deleteDialog.show();
    }

    private void deleteDiscussion() {
        if(NullData()) return;
        showLoadingDialog();
        // The id is sent as a string built from detail.getId().
        DiscussionApi.getInstance().deleteDiscussionContent(from, detail.getId() + "", new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                // RESULT_OK is set only when the screen was opened without an "id" extra. In every
                // case a successful delete closes the screen.
                if(CheckUtil.isNull(getIntent().getStringExtra("id")))
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }

    @Override
    protected void receiveDataFromPreActivity() {
        loadType = LoadType.AddAll;
        detail = (DiscussionDetail) getIntent().getExtras().getSerializable("data");
        from = getIntent().getIntExtra("from", 1);
    }

    @Override
    protected void initComponent() {
        // The header is inflated separately from the activity layout. Its bottom bar is hidden,
        // and it is added to the list as a header so it scrolls with the comments.
        setContentView(R.layout.activity_drip_detail_2);

        setRefreshLayout(refreshLayout);

        // The bad view is always hidden on this screen.
        bad.setVisibility(View.GONE);

        View view = View.inflate(context, R.layout.item_discussion_content2, null);
        view.findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        head = (ImageView) view.findViewById(R.id.home_item_iv_face);
        name = (TextView) view.findViewById(R.id.home_item_tv_name);
        time = (TextView) view.findViewById(R.id.home_item_tv_time);
        gridView = (NGridView) view.findViewById(R.id.gridView);
        title = (TextView) view.findViewById(R.id.title);
        content = (TextView) view.findViewById(R.id.content);
        listView.addHeaderView(view);
    }

    @Override
    protected void initData() {
        data = new ArrayList<>();

        // The adapter is created only if it does not exist yet, but data is always replaced by a
        // new empty list.
        if (CheckUtil.isNull(adapter)) {
            adapter = new QuickAdapter<CommentDetail>(context, R.layout.item_comment_content) {
                @Override
                protected void convert(BaseAdapterHelper helper, CommentDetail item) {
                    setAdapterData(helper, item);
                }
            };
        }
        listView.setAdapter(adapter);
        // The loading dialog opened here is closed in getComment's success callback once the first
        // comment page arrives.
        showLoadingDialog();
        // Without a post, the flow is getDetail, then initListHead, then COMMENTLIST. With a post
        // from the intent, the header is filled at once and only the comments are requested.
        if (CheckUtil.isNull(detail)) {
            sendRequest(DETAIL);
        } else {
            initListHead();
            sendRequest(COMMENTLIST);
        }
        listView.setMenuCreator(initSwipeMenuCreator());
    }

    @Override
    protected void initListener() {

        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down restarts from timestamp "0" with LoadType.ReplaceALL and sets both
                // pull directions. Pull-up keeps the current timestamp and uses LoadType.AddAll.
                timestamp = "0";
                loadType = LoadType.ReplaceALL;
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
                sendRequest(COMMENTLIST);
            }

            @Override
            public void onPullUpToRefresh() {
                loadType = LoadType.AddAll;
                sendRequest(COMMENTLIST);
            }
        });

        // Opens the profile of the post's author, with "from" set to false. Taps before detail is
        // loaded are ignored.
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null) {
                    Bundle bundle=new Bundle();
                    bundle.putLong("uid", Long.valueOf(detail.getUser().getUid()));
                    bundle.putBoolean("from",false);
                    openActivityNotClose(UserInfoActivity.class, bundle);
                }
            }
        });

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Only positions within the flattened data list are deleted, so a position past
                // its end does nothing.
                if (data.size() - 1 >= position) {
                    CommentDetail detail = data.get(position);
                    deleteComment(detail.getId() + "");
                }


            }
        });

        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // swipe start
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
                refreshLayout.setEnabled(true);
            }
        });
    }

    /**
     * Each row's swipe menu has one delete item, 90 dp wide, with white 16-size text on a red
     * background. Tapping it leads to deleteComment through the menu item listener.
     */
    private SwipeMenuCreator initSwipeMenuCreator() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DisplayUtil.dip2px(context, 90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        return creator;
    }

    private void initListHead() {
        if (NullData()) return;
        // The delete button shows only when the author's uid equals the "uid" stored in
        // preferences.
        if (CheckUtil.checkEquels(detail.getUser().getUid(), preference.getLong("uid"))) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
        content.setText(detail.getContent());
        title.setText(detail.getTitle());
        time.setText(DateUtil.getTimeDistance(detail.getCreateTime()));
        name.setText(detail.getUser().getNickname());
        ImageLoader.getInstance().displayImage(detail.getUser().getAvatar(), head, UniversalImageLoaderUtil.getInstance());
        setPraiseState(detail.isHasPraise(), praise);
        // The image field is a comma-separated list, so "a.jpg,b.jpg" gives two grid cells. With
        // no image the grid is hidden.
        if(!CheckUtil.isNull(detail.getImage())) {
            gridView.setVisibility(View.VISIBLE);
            gridviewData=new ArrayList<>();
            String[] urls = detail.getImage().split(",");
            for (int i = 0; i < urls.length; i++) {
                gridviewData.add(urls[i]);
            }
            gridviewAdapter = new PictureAdapter(context, gridviewData);
            gridView.setAdapter(gridviewAdapter);
        }else{
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * Codes other than the four constants do nothing.
     */
    private void sendRequest(int type) {
        switch (type) {
            case PRAISE:
                setPraise(detail, praise);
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

    private void getDetail() {
        DiscussionApi.getInstance().getDiscussionDetail(from, getIntent().getStringExtra("id"), new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                // A successful fetch sets detail, fills the header and then loads the first
                // comment page. On failure only a toast is shown.
                detail = jsonResponse.getData(DiscussionDetail.class);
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
        // Empty input shows a toast and sends nothing. The reply target fields go out as they are,
        // so with both at 0 the comment is posted to the post itself.
        if (CheckUtil.isNull(input.getText().toString())) {
            showToast("请输入内容");
            return;
        }
        if (NullData()) return;
        showLoadingDialog();
        DiscussionApi.getInstance().setDiscussisonComment(from, detail.getId(), input.getText().toString(),
                TOCOMMENT_ID, TOCOMMENT, new GsonRequest.GsonListener<JsonResponse>() {
                    @Override
                    public void onSuccessResponse(JsonResponse jsonResponse) {
                        hideLoadingDialog();
                        CommentDetail data = jsonResponse.getData(CommentDetail.class);
                        // The comment count comes back with the new comment and is copied onto
                        // detail, so the sticky event posted on back carries the new count.
                        detail.setCommentCount(data.getCommentCount());
                        // Clearing the hint removes the reply prompt set by tapping a name. The
                        // list is then reloaded from the start.
                        input.setText(null);
                        input.setHint(null);
                        timestamp = "0";
                        loadType = LoadType.ReplaceALL;

                        TOCOMMENT = 0;
                        TOCOMMENT_ID = 0;
                        sendRequest(COMMENTLIST);
                    }

                    @Override
                    public void onFailResponse(JsonResponse jsonResponse) {
                        showRequestToast(jsonResponse.getStatus());
                    }
                });
    }

    private void setPraise(DiscussionDetail item, final ImageView view) {
        if (NullData()) return;
        showLoadingDialog();
        // The server's response decides the like state and count, and both the icon and detail are
        // updated from it. Each tap sends a request, and nothing is flipped locally first.
        DiscussionApi.getInstance().setDiscussisonPraise(from, item.getId(), new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                Praise data = jsonResponse.getData(Praise.class);
                setPraiseState(data.isHasPraise(), view);

                detail.setHasPraise(data.isHasPraise());
                detail.setPraiseCount(data.getPraiseCount());
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }

    /**
     * Picks the pressed or normal icon for the given like state.
     */
    private void setPraiseState(boolean isHasPraise, ImageView view) {
        if (isHasPraise) {
            view.setImageResource(R.drawable.praise_press_2);
        } else {
            view.setImageResource(R.drawable.praise_normal_2);
        }
    }

    private void getComment() {
        if (NullData()) return;
        // Every successful response clears data before refilling it, so data holds exactly the
        // returned page flattened. setListViewStatus then updates the adapter from it.
        DiscussionApi.getInstance().getDiscussisonCommentList(from, detail.getId(), timestamp, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                CommentList commentList = jsonResponse.getData(CommentList.class);
                timestamp = commentList.getTimestamp();
                data.clear();
                sortData(commentList.getList());
                setListViewStatus(adapter, data);
                hideLoadingDialog();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }

    private void sortData(List<CommentDetail> list) {
        // Depth-first flattening: each comment is followed straight away by its replies and their
        // replies. For example, A with replies B (which has reply C) and D gives A, B, C, D. Each
        // comment's getSubReply() must be non-null, because size() is called on it.
        for (CommentDetail comment : list) {
            data.add(comment);
            List<CommentDetail> subReply = comment.getSubReply();
            if (subReply.size() > 0) {
                sortData(subReply);
            }
        }
    }

    private void deleteComment(String replyId) {
        showLoadingDialog();
        // On success the whole comment list is reloaded from timestamp "0". On failure the same
        // no-permission toast shows whatever the response status.
        DiscussionApi.getInstance().deleteComment(from, replyId, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                showToast("评论删除成功");
                timestamp = "0";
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

    private boolean NullData() {
        return CheckUtil.isNull(detail);
    }

    private void setAdapterData(BaseAdapterHelper helper, final CommentDetail item) {
        // Rows without a reply user hide both reply labels. Otherwise the be_replay label shows
        // the name of the user this comment answers.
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
                        // Tapping the author's name makes the next comment a reply to that author
                        // on this comment. The uid goes through Integer.valueOf, the id is cast to
                        // int, and the input hint shows the name.
                        TOCOMMENT = Integer.valueOf(item.getUser().getUid());
                        TOCOMMENT_ID = (int) item.getId();

                        input.setHint("回复：" + item.getUser().getNickname());
                    }
                }).setOnClickListener(R.id.head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击评论头像去个人主页
                // The profile is opened with the commenter's uid and "from" set to false, the same
                // as for the post author.
                Bundle bundle=new Bundle();
                bundle.putLong("uid", Long.valueOf(item.getUser().getUid()));
                bundle.putBoolean("from",false);
                openActivityNotClose(UserInfoActivity.class, bundle);
            }
        }).setOnClickListener(R.id.be_replay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like a tap on the author's name, but it targets the user this comment replied
                // to. It keeps this comment's id as TOCOMMENT_ID.
                TOCOMMENT = Integer.valueOf(item.getReplyUser().getUid());
                TOCOMMENT_ID = (int) item.getId();
                input.setHint("回复：" + item.getReplyUser().getNickname());
            }
        });
    }

    @Override
    public void refreshDatas() {
        super.refreshDatas();
    }

}
