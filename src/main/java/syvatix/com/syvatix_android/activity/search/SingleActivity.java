/*
 * Shows a list of users fetched from the server once, when the screen starts, and each row opens
 * that user's profile. Tapping a row records its position so a later friend-status event can
 * update that row's flag. The pull-down and pull-up handlers only stop the refresh indicator and
 * request no new data.
 */
package syvatix.com.syvatix_android.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.library.view.refreshlayout.RefreshLayout;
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
 * 美女单身
 */
public class SingleActivity extends FrameActivity {

    @InjectView(R.id.resultList)
    ListView resultList;
    @InjectView(R.id.refresh_layout)
    RefreshLayout refreshLayout;

    private List<Person> listData;
    private ShakeListAdapter listAdapter;
    /**
     * Row of the last opened profile, read by onEventMainThread to update that person's friend
     * flag.
     */
    private int currentPosition;

    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_search_single);
    }

    @Override
    protected void initData() {
        listData = new ArrayList<>();
        listAdapter = new ShakeListAdapter(context, listData, R.layout.item_shake_list);
        listAdapter.setSex(true);
        resultList.setAdapter(listAdapter);
        // The only place the list is loaded; a successful response replaces it wholesale.
        getSingle();
    }

    @Override
    protected void initListener() {
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is remembered before the profile opens, so the returning friend-status
                // event targets the right person.
                currentPosition = position;
                Bundle bundle = new Bundle();
                bundle.putLong("uid",listData.get(position).uid);
                bundle.putBoolean("from",false);
                openActivityNotClose(UserInfoActivity.class, bundle);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Both refresh directions only dismiss the indicator, so pulling never changes the
                // list.
                if(refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onPullUpToRefresh() {
                if(refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public void onEventMainThread(User event) {
        super.onEventMainThread(event);
        // The size check skips the update when the list has shrunk since the row was opened; the
        // list redraws only when the flag actually differs.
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
     * Requests the user list without parameters and replaces listData with the parsed response; on
     * failure the current list stays and a toast shows the status.
     */
    private void getSingle(){
        SearchApi.getInstance().single(new GsonRequest.GsonListener<com.zenlelin.library.http.JsonResponse>() {
            @Override
            public void onSuccessResponse(com.zenlelin.library.http.JsonResponse jsonResponse) {
                LogUtil.e("msg",jsonResponse.toString());
                List<Person> data = jsonResponse.getData(new TypeToken<List<Person>>(){});
                listData.clear();
                listData.addAll(data);
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(com.zenlelin.library.http.JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }
}
