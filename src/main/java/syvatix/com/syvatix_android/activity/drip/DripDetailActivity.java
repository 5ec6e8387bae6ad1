/*
 * Shows a single drip post with its comment thread and lets the user praise it, comment or reply,
 * delete comments and, within limits, delete the post. The intent carries either the post object
 * under "data" or just an "id", in which case the detail is fetched before anything else.
 * initComponent builds a header view for the post and attaches it to the swipe list, initData
 * creates the comment adapter and starts loading, and initListener wires the header, refresh and
 * swipe-menu handlers. initListener relies on header views found in initComponent. Every network
 * action goes through sendRequest and shares dripDetail, the timestamp paging cursor, loadType and
 * the reply target fields.
 */
package syvatix.com.syvatix_android.activity.drip;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zenlelin.library.util.JsonUtil;
import com.zenlelin.library.view.NGridView;
import com.zenlelin.library.view.refreshlayout.RefreshLayout;
import com.zenlelin.library.view.refreshlayout.RefreshLayoutDirection;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.discussion.PictureAdapter;
import syvatix.com.syvatix_android.api.DripApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.CommentDetail;
import syvatix.com.syvatix_android.bean.CommentList;
import syvatix.com.syvatix_android.bean.DripDetail;
import syvatix.com.syvatix_android.bean.IntrospectionDay;
import syvatix.com.syvatix_android.bean.Praise;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.emums.LoadType;
import syvatix.com.syvatix_android.utils.CommonUtil;
import syvatix.com.syvatix_android.utils.UniversalImageLoaderUtil;
import syvatix.com.syvatix_android.view.HorizontalListView;
import syvatix.com.syvatix_android.view.swipe.SwipeMenu;
import syvatix.com.syvatix_android.view.swipe.SwipeMenuCreator;
import syvatix.com.syvatix_android.view.swipe.SwipeMenuItem;
import syvatix.com.syvatix_android.view.swipe.SwipeMenuListView;

/**
 * 点滴详情
 */
public class DripDetailActivity extends FrameActivity {

