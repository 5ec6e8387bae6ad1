/*
 * Lists people returned by a distance search. The first load shows a loading dialog, and a pull
 * down on the list reloads it. meet() refills listData in place and stops the refresh indicator
 * when a response arrives. Tapping a row opens that person's profile and records the row, so that
 * a later User event can update the row's friend flag. Pulling up does nothing.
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

public class MeetActivity extends FrameActivity {

    @InjectView(R.id.resultList)
    ListView resultList;
    @InjectView(R.id.refresh_layout)
    RefreshLayout refreshLayout;

    private List<Person> listData;
    private ShakeListAdapter listAdapter;
    private int currentPosition;

    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_search_meet);
        setRefreshLayout(refreshLayout);
        // Only pulling from the top is enabled, which matches the empty onPullUpToRefresh below.
        refreshLayout.setDirection(RefreshLayoutDirection.TOP);
    }

    @Override
    protected void initData() {
        listData = new ArrayList<>();
        listAdapter = new ShakeListAdapter(context, listData, R.layout.item_shake_list);
        listAdapter.setSex(true);
        resultList.setAdapter(listAdapter);
        // The dialog appears only for the first load; pull-to-refresh relies on the layout's own
        // indicator. A successful meet() hides the dialog in both cases.
        showLoadingDialog();
        meet();
    }

    @Override
    protected void initListener() {
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // Remembered so that onEventMainThread can find the row whose profile was opened.
                currentPosition = position;
                Bundle bundle = new Bundle();
                bundle.putLong("uid", listData.get(position).uid);
                bundle.putBoolean("from", false);
                openActivityNotClose(UserInfoActivity.class, bundle);
            }
        });


        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                meet();
            }

            @Override
            public void onPullUpToRefresh() {

            }
        });
    }

    @Override
    public void onEventMainThread(User event) {
        super.onEventMainThread(event);
        // The bounds check covers a list that shrank since the row was opened, because a refresh
        // replaces listData. The adapter is notified only when the friend flag actually differs.
        if (currentPosition < listData.size() && listData.get(currentPosition).isFriends != event.ismFriends()) {
            listData.get(currentPosition).isFriends = event.ismFriends();
            listAdapter.notifyDataSetChanged();
        }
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
     * The success callback replaces listData's contents in place, refreshes the adapter and ends
     * any running refresh. The failure callback only shows a toast with the status.
     */
    private void meet() {
        SearchApi.getInstance().searchByDistance(new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                List<Person> list = jsonResponse.getData(new TypeToken<List<Person>>() {
                });
                listData.clear();
                listData.addAll(list);
                listAdapter.notifyDataSetChanged();
                hideLoadingDialog();
                // The check keeps the first load, which did not start from a pull, from changing
                // the refresh state.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }


}
