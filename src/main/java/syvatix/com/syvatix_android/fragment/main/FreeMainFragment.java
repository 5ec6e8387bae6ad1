/*
 * Shows a paged list of discussions that can be narrowed by a category tab, a role filter from a
 * drop-down dialog and a typed keyword, and opens detail, publish, search and add-menu screens.
 * Every filter change resets to page 1 in replace mode, either through reflashData or the same
 * steps written inline, and then sendRequest fetches a page with the current type, searchType,
 * pageNum and keyword. The success callback reads the shared loadType to decide whether to append
 * to datas or replace it, and it advances pageNum. Pull-down refresh reloads page 1 and pull-up
 * appends the next page. Typed text is debounced through a Handler before it triggers a search.
 */
package syvatix.com.syvatix_android.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zenlelin.opp.im.dialog.PopDialog;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.dialog.AddPopDialog;
import syvatix.com.chart.group.CreateGroupActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.discussion.DiscussionDetailActivity;
import syvatix.com.syvatix_android.activity.discussion.DiscussionPublishActivity;
import syvatix.com.syvatix_android.activity.search.MeetActivity;
import syvatix.com.syvatix_android.activity.search.QRCaptureActivity;
import syvatix.com.syvatix_android.activity.search.SearchAllActivity;
import syvatix.com.syvatix_android.activity.search.SearchPressActivity;
import syvatix.com.syvatix_android.activity.search.ShakeActivity;
import syvatix.com.syvatix_android.activity.search.SingleActivity;
import syvatix.com.syvatix_android.activity.search.StarActivity;
import syvatix.com.syvatix_android.adapter.discussion.DiscussionListAdapter;
import syvatix.com.syvatix_android.api.DiscussionApi;
import syvatix.com.syvatix_android.base.BaseFragment;
import syvatix.com.syvatix_android.bean.DiscussionDetail;
import syvatix.com.syvatix_android.bean.DiscussionList;
import syvatix.com.syvatix_android.dialog.free.FreeScreenDialog;
import syvatix.com.syvatix_android.emums.LoadType;