    @InjectView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.list)
    SwipeMenuListView listView;
    @InjectView(R.id.content)
    EditText input; // 输入框
    @InjectView(R.id.send)
    TextView send; // 发送按钮
    @InjectView(R.id.praise)
    ImageView praise; // 赞按钮
    @InjectView(R.id.bad)
    ImageView bad; // 踩按钮
    @InjectView(R.id.delete)
    ImageView delete; // 删除按钮
    /**
     * Rows are filled by setAdapterData; its contents come from the data list through
     * setListViewStatus.
     */
    private QuickAdapter<CommentDetail> adapter; // 适配器
    /**
     * Flattened thread: each top-level comment is followed by its sub-replies, depth-first, and
     * the whole list is rebuilt on every successful comment load.
     */
    private List<CommentDetail> data; // 全部数据
    private PromptDialog deleteDialog; // 删除dialog
    private HorizontalListView introspectionListView; // 自省story横向listview
    private LinearLayout layoutIntros; // 自省story

    /*点赞，评论列表，发表评论，动态详情*/
    private final int PRAISE = 0;
    private final int COMMENTLIST = 1;
    private final int SEND = 2;
    private final int DEATIL = 3;

    /**
     * Null until it arrives from the intent or from getDetail; NullData checks it so that most
     * requests are skipped while it is missing.
     */
    private DripDetail dripDetail; // 动态详情
    private TextView name;
    private TextView time;
    private TextView multiPic;
    private TextView content;
    private ImageView head;
    private ImageView imageView;
    private ImageView openVideo;
    /**
     * Paging cursor sent with each comment request. It holds "0" to start from the beginning and
     * is replaced by the server's timestamp after each load. It is reset to "0" on pull-down,
     * after posting a comment and after deleting one.
     */
    private String timestamp = "0";
    /**
     * Comma-split cover URLs. For a video post, element 0 is the cover image and element 1 is the
     * video; for other posts every element goes to the picture grid.
     */
    private String[] urls;
    private NGridView gridView; // 图片gridview
    /**
     * Both stay 0 for a plain comment on the post. A tap on a name in a comment row sets them, and
     * they are sent with the next comment and cleared once it succeeds.
     */
    private int TOCOMMENT, TOCOMMENT_ID; // 回复对象的uid和评论id

    @OnClick({R.id.back, R.id.send, R.id.delete, R.id.praise})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                // When the screen was opened with the object rather than an "id", the possibly
                // updated post (praise state, comment count) is posted as a sticky EventBus event
                // before closing.
                if (CheckUtil.isNull(getIntent().getStringExtra("id")))
                    EventBus.getDefault().postSticky(dripDetail);
                finish();
                break;
            case R.id.send://发表评论
                sendRequest(SEND);
                break;
            case R.id.delete://删除
                openDeleteDialog();
                break;
            case R.id.praise:
                sendRequest(PRAISE);
                break;
        }
    }

    /**
     * 打开删除dialog
     */
    private void openDeleteDialog() {
        // The dialog is built once and reused on later taps; confirming calls deleteDrip and
        // cancelling does nothing.
        if (deleteDialog == null) {
            deleteDialog = new PromptDialog(context);
            deleteDialog.setDialogType(1);
            deleteDialog.setCancleVisible(true);
            deleteDialog.setTitle("是否删除点滴详情");
            deleteDialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object returnData) {
                    deleteDrip();
                }

                @Override
                public void cancel(Object returnData) {

                }
            });
        }
        deleteDialog.show();
    }

    /**
     * 删除点滴详情
     */
    private void deleteDrip() {
        // On success, RESULT_OK is set only when the screen was opened without an "id" extra, and
        // the activity then closes.
        if (!NullData()) {
            showLoadingDialog();
            DripApi.getInstance().deleteDripContent(dripDetail.getId() + "", new GsonRequest.GsonListener<JsonResponse>() {
                @Override
                public void onSuccessResponse(JsonResponse response) {
                    if (CheckUtil.isNull(getIntent().getStringExtra("id")))
                        setResult(RESULT_OK);
                    hideLoadingDialog();
                    finish();
                }

                @Override
                public void onFailResponse(JsonResponse response) {
                    showRequestToast(response.getStatus());
                }
            });
        }
    }

    @Override
    protected void receiveDataFromPreActivity() {
        // A first comment load appends; later reloads switch this to ReplaceALL.
        loadType = LoadType.AddAll;
        // Without a "data" extra this leaves dripDetail null, and initData then fetches the detail
        // by id.
        dripDetail = (DripDetail) getIntent().getExtras().getSerializable("data");
    }

    /**
     * 初始化组件
     */
    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_drip_detail_2);
        setRefreshLayout(refreshLayout);
        // The dislike button is hidden on this screen and gets no click handler.
        bad.setVisibility(View.GONE);
        // The post is shown as a list header so it scrolls with the comments. Its bottom bar is
        // hidden because praise and comment controls live in the activity layout. The header is
        // added here, before initData sets the adapter, which older ListView versions require.
        View describe = View.inflate(context, R.layout.item_publish_content2, null);
        describe.findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        initHeadView(describe);
        intIntrospectionView(describe);
        listView.addHeaderView(describe);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        data = new ArrayList<>();
        adapter = new QuickAdapter<CommentDetail>(context, R.layout.item_comment_content) {
            @Override
            protected void convert(BaseAdapterHelper helper, CommentDetail item) {
                setAdapterData(helper, item);
            }
        };
        listView.setAdapter(adapter);
        // The loading dialog is hidden by the first successful comment load. Either path ends in a
        // comment load: directly here, or from getDetail after the post arrives.
        showLoadingDialog();
        if (CheckUtil.isNull(dripDetail)) {
            sendRequest(DEATIL);
        } else {
            initListHead();
            sendRequest(COMMENTLIST);
        }
        // Every row gets the same swipe menu with one delete item, handled in initListener.
        listView.setMenuCreator(initSwipeMenuCreator());
    }

    /**
     * 设置adapter
     */
    private void setAdapterData(BaseAdapterHelper helper, final CommentDetail item) {
        // When the comment answers another user, the replay label and that user's nickname are
        // shown; otherwise both stay hidden. Views are recycled, so both branches must set
        // visibility.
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
                        // Tapping the author's name makes the author the reply target, with this
                        // comment's id as TOCOMMENT_ID, and shows the nickname as the input hint.
                        TOCOMMENT = Integer.valueOf(item.getUser().getUid());
                        TOCOMMENT_ID = (int) item.getId();
                        input.setHint("回复：" + item.getUser().getNickname());
                    }
                }).setOnClickListener(R.id.head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens that user's profile, passing the uid as a long and
                // "from" as false.
                Bundle bundle = new Bundle();
                bundle.putLong("uid", Long.valueOf(item.getUser().getUid()));
                bundle.putBoolean("from", false);
                openActivityNotClose(UserInfoActivity.class, bundle);
            }
        }).setOnClickListener(R.id.be_replay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the replied-to nickname targets that user instead, still under this
                // comment's id.
                TOCOMMENT = Integer.valueOf(item.getReplyUser().getUid());
                TOCOMMENT_ID = (int) item.getId();
                input.setHint("回复：" + item.getReplyUser().getNickname());
            }
        });
    }

    /**
     * 获取评论列表数据
     */
    private void getComment() {
        if (!NullData()) {
            // The stored cursor is sent. On success the cursor is updated, data is cleared and
            // refilled from the returned page, and the adapter is refreshed through
            // setListViewStatus.
            DripApi.getInstance().getDripComment(dripDetail.getId(), timestamp, new GsonRequest.GsonListener<JsonResponse>() {
                @Override
                public void onSuccessResponse(JsonResponse response) {
                    CommentList commentList = response.getData(CommentList.class);
                    timestamp = commentList.getTimestamp();
                    data.clear();
                    sortData(commentList.getList());
                    setListViewStatus(adapter, data);
                    hideLoadingDialog();
                }

                @Override
                public void onFailResponse(JsonResponse response) {
                    showRequestToast(response.getStatus());
                }
            });
        }
    }

    /**
     * 对回复的子回复进行处理
     */
    private void sortData(List<CommentDetail> list) {
        // Depth-first: for [A with sub-reply B (which has sub-reply C), D] the order is A, B, C,
        // D. Each comment's getSubReply must return a list, even if empty.
        for (CommentDetail comment : list) {
            data.add(comment);
            List<CommentDetail> subReply = comment.getSubReply();
            if (subReply.size() > 0) {
                sortData(subReply);
            }
        }
    }

    /**
     * Single entry point for the four request codes; any other value does nothing.
     */
    private void sendRequest(int type) {
        switch (type) {
            case PRAISE://赞
                setPraise(dripDetail, praise);
                break;
            case COMMENTLIST://评论列表
                getComment();
                break;
            case SEND://发表评论
                sendComment();
                break;
            case DEATIL: //获取动态详情
                getDetail();
                break;
        }
    }

    /**
     * 获取动态详情
     */
    private void getDetail() {
        // The post id comes from the "id" extra. The header and comments are filled only after the
        // detail arrives, so the first comment load waits for this response.
        DripApi.getInstance().getDripDetail(getIntent().getStringExtra("id"), new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                dripDetail = response.getData(DripDetail.class);
                initListHead();
                sendRequest(COMMENTLIST);
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                showRequestToast(response.status);
            }
        });
    }

    /**
     * 发送赞请求
     */
    private void setPraise(final DripDetail item, final ImageView view) {
        // The icon and the cached praise flag and count all come from the server's response and
        // are not toggled locally, so the screen matches the server after each tap.
        if (!NullData()) {
            showLoadingDialog();
            DripApi.getInstance().setDripPraise(item.getId(), new GsonRequest.GsonListener<JsonResponse>() {
                @Override
                public void onSuccessResponse(JsonResponse response) {
                    hideLoadingDialog();
                    Praise praise = response.getData(Praise.class);
                    setPraiseState(praise.isHasPraise(), view);
                    dripDetail.setHasPraise(praise.isHasPraise());
                    dripDetail.setPraiseCount(praise.getPraiseCount());
                }

                @Override
                public void onFailResponse(JsonResponse response) {
                    showRequestToast(response.getStatus());
                }
            });
        }
    }

    /**
     * 设置赞的状态
     */
    private void setPraiseState(boolean isPraise, ImageView view) {
        // Praise icon: pressed when praised, normal otherwise.
        if (isPraise)
            view.setImageResource(R.drawable.praise_press_2);
        else
            view.setImageResource(R.drawable.praise_normal_2);
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        // Empty input only shows a prompt and sends nothing.
        if (CheckUtil.isNull(input.getText().toString())) {
            showToast("请输入内容");
        } else {
            if (!NullData()) {
                showLoadingDialog();
                // The reply target fields go with the comment; both are 0 when it answers the post
                // itself.
                DripApi.getInstance().setDripComment(dripDetail.getId(),
                        input.getText().toString(),
                        TOCOMMENT_ID, TOCOMMENT,
                        new GsonRequest.GsonListener<JsonResponse>() {
                            @Override
                            public void onSuccessResponse(JsonResponse response) {
                                // After a successful post, the comment count is updated, the input
                                // and reply hint are cleared, the reply target is reset and the
                                // thread is reloaded from the start, replacing the list.
                                hideLoadingDialog();
                                CommentDetail commentDetail = response.getData(CommentDetail.class);
                                dripDetail.setCommentCount(commentDetail.getCommentCount());
                                input.setText(null);
                                input.setHint(null);
                                timestamp = "0";
                                loadType = LoadType.ReplaceALL;
                                TOCOMMENT = 0;
                                TOCOMMENT_ID = 0;
                                sendRequest(COMMENTLIST);
                            }

                            @Override
                            public void onFailResponse(JsonResponse response) {
                                showRequestToast(response.getStatus());
                            }
                        });
            }
        }
    }


    @Override
    protected void initListener() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content type 1 opens the photo viewer on all URLs starting at index 0, with the
                // flag true only for a single image. Any other type plays urls[1] as a video,
                // which needs at least two comma-separated cover URLs.
                if (dripDetail.getContentType() == 1)
                    CommonUtil.openDisplayPhotoActivity(context, urls.length == 1, urls, 0, R.drawable.default_image);
                else {
                    Uri uri = Uri.parse(urls[1]);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.setDataAndType(uri, "video/mp4");
                    startActivity(it);
                }
            }
        });
        openVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with type "video/mp4" leaves playback to whatever player the system
                // resolves.
                Uri uri = Uri.parse(urls[1]);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.setDataAndType(uri, "video/mp4");
                startActivity(it);
            }
        });
        // Opens the post author's profile, passing the uid as a long and "from" as false.
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", Long.valueOf(dripDetail.getUser().getUid()));
                bundle.putBoolean("from", false);
                openActivityNotClose(UserInfoActivity.class, bundle);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down restarts paging from "0" with ReplaceALL and re-enables both refresh
                // directions.
                timestamp = "0";
                loadType = LoadType.ReplaceALL;
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
                sendRequest(COMMENTLIST);
            }

            @Override
            public void onPullUpToRefresh() {
                // Pull-up keeps the current cursor and appends with AddAll.
                loadType = LoadType.AddAll;
                sendRequest(COMMENTLIST);
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Menu clicks whose position is past the end of data are ignored.
                if (data.size() - 1 >= position) {
                    CommentDetail temp = data.get(position);
                    // The comment id is turned into a string by concatenation.
                    deleteComment(temp.getId() + "");
                }
            }
        });
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // Refresh gestures are disabled while a row is being swiped, so the swipe is not
                // read as a pull, and enabled again when it ends.
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                refreshLayout.setEnabled(true);
            }
        });
    }


    /**
     * 删除评论
     */
    private void deleteComment(String replyId) {
        // On success the thread is reloaded from the start, replacing the list. Any failure hides
        // the loading dialog and shows a fixed permission message rather than the response status.
        showLoadingDialog();
        DripApi.getInstance().deleteDripComment(replyId, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                hideLoadingDialog();
                showToast("评论删除成功");
                timestamp = "0";
                loadType = LoadType.ReplaceALL;
                sendRequest(COMMENTLIST);
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                hideLoadingDialog();
                showToast("您没有权限删除此评论");
            }
        });
    }

    /**
     * 初始化ListView的header
     */
    private void initListHead() {
        // Fills the header from dripDetail and does nothing while it is null. It runs only after
        // the post is known, from initData or getDetail.
        if (!NullData()) {
            setIntrospection(); // 设置文字内容或自省story
            time.setText(DateUtil.getTimeDistance(dripDetail.getCreateTime()));
            name.setText(dripDetail.getUser().getNickname());
            ImageLoader.getInstance().displayImage(dripDetail.getUser().getAvatar(), head, UniversalImageLoaderUtil.getInstance());
            setPraiseState(dripDetail.isHasPraise(), praise);
            // The delete button appears only when the post is less than 2 days old by
            // getIntervalDays and its author's uid equals the stored "uid" preference. A post by
            // the current user with an interval of 1 shows it; an interval of 3 hides it.
            if (DateUtil.getIntervalDays(dripDetail.getCreateTime(), new Date().getTime()) < 2
                    && CheckUtil.checkEquels(dripDetail.getUser().getUid(), preference.getLong("uid")))
                delete.setVisibility(View.VISIBLE);
            else
                delete.setVisibility(View.GONE);
            // Without a cover URL the single-image view is hidden.
            if (CheckUtil.isNull(dripDetail.getCoverUrl())) {
                imageView.setVisibility(View.GONE);
            } else {
                urls = dripDetail.getCoverUrl().split(",");
                // 点滴为视频
                if (dripDetail.getContentType() == 2) {
                    openVideo.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(urls[0], imageView);
                } else {
                    // For any other post, the single image and multi-picture label are hidden and
                    // every URL is shown in the grid.
                    imageView.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    multiPic.setVisibility(View.GONE);
                    List<String> gridviewData = new ArrayList<>();
                    for (int i = 0; i < urls.length; i++)
                        gridviewData.add(urls[i]);
                    PictureAdapter gridviewAdapter = new PictureAdapter(context, gridviewData);
                    gridView.setAdapter(gridviewAdapter);
                }
            }
        }
    }

    /**
     * 设置自省story
     */
    private void setIntrospection() {
        if (!NullData()) {
            // Type 1 is plain text. Any other type stores JSON in the content, which is parsed
            // into an IntrospectionDay and shown as a horizontal row of key/emotion pairs.
            if (dripDetail.getType() == 1) {
                content.setText(dripDetail.getContent());
                layoutIntros.setVisibility(View.GONE);
            } else {
                layoutIntros.setVisibility(View.VISIBLE);
                IntrospectionDay introspectionDay = JsonUtil.fromJson(dripDetail.getContent(), IntrospectionDay.class);
                // If parsing yields null, the introspection section stays visible but gets no
                // adapter.
                if (!CheckUtil.isNull(introspectionDay)) {
                    content.setText("来自日省" + "(" + introspectionDay.getDay() + ")");
                    // Keys and values are both comma-split and paired by position: key "a,b" with
                    // value "1,2" gives row a with emotion 1 and row b with emotion 2. The value
                    // list needs at least as many entries as the key list.
                    String[] key = introspectionDay.getKey().split(",");
                    // This local list is separate from the comment data field.
                    final List<String> data = new ArrayList<>();
                    for (int i = 0; i < key.length; i++)
                        data.add(key[i]);
                    final String[] values = introspectionDay.getValue().split(",");
                    QuickAdapter<String> adapter = new QuickAdapter<String>(context, R.layout.item_drip_introspection) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, String item) {
                            ImageView imageView = helper.getView(R.id.value);
                            helper.setText(R.id.key, item);
                            setEmotion(imageView, values[helper.getPosition()]);
                        }
                    };
                    introspectionListView.setAdapter(adapter);
                    adapter.replaceAll(data);
                }
            }
        }
    }

    /**
     * 设置情绪icon
     */
    private void setEmotion(ImageView imageView, String emotion) {
        // 1, 2 and 0 pick one of three emotion icons, and -2 clears the image. Any other number
        // leaves the previous image in place, and non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        if (Integer.valueOf(emotion) == 1)
            imageView.setImageResource(R.drawable.normal_1);
        if (Integer.valueOf(emotion) == 2)
            imageView.setImageResource(R.drawable.happy_1);
        if (Integer.valueOf(emotion) == 0)
            imageView.setImageResource(R.drawable.unhappy_1);
        if (Integer.valueOf(emotion) == -2) {
            imageView.setImageBitmap(null);
        }
    }


    /**
     * 判断数据对象是否为空
     */
    private boolean NullData() {
        // True while the post detail has not arrived.
        return CheckUtil.isNull(dripDetail);
    }


    /**
     * 初始化HeadView
     */
    private void initHeadView(View describe) {
        // Caches the header's child views; it must run before initListHead and initListener use
        // them.
        head = (ImageView) describe.findViewById(R.id.home_item_iv_face);
        name = (TextView) describe.findViewById(R.id.home_item_tv_name);
        time = (TextView) describe.findViewById(R.id.home_item_tv_time);
        multiPic = (TextView) describe.findViewById(R.id.home_item_tv_multi);
        content = (TextView) describe.findViewById(R.id.content);
        imageView = (ImageView) describe.findViewById(R.id.home_item_iv_img);
        openVideo = (ImageView) describe.findViewById(R.id.home_item_iv_vc);
        gridView = (NGridView) describe.findViewById(R.id.gridView);
    }

    /**
     * 初始化自省story
     */
    private void intIntrospectionView(View describe) {
        // Looks up the introspection container and its horizontal list inside the same header.
        layoutIntros = (LinearLayout) describe.findViewById(R.id.layout_introspection);
        introspectionListView = (HorizontalListView) describe.findViewById(R.id.listView);
    }

    /**
     * 初始化创建菜单
     */
    private SwipeMenuCreator initSwipeMenuCreator() {
        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds one delete item, 90dp wide and converted to pixels, with white title text on
            // a fixed background colour; the click is handled by the menu listener in
            // initListener.
            @Override
            public void create(SwipeMenu menu) {

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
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

    @Override
    public void refreshDatas() {
        // Only defers to the base class.
        super.refreshDatas();
    }
}
