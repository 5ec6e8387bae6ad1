/*
 * Shows a list of people found by a search and lets the user open a person's user info screen from
 * it. The rows come from one of three sources chosen in initData from intent extras: an advanced
 * search with up to three colon-separated keywords, a JSON list handed over in the extras, or a
 * tag search on the search extra. All three paths replace listData in place and notify the
 * adapter, which is bound to that same list. currentPosition remembers the tapped row so that a
 * later User event can update that person's friend flag.
 */
package syvatix.com.syvatix_android.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.JsonUtil;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.library.view.refreshlayout.RefreshLayout;
import com.zenlelin.library.view.refreshlayout.RefreshLayoutDirection;
import com.zenlelin.opp.im.tool.chart.User;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.search.ShakeListAdapter;
import syvatix.com.syvatix_android.api.SearchApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.Person;

/**
 * 搜索结果页
 */
public class ResultActivity extends FrameActivity {
    private List<Person> listData;
    private ShakeListAdapter listAdapter;
    private String area;// 搜索范围
    private String search = "";// 搜索内容
    /**
     * Row index last tapped in the list; read by onEventMainThread to know which person an
     * incoming event refers to.
     */
    private int currentPosition;
    @InjectView(R.id.resultList)
    ListView resultList;
    @InjectView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    /**
     * Both flags come from the extras; superSearch takes precedence over pressFlag, and when both
     * are false a tag search runs.
     */
    private boolean superSearch = false;
    private boolean pressFlag = false;


    @Override
    protected void receiveDataFromPreActivity() {
        // Missing extras leave search as the empty string and both flags false, which sends
        // initData to a tag search.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            search = bundle.getString("Search");
            superSearch = bundle.getBoolean("SuperSearch", false);
            pressFlag = bundle.getBoolean("press", false);
            area = bundle.getString("Area");
        }
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_search_result);
        setRefreshLayout(refreshLayout);
        refreshLayout.setDirection(RefreshLayoutDirection.TOP);
    }

    @Override
    protected void initData() {
        listData = new ArrayList<>();
        listAdapter = new ShakeListAdapter(context, listData, R.layout.item_shake_list);
        resultList.setAdapter(listAdapter);

        if (superSearch) {
            // split drops trailing empty pieces and the loop keeps only the first three, so
            // "a:b:c:d" gives a, b, c and "a" gives a with the other two left empty.
            String[] keyWord = search.split(":");
            String keyWord1 = "";
            String keyWord2 = "";
            String keyWord3 = "";
            for (int i = 0; i < keyWord.length; i++) {
                if (i == 0) {
                    keyWord1 = keyWord[i];
                }
                if (i == 1) {
                    keyWord2 = keyWord[i];
                }
                if (i == 2) {
                    keyWord3 = keyWord[i];
                }
            }
            superSearch(keyWord1, keyWord2, keyWord3);

        } else if (pressFlag) {
            // The list extra is expected to hold a JSON array of Person objects.
            String content = getIntent().getExtras().getString("list");
            List<Person> list = JsonUtil.fromJson(content, new TypeToken<List<Person>>() {
            });
            listData.clear();
            listData.addAll(list);
            listAdapter.notifyDataSetChanged();

        } else {
            searchByMarks(search);
        }
    }

    public void onEventMainThread(User event) {
        super.onEventMainThread(event);
        // The bounds check covers a list that shrank since the tap; the adapter is refreshed only
        // when the friend flag actually changed.
        if (currentPosition < listData.size() && listData.get(currentPosition).isFriends != event.ismFriends()) {
            listData.get(currentPosition).isFriends = event.ismFriends();
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListener() {
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Stored so that a later User event updates this row.
                currentPosition = pos;
                Bundle bundle = new Bundle();
                bundle.putLong("uid", listData.get(pos).uid);
                bundle.putBoolean("from", false);
                ResultActivity.this.openActivityNotClose(UserInfoActivity.class, bundle);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Neither pull direction reloads data; both only stop the refresh indicator if it
                // is showing.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onPullUpToRefresh() {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

    }

    @OnClick(R.id.back)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 标签搜索
     */
    private void searchByMarks(String marks) {
        showLoadingDialog();
        SearchApi.getInstance().searchByMark(marks, area, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                // The response data replaces the whole list instead of appending, so a repeated
                // search never shows stale rows.
                List<Person> list = jsonResponse.getData(new TypeToken<ArrayList<Person>>() {
                });
                listData.clear();
                listData.addAll(list);
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                // On failure the status is shown as a toast and the list keeps its previous
                // contents.
                showRequestToast(jsonResponse.status);
            }
        });
    }

    /**
     * 高级搜索
     */
    private void superSearch(String keyWord1, String keyWord2, String keyWord3) {
        showLoadingDialog();
        LogUtil.e("msg", keyWord1 + "  " + keyWord2 + "  " + keyWord3);
        // The three keywords and the area are sent together with a fixed 1000L argument; the
        // result handling mirrors searchByMarks.
        SearchApi.getInstance().searchByConditions(keyWord1, keyWord2, keyWord3, 1000L, area, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                List<Person> list = jsonResponse.getData(new TypeToken<List<Person>>() {
                });
                LogUtil.e("msg", jsonResponse.toString());
                listData.clear();
                listData.addAll(list);
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }
}