public class FreeMainFragment extends BaseFragment implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, PopDialog.CallBack, TextWatcher {
    @InjectView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.list)
    ListView listView;
    @InjectView(R.id.tab_btn)
    RadioGroup radioGroup;
    @InjectView(R.id.chat_search)
    EditText search;
    @InjectView(R.id.add)
    ImageView add;
    @InjectView(R.id.screen)
    ImageView screen;
    @InjectView(R.id.search_all)
    ImageView searchAll;
    /**
     * Shows datas; the list is changed in place and the adapter is then notified, so it must stay
     * the same instance the adapter was built with.
     */
    private DiscussionListAdapter adapter;
    private List<DiscussionDetail> datas;
    private AddPopDialog addPopDialog;
    /**
     * initData can run again for the same fragment; once set, this flag keeps the existing datas,
     * adapter and dialogs and only reattaches the adapter, without a new request.
     */
    private boolean isCreate;
    /**
     * Index of the item last opened from the list; onEventMainThread updates that entry.
     */
    private int position;
    private FreeScreenDialog freeScreenDialog;
    /**
     * Request code for the publish screen; a RESULT_OK reply reloads the list.
     */
    private final int PUBLISH = 0;
    /**
     * Category code sent with each request: 0 for the "all" tab and 1 to 9 for the other tabs. It
     * is also the request code used when the detail screen is opened.
     */
    private int type = 1;
    private String keyword = "";
    /**
     * Role filter sent with each request. initData sets it to 1 or 2, and the screen dialog sets
     * it to 2, 1, 3 or -1 for any other label.
     */
    private int searchType = -1;

    /**
     * Handles the delayed message posted by afterTextChanged, so it reads the text as it stands
     * when the delay ends. Every space is removed, and an empty result starts no search. For
     * example, " a b " becomes "ab" and reloads page 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            keyword = search.getText().toString().trim().replace(" ", "");//去除空格
            if (!CheckUtil.isNull(keyword)) {
                reflashData(false);
            }
        }
    };

    public FreeMainFragment() {
    }

    public static FreeMainFragment getInstance() {
        return new FreeMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, R.layout.fragment_free_main);
        return view;
    }

    @Override
    protected void receiveDataFromPreActivity() {
        // The list starts in append mode, so the first response is added to the empty datas.
        loadType = LoadType.AddAll;
    }


    @Override
    protected void initComponent() {
        setRefreshLayout(refreshLayout);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        // Pull-down reloads from page 1 in replace mode and sets both pull directions again.
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                loadType = LoadType.ReplaceALL;
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
                pageNum = 1;
                sendRequest(false);
            }

            // Pull-up appends the page at the current pageNum; that value only moves forward after
            // a non-empty page.
            @Override
            public void onPullUpToRefresh() {
                loadType = LoadType.AddAll;
                sendRequest(false);
            }
        });
        // Opens the activity that matches the picked menu label; a label that matches none of
        // these does nothing.
        addPopDialog.setCallBack(new PopDialog.CallBack() {
            @Override
            public void callBack(String model, String name) {
                if ("发起群聊".equals(name)) {
                    openActivityNotClose(CreateGroupActivity.class, null);
                } else if ("摇一摇".equals(name)) {
                    openActivityNotClose(ShakeActivity.class, null);
                } else if ("扫一扫".equals(name)) {
                    openActivityNotClose(QRCaptureActivity.class, null);
                } else if ("偶遇".equals(name)) {
                    openActivityNotClose(MeetActivity.class, null);
                } else if ("潮星".equals(name)) {
                    openActivityNotClose(StarActivity.class, null);
                } else if ("单身".equals(name)) {
                    openActivityNotClose(SingleActivity.class, null);
                } else if ("一起按".equals(name)) {
                    openActivityNotClose(SearchPressActivity.class, null);
                }
            }
        });
        search.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        // Runs on every initData, so it replaces any role the screen dialog chose earlier with the
        // value from the stored flag.
        if (preference.getBoolean("is_receive_role")) {
            searchType = 1;//接活
        } else {
            searchType = 2;//派活
        }
        // First run: build the list state and the dialogs, then fetch the first page behind a
        // loading dialog.
        if (!isCreate) {
            datas = new ArrayList<>();
            adapter = new DiscussionListAdapter(activity, datas, 0);
            freeScreenDialog = new FreeScreenDialog(activity);
            addPopDialog = new AddPopDialog(activity);
            listView.setAdapter(adapter);
            showLoadingDialog();
            sendRequest(false);
            isCreate = true;
        } else {
            listView.setAdapter(adapter);
        }
        freeScreenDialog.setCallBack(this);
    }

    @OnClick({R.id.screen, R.id.add, R.id.search_all, R.id.publish_free})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.screen:
                freeScreenDialog.showAsDropDown(screen, true);
                break;
            case R.id.add:
                addPopDialog.showAsDropDown(add, false);
                break;
            case R.id.search_all:
                openActivityNotClose(SearchAllActivity.class, null);
                break;
            case R.id.publish_free:
                Bundle bundle = new Bundle();
                bundle.putInt("from", 0);
                // Opens the publish screen with PUBLISH as the request code; onActivityResult
                // reloads the list when it returns RESULT_OK.
                startForResult(bundle, PUBLISH, DiscussionPublishActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both a publish result and a detail result reload page 1 in replace mode without
        // scrolling.
        if (requestCode == PUBLISH && resultCode == Activity.RESULT_OK) {
            reflashData(false);
        } else if (requestCode == type && resultCode == Activity.RESULT_OK) {
            reflashData(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 0);
        // Passes the tapped entry to the detail screen and remembers its index for later updates.
        bundle.putSerializable("data", datas.get(position));
        this.position = position;
        startForResult(bundle, type, DiscussionDetailActivity.class);
    }

    /**
     * Sends one list request with the current filters; isScrollToFirst asks the success handler to
     * jump back to the top row.
     */
    private void sendRequest(final boolean isScrollToFirst) {
        DiscussionApi.getInstance().getDiscussionList(0, type, searchType, pageNum, keyword, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                DiscussionList data = jsonResponse.getData(DiscussionList.class);
                // The page number moves on only when the page had rows. For example, if pageNum is
                // 1 and 10 rows come back, it becomes 2; after an empty page, the next pull-up
                // asks for the same page again.
                if (data.getList() != null && data.getList().size() > 0) {
                    pageNum++;
                }
                if (data.getList() != null) {
                    // Append mode adds the rows to the end; any other mode clears datas first. If
                    // the list is null, datas is left unchanged.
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
                // Jumps to the top only when asked and only when there is a row to show.
                if (isScrollToFirst && datas.size() > 0) {
                    listView.setSelection(0);
                }
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });
        // The keyword has already been passed to the request, so clearing it here limits it to
        // this one request; later paging, tab or dialog changes send an empty keyword.
        if (!CheckUtil.isNull(keyword)) {
            keyword = "";
        }
    }

    /**
     * Reloads page 1 in replace mode behind a loading dialog. Tab changes and activity results use
     * it, and so does the debounced search.
     */
    private void reflashData(boolean isScrollToFirst) {
        loadType = LoadType.ReplaceALL;
        refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
        pageNum = 1;
        showLoadingDialog();
        sendRequest(isScrollToFirst);
    }

    /**
     * Copies the praise flag, praise count and comment count from the event into the entry at the
     * remembered position, then redraws the list.
     */
    public void onEventMainThread(DiscussionDetail event) {
        datas.get(position).setHasPraise(event.isHasPraise());
        datas.get(position).setPraiseCount(event.getPraiseCount());
        datas.get(position).setCommentCount(event.getCommentCount());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id not listed here keeps the previous type, and the list is still reloaded.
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
            case R.id.all:
                type = 0;
                break;
        }
        // Reloads page 1 for the new category and scrolls to the top, so the old scroll position
        // does not carry over to the new list.
        reflashData(true);
    }

    @Override
    public void callBack(String model, String name) {
        // Maps the picked dialog label to a role code; any other label sets -1. The reset below
        // repeats reflashData's steps but shows no loading dialog.
        if (CheckUtil.checkEquels(name, "谁在派活")) {
            searchType = 2;
        } else if (CheckUtil.checkEquels(name, "谁在接活")) {
            searchType = 1;
        } else if (CheckUtil.checkEquels(name, "交流")) {
            searchType = 3;
        } else {
            searchType = -1;
        }
        loadType = LoadType.ReplaceALL;
        refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
        pageNum = 1;
        sendRequest(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Debounces typing by dropping any pending message and posting a new one 1.5 s later, so
        // only the last edit in a burst triggers a search. Empty text posts nothing, and a message
        // already pending then finds the text empty and does nothing.
        if (!CheckUtil.isNull(s)) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1500);
        }
    }
}
