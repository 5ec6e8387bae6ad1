/*
 * Shows a paged, pull-to-refresh list of discussion posts: all posts, filtered by category tab,
 * filter choice and search keyword, or one user's posts when a uid arrives in the extras. Tab
 * changes, typed searches and successful returns from the publish or detail screens go through
 * reflashData, which restarts at page 1 in replace mode. A pull-up appends the next page instead.
 * Both request methods share pageNum, loadType, keyword and the datas list behind the adapter, and
 * they pick their path from uid. A filter choice from the dropdown is only stored and applies from
 * the next request.
 */
package syvatix.com.syvatix_android.activity.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.view.refreshlayout.RefreshLayout;
import com.zenlelin.library.view.refreshlayout.RefreshLayoutDirection;
import com.zenlelin.opp.im.dialog.PopDialog;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.discussion.DiscussionDetailActivity;
import syvatix.com.syvatix_android.activity.discussion.DiscussionPublishActivity;
import syvatix.com.syvatix_android.adapter.discussion.DiscussionListAdapter;
import syvatix.com.syvatix_android.api.DiscussionApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.DiscussionDetail;
import syvatix.com.syvatix_android.bean.DiscussionList;
import syvatix.com.syvatix_android.dialog.free.FreeScreenDialog;
import syvatix.com.syvatix_android.emums.LoadType;

