/*
 * Shows a paged, pull-to-refresh list of discussions, either across all users (uid -1) or for the
 * one user named in the launching intent, filtered by a category tab and an optional search
 * keyword. FrameActivity hooks read the extras, set the layout and start the first load, build the
 * adapter and attach listeners. Tab changes, a paused search field and results from the publish or
 * detail screens all go through reflashData, which resets to page 1 and replaces the list, while
 * pull-up appends the next page. Both request methods share pageNum, loadType and the keyword
 * fields, and blank keyword after queuing.
 */
package syvatix.com.syvatix_android.activity.discussion;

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

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.view.refreshlayout.RefreshLayout;
import com.zenlelin.library.view.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.discussion.DiscussionListAdapter;
import syvatix.com.syvatix_android.api.DiscussionApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.DiscussionDetail;
import syvatix.com.syvatix_android.bean.DiscussionList;
import syvatix.com.syvatix_android.emums.LoadType;

public class DiscussionMainActivity extends FrameActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, TextWatcher {
    /**
     * Category code sent with each request, 1 to 11 as mapped in onCheckedChanged; it is also the
     * request code for the detail screen, which onActivityResult checks.
     */
    private int type;
    @InjectView(R.id.list)
    ListView listView;
    @InjectView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.tab_btn)
    RadioGroup radioGroup;
    @InjectView(R.id.chat_search)
    EditText search;
    @InjectView(R.id.add)
    ImageView add;
    private List<DiscussionDetail> datas;
    private DiscussionListAdapter adapter;
    /**
     * -1 selects the public list; any other value selects the personal list request for that user.
     */
    private long uid;
    /**
     * Keyword for the next request only; the request methods copy it into searchKeyword and blank
     * it once the request is queued.
     */
    private String keyword;
    /**
     * The keyword of the list shown, which a pull-up asks its next page with.
     */
    private String searchKeyword = "";
    /**
     * Row last opened, so onEventMainThread knows which entry to patch.
     */
    private int position;
    /**
     * Request code for the publish screen; type only takes values 1 to 11, so the two never match
     * each other.
     */
    private final int PUBLISH = 0;

    public DiscussionMainActivity() {
        this.type = 1;
        this.uid = -1;
        this.keyword = "";

    }

    @OnClick({R.id.back, R.id.add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                // from = 1 goes to the publish screen; a successful post comes back through
                // onActivityResult and reloads the list.
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);
                startForResult(bundle, PUBLISH, DiscussionPublishActivity.class);
                break;
        }
    }

    @Override
    protected void receiveDataFromPreActivity() {
        loadType = LoadType.AddAll;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getLong returns 0 when the key is absent, so extras without uid select the
            // personal list of uid 0, not the public list.
            uid = bundle.getLong("uid");
        }
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_discussion_main);
        // Hides add on another user's list; INVISIBLE still keeps its space in the layout.
        if (uid != -1 && !CheckUtil.checkEquels(uid, preference.getLong("uid"))) {
            add.setVisibility(View.INVISIBLE);
        }
        setRefreshLayout(refreshLayout);
        showLoadingDialog();
        if (uid == -1) {
            sendRequest(false);
        } else {
            getPersonalDiscussionList(false);
        }
    }

    @Override
    protected void initData() {
        // The adapter is given this same list, so the callbacks change it in place and then notify
        // the adapter.
        datas = new ArrayList<DiscussionDetail>();
        if (adapter == null) {
            adapter = new DiscussionListAdapter(context, datas, 1);
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        search.addTextChangedListener(this);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {

            @Override
            public void onPullDownToRefresh() {
                // keyword is not restored here, so a pull-down after a search reloads without the
                // search term.
                loadType = LoadType.ReplaceALL;
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
                pageNum = 1;
                if (uid == -1) {
                    sendRequest(false);
                } else {
                    getPersonalDiscussionList(false);
                }
            }

            @Override
            public void onPullUpToRefresh() {
                loadType = LoadType.AddAll;
                // Restores the shown list's keyword so the next page matches it; pageNum is not
                // reset, so the page after the last one loaded is asked for.
                keyword = searchKeyword;
                if (uid == -1) {
                    sendRequest(false);
                } else {
                    getPersonalDiscussionList(false);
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
        // A new post, or a result from the detail screen whose request code is the current type,
        // reloads from page 1.
        if (requestCode == PUBLISH && resultCode == RESULT_OK) {
            reflashData(false);
        }
        if(requestCode == type && resultCode == RESULT_OK){
            reflashData(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        bundle.putSerializable("data", datas.get(position));
        // Remembers the row so a later detail event patches the right entry.
        this.position = position;
        startForResult(bundle, type, DiscussionDetailActivity.class);
    }

    private void sendRequest(boolean isScrollToFirst) {
        DiscussionApi.getInstance().getDiscussionList(1, type, -1, pageNum, keyword, new GsonRequest.GsonListener<JsonResponse>() {

            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                DiscussionList discussionList = jsonResponse.getData(DiscussionList.class);
                // pageNum advances only on a non-empty page. Example: pages 1 and 2 loaded leave
                // pageNum at 3; an empty third page keeps it at 3.
                if (discussionList.getList() != null && discussionList.getList().size() > 0) {
                    pageNum++;
                }
                if (discussionList.getList() != null) {
                    // AddAll appends a pull-up page; any other loadType, such as ReplaceALL,
                    // replaces the whole list.
                    if (loadType.getKey() == LoadType.AddAll.getKey()) {
                        datas.addAll(discussionList.getList());
                    } else {
                        datas.clear();
                        datas.addAll(discussionList.getList());
                    }
                    adapter.notifyDataSetChanged();
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                hideLoadingDialog();
                // Only tab changes pass true, so switching category scrolls back to the top.
                if (isScrollToFirst && datas.size() > 0) {
                    listView.setSelection(0);
                }
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                // On failure a toast shows the response status; datas and pageNum stay as they
                // were.
                showRequestToast(jsonResponse.getStatus());
            }
        });
        // The keyword applies only to the request just queued and to the pages after it. Later
        // refreshes go without it.
        searchKeyword = keyword;
        if (!CheckUtil.isNull(keyword)) {
            keyword = "";
        }
    }

    /**
     * Same flow as sendRequest against the personal endpoint with uid, except notifyDataSetChanged
     * runs after hiding the dialog, even when the returned list is null.
     */
    private void getPersonalDiscussionList(boolean isScrollToFirst) {
        DiscussionApi.getInstance().getPersonalDiscussionList(1, type, pageNum, keyword, uid, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                DiscussionList discussionList = jsonResponse.getData(DiscussionList.class);
                if (discussionList.getList() != null && discussionList.getList().size() > 0) {
                    pageNum++;
                }
                if (discussionList.getList() != null) {
                    if (loadType.getKey() == LoadType.AddAll.getKey()) {
                        datas.addAll(discussionList.getList());
                    } else {
                        datas.clear();
                        datas.addAll(discussionList.getList());
                    }
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                hideLoadingDialog();
                adapter.notifyDataSetChanged();
                if (isScrollToFirst && datas.size() > 0) {
                    listView.setSelection(0);
                }
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });
        searchKeyword = keyword;
        if (!CheckUtil.isNull(keyword)) {
            keyword = "";
        }
    }

    /**
     * Shared reload: page 1, replace mode and both pull directions re-enabled, then the request
     * that matches uid.
     */
    private void reflashData(boolean isScrollToFirst) {
        loadType = LoadType.ReplaceALL;
        refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
        pageNum = 1;
        showLoadingDialog();
        if (uid == -1) {
            sendRequest(isScrollToFirst);
        } else {
            getPersonalDiscussionList(isScrollToFirst);
        }
    }

    /**
     * Copies the praise flag, praise count and comment count from the posted detail into the row
     * opened last, leaving its other fields as loaded.
     */
    public void onEventMainThread(DiscussionDetail discussionDetail){
        datas.get(position).setHasPraise(discussionDetail.isHasPraise());
        datas.get(position).setPraiseCount(discussionDetail.getPraiseCount());
        datas.get(position).setCommentCount(discussionDetail.getCommentCount());
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Maps each tab id to its category code; an unmatched id leaves type unchanged but still
        // reloads.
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
        }
        reflashData(true);
    }

    // Runs the keyword search once typing has paused
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Spaces are removed everywhere, not only at the ends: "a b " becomes "ab".
            keyword = search.getText().toString().trim().replace(" ", "");
            if (!CheckUtil.isNull(keyword)) {
                // The reload sends keyword once; the request method then saves it as searchKeyword
                // for later pull-ups.
                reflashData(false);
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit drops the pending message 1 and posts it again 1500 ms later, so the search
        // runs only after 1.5 s without typing.
        if (!CheckUtil.isNull(editable)) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1500);
        }
    }
}
