/*
 * Shows one post passed in the intent as a list header, lists its comments below, and lets the
 * user post a comment or reply to a commenter. initComponent inflates the header and binds its
 * views, and initData and initListener rely on those views. sendRequest dispatches a request code
 * to setPraise, getComment or sendComment, each calling DripApi with callbacks that update
 * dripDetail, the adapter or the paging cursor. State shared across callbacks is the timestamp
 * cursor, the inherited loadType and the reply target TOCOMMENT, which name taps set and a
 * successful send resets.
 */
package syvatix.com.syvatix_android.activity.search;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.adapter.BaseAdapterHelper;
import com.zenlelin.library.adapter.QuickAdapter;
import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.DateUtil;
import com.zenlelin.library.util.JsonUtil;
import com.zenlelin.library.view.refreshlayout.RefreshLayout;
import com.zenlelin.library.view.refreshlayout.RefreshLayoutDirection;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.DripApi;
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

public class SearchPublishActivity extends FrameActivity {


    /**
     * Filled by ButterKnife through the activity's injector; praise and bad are hidden again in
     * initComponent.
     */
    @InjectView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.list)
    ListView listView;
    @InjectView(R.id.content)
    EditText input;
    @InjectView(R.id.send)
    TextView send;
    @InjectView(R.id.praise)
    ImageView praise;//点赞
    @InjectView(R.id.bad)
    ImageView bad;
    @InjectView(R.id.delete)//删除
    ImageView delete;
    /**
     * uid of the user being replied to. It is 0 until a name in the list is tapped, and returns
     * to 0 once a comment is sent.
     */
    private int TOCOMMENT;//@谁
    /**
     * Read from the "data" extra; every header and request method dereferences it, so the intent
     * must carry it.
     */
    private DripDetail dripDetail;
    /**
     * Paging cursor sent with each comment request: "0" asks from the start, and each successful
     * response replaces it with the server's value.
     */
    private String timestamp = "0";

    private TextView content, name, time, multiPic;
    private ImageView head, imageView, openVideo;
    private HorizontalListView introspectionListView;
    private LinearLayout layoutIntros;

    private List<CommentDetail> data;
    /**
     * coverUrl split on commas, e.g. "a.jpg,b.mp4" gives urls[0] as the image shown and urls[1] as
     * the link the video handlers open; stays null when coverUrl is empty, and the image view is
     * then hidden.
     */
    private String[] urls;
    private QuickAdapter<CommentDetail> adapter;
    private PromptDialog deleteDialog;
    private String type;
    /**
     * Captured before any name tap changes the hint, so a sent comment can restore it.
     */
    private CharSequence defaultHint;

    @OnClick({R.id.back, R.id.send})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send:
                sendRequest(SEND);
                break;
        }
    }

    private final int PRAISE = 0;
    private final int COMMENTLIST = 1;
    private final int SEND = 2;


    @Override
    protected void receiveDataFromPreActivity() {
        // The first page loads in AddAll mode; pull-down switches to ReplaceALL and pull-up back
        // to AddAll.
        loadType = LoadType.AddAll;
        // getExtras() is dereferenced directly, so the intent must carry extras holding a
        // serializable DripDetail under "data".
        dripDetail = (DripDetail) getIntent().getExtras().getSerializable("data");
        type = getIntent().getStringExtra("type");
        String id = getIntent().getStringExtra("id");//搜索结果列表中的id，暂时没用到

    }

    @Override
    protected void initComponent() {
        // The post header reuses item_publish_content with its bottom bar hidden, and the praise
        // and bad icons are hidden, so this screen offers no praise button.
        setContentView(R.layout.activity_drip_detail);
        setRefreshLayout(refreshLayout);
        bad.setVisibility(View.GONE);
        praise.setVisibility(View.GONE);
        View firstView = View.inflate(context, R.layout.item_publish_content, null);
        firstView.findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        initHeadView(firstView);
        intIntrospectionView(firstView);
        // On older Android releases a ListView header must be added before setAdapter, which runs
        // later in initData.
        listView.addHeaderView(firstView);
    }

    @Override
    protected void initData() {
        initListHead();
        // Saved before any name tap changes the hint.
        defaultHint = input.getHint();
        data = new ArrayList();
        adapter = new QuickAdapter<CommentDetail>(context, R.layout.item_comment_content) {

            @Override
            protected void convert(BaseAdapterHelper helper, final CommentDetail item) {
                setAdapterData(helper, item);
            }

        };
        listView.setAdapter(adapter);
        // The dialog is hidden in getComment's success callback.
        showLoadingDialog();
        sendRequest(COMMENTLIST);
    }

    @Override
    protected void initListener() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content type 1 opens the photo viewer on all urls (single-photo mode when there
                // is exactly one); any other type opens urls[1] as mp4 in an external player.
                if (dripDetail.getContentType() == 1) {
                    CommonUtil.getInstance(context);
                    CommonUtil.openDisplayPhotoActivity(context, urls.length == 1, urls, 0, R.drawable.default_image);
                } else {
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
                Uri uri = Uri.parse(urls[1]);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.setDataAndType(uri, "video/mp4");
                startActivity(it);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Resetting the cursor to "0" with ReplaceALL reloads the list from the start
                // instead of appending, and both pull directions are enabled again.
                timestamp = "0";
                loadType = LoadType.ReplaceALL;
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
                sendRequest(COMMENTLIST);
            }

            @Override
            public void onPullUpToRefresh() {
                // Keeps the cursor from the last response, so the next page follows the one
                // already shown.
                loadType = LoadType.AddAll;
                sendRequest(COMMENTLIST);
            }
        });
    }

    private void initListHead() {
        setIntrospection();
        time.setText(DateUtil.getTimeDistance(dripDetail.getCreateTime()));
        name.setText(dripDetail.getUser().getNickname());
        ImageLoader.getInstance().displayImage(dripDetail.getUser().getAvatar(), head, UniversalImageLoaderUtil.getInstance());
        setPraiseState(dripDetail.isHasPraise(), praise);
        // Delete shows only for the viewer's own post less than 2 days old: created 1 day ago by
        // uid 5 while preference "uid" is 5 gives 1 < 2 and a match, so it shows.
        if (DateUtil.getIntervalDays(dripDetail.getCreateTime(), new Date().getTime()) < 2 && CheckUtil.checkEquels(dripDetail.getUser().getUid(), preference.getLong("uid"))) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
        // For a cover list "a,b,c" of a photo post, urls has length 3 and the label reads "共3张";
        // for content type 2 the play icon shows instead and urls[0] is the cover image.
        if (CheckUtil.isNull(dripDetail.getCoverUrl())) {
            imageView.setVisibility(View.GONE);
        } else {
            urls = dripDetail.getCoverUrl().split(",");
            if (dripDetail.getContentType() == 2) {
                openVideo.setVisibility(View.VISIBLE);
            } else {
                if (urls.length > 1) {
                    multiPic.setVisibility(View.VISIBLE);
                    multiPic.setText("共" + urls.length + "张");
                }
            }
            ImageLoader.getInstance().displayImage(urls[0], imageView);
        }
    }

    private void setIntrospection() {
        // Type 1 is plain text; any other type holds an IntrospectionDay JSON, shown as a row of
        // key/emotion pairs.
        if (dripDetail.getType() == 1) {
            content.setText(dripDetail.getContent());
            layoutIntros.setVisibility(View.GONE);
        } else {
            layoutIntros.setVisibility(View.VISIBLE);
            IntrospectionDay introspectionDay = JsonUtil.fromJson(dripDetail.getContent(), IntrospectionDay.class);
            if (!CheckUtil.isNull(introspectionDay)) {
                content.setText("来自日省(" + introspectionDay.getDay() + ")");
                // key and value are parallel comma lists: key "a,b" with value "2,0" gives row a
                // with happy_1 and row b with unhappy_1.
                String[] ks = introspectionDay.getKey().split(",");
                List<String> key = new ArrayList();
                for (int i = 0; i < ks.length; i++) {
                    key.add(ks[i]);
                }
                final String[] values = introspectionDay.getValue().split(",");
                QuickAdapter<String> introspectionAdapter = new QuickAdapter<String>(context, R.layout.item_drip_introspection) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, String item) {
                        ImageView image = helper.getView(R.id.value);
                        helper.setText(R.id.key, item);
                        // The row position indexes values, so value needs at least as many entries
                        // as key.
                        setEmotion(image, values[helper.getPosition()]);
                    }
                };
                introspectionListView.setAdapter(introspectionAdapter);
                introspectionAdapter.replaceAll(key);
            }
        }
    }


    /**
     * Routes a request code (PRAISE, COMMENTLIST, SEND) to its network call.
     */
    private void sendRequest(int requestType) {
        switch (requestType) {
            case PRAISE:
                setPraise(dripDetail, praise);
                break;
            case COMMENTLIST:
                getComment();
                break;
            case SEND:
                sendComment();
                break;
        }
    }

    /**
     * 设置内心状态
     *
     * @param image 显示内心状态图片对象
     * @param state 状态的对应码
     */
    private void setEmotion(ImageView image, String state) {
        // Codes 1, 2 and 0 pick normal, happy and unhappy, and -2 clears the image; any other
        // number leaves the image unchanged, and Integer.valueOf throws on non-numeric text.
        if (Integer.valueOf(state) == 1)
            image.setImageResource(R.drawable.normal_1);
        if (Integer.valueOf(state) == 2)
            image.setImageResource(R.drawable.happy_1);
        if (Integer.valueOf(state) == 0)
            image.setImageResource(R.drawable.unhappy_1);
        if (Integer.valueOf(state) == -2) {
            image.setImageBitmap(null);
        }
    }


    private void sendComment() {
        // Empty input only shows a toast and sends nothing.
        if (CheckUtil.isNull(input.getText().toString())) {
            showToast("请输入内容");
        } else {
            showLoadingDialog();
            // TOCOMMENT is the uid being replied to, 0 for a plain comment.
            DripApi.getInstance().setDripComment(dripDetail.getId(), input.getText().toString(), 0L, TOCOMMENT, new GsonRequest.GsonListener<JsonResponse>() {
                @Override
                public void onSuccessResponse(JsonResponse jsonResponse) {
                    // On success the post's comment count takes the server value, the input, reply
                    // target and hint are cleared, and the list reloads with the current cursor
                    // and loadType.
                    CommentDetail commentDetail = jsonResponse.getData(CommentDetail.class);
                    dripDetail.setCommentCount(commentDetail.getCommentCount());
                    input.setText(null);
                    TOCOMMENT = 0;
                    input.setHint(defaultHint);
                    sendRequest(COMMENTLIST);
                }

                @Override
                public void onFailResponse(JsonResponse jsonResponse) {
                    // On failure the text and reply target are kept, so a retry resends the same
                    // reply.
                    showRequestToast(jsonResponse.getStatus());
                }
            });
        }
    }

    /**
     * The server returns the new praise state and count, which update the icon and dripDetail.
     */
    private void setPraise(final DripDetail item, final ImageView view) {
        showLoadingDialog();
        DripApi.getInstance().setDripPraise(item.getId(), new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                Praise praise = jsonResponse.getData(Praise.class);
                setPraiseState(praise.isHasPraise(), view);
                dripDetail.setHasPraise(praise.isHasPraise());
                dripDetail.setPraiseCount(praise.getPraiseCount());
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }

    private void setPraiseState(boolean state, ImageView view) {
        if (state)
            view.setImageResource(R.drawable.praise_press_2);
        else
            view.setImageResource(R.drawable.praise_normal_2);
    }


    private void getComment() {
        // Each success stores the server's cursor for the next page and hands this page to
        // setListViewStatus, which applies it to the adapter.
        DripApi.getInstance().getDripComment(dripDetail.getId(), timestamp, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                CommentList commentList = jsonResponse.getData(CommentList.class);
                timestamp = commentList.getTimestamp();
                data = commentList.getList();
                setListViewStatus(adapter, data);
                hideLoadingDialog();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                // On failure the cursor is unchanged, so the next pull requests the same page
                // again.
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }


    /**
     * These ids are looked up in the inflated header, not the activity layout; initListHead and
     * initListener need them, so this must run first.
     */
    private void initHeadView(View view) {
        head = (ImageView) view.findViewById(R.id.home_item_iv_face);
        name = (TextView) view.findViewById(R.id.home_item_tv_name);
        time = (TextView) view.findViewById(R.id.home_item_tv_time);
        multiPic = (TextView) view.findViewById(R.id.home_item_tv_multi);
        content = (TextView) view.findViewById(R.id.content);
        imageView = (ImageView) view.findViewById(R.id.home_item_iv_img);
        openVideo = (ImageView) view.findViewById(R.id.home_item_iv_vc);
    }


    private void intIntrospectionView(View view) {
        layoutIntros = (LinearLayout) view.findViewById(R.id.layout_introspection);
        introspectionListView = (HorizontalListView) view.findViewById(R.id.listView);
    }

    @Override
    public void refreshDatas() {
        super.refreshDatas();
    }

    /**
     * A comment without replyUser hides the reply marker and replied-to name; otherwise both show,
     * with that user's nickname.
     */
    private void setAdapterData(BaseAdapterHelper helper, final CommentDetail item) {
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
                        // Tapping a commenter's name makes the next send a reply to that user and
                        // shows "回复：" plus their nickname as the hint.
                        TOCOMMENT = Integer.valueOf(item.getUser().getUid());
                        input.setHint("回复：" + item.getUser().getNickname());
                    }
                })
                .setOnClickListener(R.id.be_replay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the replied-to name targets that user instead of the comment's
                        // author.
                        TOCOMMENT = Integer.valueOf(item.getReplyUser().getUid());
                        input.setHint("回复：" + item.getReplyUser().getNickname());
                    }
                });
    }
}
