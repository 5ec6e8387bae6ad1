/*
 * Shows a paged list of drip posts in a pull-to-refresh list. It loads either the general list for
 * a type or one user's list when a uid is given. Every load path sets loadType and isRequest, then
 * calls sendRequest or getPersonalDripList. On success, the callback stores the server's timestamp
 * as the next page cursor and appends to or replaces datas. Tapping an item opens the detail
 * screen for a result and keeps the item's position, so a later DripDetail event can update that
 * entry and a RESULT_OK return can reload the list.
 */
package syvatix.com.syvatix_android.fragment.drip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.library.view.refreshlayout.RefreshLayout;
import com.zenlelin.library.view.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.drip.DripDetailActivity;
import syvatix.com.syvatix_android.adapter.drip.DripListAdapter;
import syvatix.com.syvatix_android.api.DripApi;
import syvatix.com.syvatix_android.base.BaseFragment;
import syvatix.com.syvatix_android.bean.DripDetail;
import syvatix.com.syvatix_android.bean.DripList;
import syvatix.com.syvatix_android.emums.LoadType;

@SuppressLint("ValidFragment")
public class DripCircleFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * These type codes are passed to the list APIs and reused as the request code for the detail
     * screen.
     */
    public static final int DRIPOUT = 1;
    public static final int DRIPINSIDE = 2;
    public static final int DIARY = 3;

    @InjectView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.list)
    ListView listView;

    private List<DripDetail> datas;
    private DripListAdapter adapter;
    private int type;
    private boolean isRequest;
    /**
     * -1 selects the general list, and any other value loads that user's personal list.
     */
    private long uid = -1;
    /**
     * Index of the item last opened, which onEventMainThread uses to find the entry to update.
     */
    private int position;
    /**
     * Guards initData so the adapter and first request are set up once per fragment instance, even
     * if initData runs again.
     */
    private boolean isCreate;

    public DripCircleFragment() {

    }

    public DripCircleFragment(int type) {
        this.type = type;
    }

    public DripCircleFragment(int type, long uid) {
        this.type = type;
        this.uid = uid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, R.layout.fragment_drip_circle);
        return view;
    }

    @Override
    protected void receiveDataFromPreActivity() {
        loadType = LoadType.AddAll;
    }

    @Override
    protected void initComponent() {
        setRefreshLayout(refreshLayout);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down restarts paging from the current time and replaces the list. Pull-up
                // keeps the stored cursor and appends.
                loadType = LoadType.ReplaceALL;
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
                timestamp = "" + new Date().getTime();
                isRequest = true;
                if (uid == -1)
                    sendRequest();
                else
                    getPersonalDripList();
            }

            @Override
            public void onPullUpToRefresh() {
                loadType = LoadType.AddAll;
                isRequest = true;
                if (uid == -1)
                    sendRequest();
                else
                    getPersonalDripList();
            }
        });

    }

    /**
     * Reloads from the newest page unless a request is already in flight. The pull handlers set
     * isRequest but do not check it.
     */
    public void refreshData() {
        if (!isRequest) {
            LogUtil.d("msg", "dripRefresh----------------");
            loadType = LoadType.ReplaceALL;
            refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            timestamp = "" + new Date().getTime();
            showLoadingDialog();
            isRequest = true;
            if (uid == -1)
                sendRequest();
            else
                getPersonalDripList();
        }
    }

    @Override
    protected void initData() {
        if (!isCreate) {
            datas = new ArrayList<>();
            adapter = new DripListAdapter(activity, datas);
            listView.setAdapter(adapter);
            isRequest = true;
            showLoadingDialog();
            if (uid == -1)
                sendRequest();
            else
                getPersonalDripList();
            isCreate = true;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Holds the clicked item. Position comes straight from the adapter callback, so datas must
        // stay in step with the list rows.
        bundle.putSerializable("data", datas.get(position));
        this.position = position;
        startForResult(bundle, type, DripDetailActivity.class);
    }

    /**
     * Copies the praise state and counts from the event into the entry at the stored position, so
     * that index must still be valid when the event arrives.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(DripDetail event) {
        datas.get(position).setHasPraise(event.isHasPraise());
        datas.get(position).setPraiseCount(event.getPraiseCount());
        datas.get(position).setCommentCount(event.getCommentCount());
        adapter.notifyDataSetChanged();
    }

    private void sendRequest() {
        // When CheckUtil.isNull reports no cursor, the current time in milliseconds is sent
        // instead, which asks for the newest page.
        DripApi.getInstance().getDripList(CheckUtil.isNull(timestamp) ? "" + new Date().getTime() : timestamp, type, new GsonRequest.GsonListener<JsonResponse>() {

            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                final DripList dripList = jsonResponse.getData(DripList.class);
                LogUtil.e("msg", "jsonResponse.toString()" + jsonResponse.toString());
                // The returned timestamp becomes the cursor for the next pull-up.
                timestamp = dripList.getTimestamp();
                // Any loadType other than AddAll clears datas first, replacing the list instead of
                // appending to it.
                if (loadType.getKey() == LoadType.AddAll.getKey()) {
                    datas.addAll(dripList.getList());
                } else {
                    datas.clear();
                    datas.addAll(dripList.getList());
                }
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                hideLoadingDialog();
                isRequest = false;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                // On failure, isRequest is reset so refreshData can run again, while datas and the
                // cursor stay as they were.
                showRequestToast(jsonResponse.getStatus());
                isRequest = false;
            }

        });
    }

    private void getPersonalDripList() {
        // Follows the same flow as sendRequest, with uid added to select that user's posts.
        DripApi.getInstance().getPersonalDripList(CheckUtil.isNull(timestamp) ? "" + new Date().getTime() : timestamp, type, uid, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                final DripList dripList = jsonResponse.getData(DripList.class);
                LogUtil.e("msg", "jsonResponse.toString()" + jsonResponse.toString());
                timestamp = dripList.getTimestamp();
                if (loadType.getKey() == LoadType.AddAll.getKey())
                    datas.addAll(dripList.getList());
                else {
                    datas.clear();
                    datas.addAll(dripList.getList());
                }

                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                isRequest = false;
                hideLoadingDialog();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
                isRequest = false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this fragment's own type reload the list, because type was used as the
        // request code when the detail screen was started.
        if (resultCode == Activity.RESULT_OK && requestCode == type) {
            refreshData();
        }
    }
}