public class FreeMainActivity extends FrameActivity implements AdapterView
        .OnItemClickListener, RadioGroup.OnCheckedChangeListener, PopDialog
        .CallBack, TextWatcher{
    @InjectView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.list)
    ListView listView;
    @InjectView(R.id.tab_btn)
    RadioGroup radioGroup;
    @InjectView(R.id.chat_search)
    EditText search;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.screen)
    ImageView screen;
    @InjectView(R.id.publish_free)
    ImageView publish;
    @InjectView(R.id.search_all)
    ImageView searchAll;
    @InjectView(R.id.add)
    ImageView add;

    private FreeScreenDialog freeScreenDialog;
    private List<DiscussionDetail> datas;
    private DiscussionListAdapter adapter;
    /**
     * Category code sent with each request: 0 for the all tab and 1 to 11 for the other tabs. It
     * is also the request code used to open the detail screen.
     */
    private int type = 1;
    /**
     * -1 selects the all-posts requests. Any other value selects the per-user requests for that
     * uid.
     */
    private long uid = -1;
    /**
     * Index of the row last opened, which onEventMainThread updates in place.
     */
    private int position;
    /**
     * Search term for one request only: both request methods clear it right after sending.
     */
    private String keyword = "";
    /**
     * Filter sent with all-posts requests, set by callBack. -1 means no filter is chosen.
     */
    private int searchType = -1;

    private final int PUBLISH = 0;


    @OnClick({R.id.screen, R.id.back, R.id.publish_free})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.screen://筛选
                freeScreenDialog.showAsDropDown(screen, true);
                break;
            // Opens the publish screen with from=0 under request code PUBLISH. A successful result
            // reloads the list in onActivityResult.
            case R.id.publish_free://发布免费春约信息;
                Bundle bundle1 = new Bundle();
                bundle1.putInt("from", 0);
                startForResult(bundle1, PUBLISH, DiscussionPublishActivity.class);
                break;
        }
    }

    @Override
    protected void receiveDataFromPreActivity() {
        // Starts in append mode, so the first response is added to the empty list.
        loadType = LoadType.AddAll;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getLong("uid");
        }
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.fragment_free_main);
        back.setVisibility(View.VISIBLE);
        add.setVisibility(View.GONE);
        searchAll.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) publish.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // When viewing a user's list, the publish icon is hidden unless that uid equals the one
        // stored in preferences. This reads uid, so receiveDataFromPreActivity must have run
        // first.
        if (uid != -1) {
            if (!CheckUtil.checkEquels(uid, preference.getLong("uid")))
                publish.setVisibility(View.GONE);
        }

        setRefreshLayout(refreshLayout);
        showLoadingDialog();
        // The first page loads here, with the loading dialog shown; the success callback hides it.
        if (uid == -1) {
            sendRequest();
        } else {
            getPersonalDiscussionList();
        }
    }

    @Override
    protected void initData() {
        freeScreenDialog = new FreeScreenDialog(context);
        datas = new ArrayList<>();
        if (adapter == null)
            adapter = new DiscussionListAdapter(context, datas, 0);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(this);
        freeScreenDialog.setCallBack(this);
        search.addTextChangedListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down restarts at page 1 and replaces the list. It also re-enables both pull
                // directions, as reflashData does.
                loadType = LoadType.ReplaceALL;
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
                pageNum = 1;
                if (uid == -1) {
                    sendRequest();
                } else {
                    getPersonalDiscussionList();
                }
            }

            @Override
            public void onPullUpToRefresh() {
                // Pull-up keeps the current pageNum, which the last non-empty response has already
                // advanced to the next page.
                loadType = LoadType.AddAll;
                if (uid == -1) {
                    sendRequest();
                } else {
                    getPersonalDiscussionList();
                }
            }
        });
    }

    @Override
    public void refreshDatas() {
        super.refreshDatas();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PUBLISH && resultCode == Activity.RESULT_OK) {//发布成功
            reflashData();
        }
        else if (requestCode == type && resultCode == Activity.RESULT_OK) {//评论或者点赞
            reflashData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 0);
        bundle.putSerializable("data", datas.get(position));
        // Kept so that later praise or comment updates from the detail screen land on this row.
        this.position = position;
        startForResult(bundle, type, DiscussionDetailActivity.class);
    }

    /**
     * 获取全部帖子列表
     */
    private void sendRequest() {
        // keyword is passed by value, so clearing it after this call does not change the term
        // already sent. A search applies to this one request, and later pulls run without it.
        DiscussionApi.getInstance().getDiscussionList(0, type
                , searchType, pageNum, keyword, new GsonRequest.GsonListener<JsonResponse>() {
                    @Override
                    public void onSuccessResponse(JsonResponse jsonResponse) {
                        DiscussionList data = jsonResponse.getData(DiscussionList
                                .class);
                        // pageNum moves only when a page has items. Example: a reload sets pageNum
                        // to 1, a 10-item reply makes it 2, and the next pull-up asks for page 2.
                        // An empty reply leaves it at 2, so the next pull-up asks for page 2
                        // again.
                        if (data.getList() != null && data.getList().size() > 0) {
                            pageNum++;
                        }
                        if (data.getList() != null) {
                            // Append mode adds the page to the list, and any other mode replaces
                            // the list's contents. datas stays the same list object, which the
                            // adapter holds.
                            if (loadType.getKey() == LoadType.AddAll.getKey()) {
                                datas.addAll(data.getList());
                            } else {
                                datas.clear();
                                datas.addAll(data.getList());
                            }
                            adapter.notifyDataSetChanged();
                        }
                        if (refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailResponse(JsonResponse jsonResponse) {
                        showRequestToast(jsonResponse.getStatus());
                    }
                }
        );
        if (!CheckUtil.isNull(keyword)) {
            keyword = "";
        }
    }

    /**
     * 获取某个用户发布的帖子
     */

    private void getPersonalDiscussionList() {
        // Same paging and merge rules as sendRequest, but keyed by uid. searchType is not sent on
        // this path.
        DiscussionApi.getInstance().getPersonalDiscussionList(0, type,
                pageNum, keyword, uid, new GsonRequest.GsonListener<JsonResponse>() {
                    @Override
                    public void onSuccessResponse(JsonResponse jsonResponse) {
                        DiscussionList data = jsonResponse.getData(DiscussionList
                                .class);
                        if (data.getList() != null && data.getList().size() > 0) {
                            pageNum++;
                        }
                        if (data.getList() != null) {
                            if (loadType.getKey() == LoadType.AddAll.getKey()) {
                                datas.addAll(data.getList());
                            } else {
                                datas.clear();
                                datas.addAll(data.getList());
                            }
                        }
                        if (refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);
                        hideLoadingDialog();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailResponse(JsonResponse jsonResponse) {
                        showRequestToast(jsonResponse.getStatus());
                    }
                }
        );
        if (!CheckUtil.isNull(keyword)) {
            keyword = "";
        }
    }

    /**
     * 重新加载数据
     */
    private void reflashData() {
        // Common reset before any reload: replace mode, both pull directions, page 1 and the
        // loading dialog, then the request that matches uid.
        loadType = LoadType.ReplaceALL;
        //设置刷新模式为上下都可刷新
        refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
        pageNum = 1;
        showLoadingDialog();
        if (uid == -1) {
            sendRequest();
        } else {
            getPersonalDiscussionList();
        }
    }


    /**
     * 接收帖子详情的点赞、评论变化，更新当前点击的条目
     */
    public void onEventMainThread(DiscussionDetail info) {
        // Copies the praise state, praise count and comment count onto the row at the stored
        // position, then redraws the list.
        datas.get(position).setHasPraise(info.isHasPraise());
        datas.get(position).setPraiseCount(info.getPraiseCount());
        datas.get(position).setCommentCount(info.getCommentCount());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked tab to its category code; a tab id not listed leaves type as it was.
        // Every change then reloads from page 1.
        switch (checkedId) {
            case R.id.star:
                type = 1;
                break;
            case R.id.animation:
                type = 2;
                break;
            case R.id.game:
                type = 3;
                break;
            case R.id.literature:
                type = 4;
                break;
            case R.id.sports:
                type = 5;
                break;
            case R.id.teach:
                type = 6;
                break;
            case R.id.entertainment:
                type = 7;
                break;
            case R.id.fashion:
                type = 8;
                break;
            case R.id.military:
                type = 9;
                break;
            case R.id.digital:
                type = 10;
                break;
            case R.id.emotion:
                type = 11;
                break;
            case R.id.all:
                type = 0;
                break;
        }
        reflashData();
    }

    @Override
    public void callBack(String model, String name) {
        // Each of the three known labels maps to a filter code (2, 1 or 3), and any other name
        // clears it to -1. No reload happens here.
        if (CheckUtil.checkEquels(name, "谁在派活")) {
            searchType = 2;
        } else if (CheckUtil.checkEquels(name, "谁在接活")) {
            searchType = 1;
        } else if (CheckUtil.checkEquels(name, "交流")) {
            searchType = 3;
        } else {
            searchType = -1;
        }
    }

    /**
     * Runs 1.5 s after the last edit. It trims the text and removes inner spaces, so " a b "
     * becomes "ab", and it reloads only when something remains.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            keyword = search.getText().toString().trim().replace(" ", "");
            if (!CheckUtil.isNull(keyword))
                reflashData();
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each non-empty edit cancels the pending message and posts a new one. Typing "a", "b",
        // "c" within 1.5 s triggers one search. Clearing the box schedules nothing, so the list is
        // not reloaded.
        if (!CheckUtil.isNull(s)) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1500);
        }
    }
}
