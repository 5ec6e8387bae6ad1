/*
 * Shows the user's star tags in a grid above a list of people, and loads both from the server when
 * the screen starts. Tapping a tag searches for people by that tag's title. The cell after the
 * last tag adds a tag. While the tag adapter is in delete mode, tapping a tag deletes it, and a
 * long press asks for deletion through SearchDeleteDialog. The activity changes tabData and
 * listData in place and then notifies the adapter built over each list. Opening a person records
 * the row, so a later User event can update that row's friend flag.
 */
package syvatix.com.syvatix_android.activity.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.view.NGridView;
import com.zenlelin.library.view.NListView;
import com.zenlelin.opp.im.tool.chart.User;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.search.ShakeListAdapter;
import syvatix.com.syvatix_android.adapter.search.ShakeTabAdapter;
import syvatix.com.syvatix_android.api.SearchApi;
import syvatix.com.syvatix_android.api.UserApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.Person;
import syvatix.com.syvatix_android.bean.UserMark;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.dialog.search.SearchDeleteDialog;

public class StarActivity extends FrameActivity {
    @InjectView(R.id.tabGrid)
    NGridView tabGrid;
    @InjectView(R.id.resultList)
    NListView resultList;
    /**
     * Indexed by grid position; a position equal to its size is not a tag, so each handler checks
     * size before calling get.
     */
    private List<UserMark> tabData;
    private List<Person> listData;
    private ShakeTabAdapter tabAdapter;
    private ShakeListAdapter listAdapter;
    private SearchDeleteDialog searchDeleteDialog;
    private long groudId = -1;
    /**
     * Row in listData of the person last opened; starts at 0 and is read by onEventMainThread.
     */
    private int currentPosition;

    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_search_star);
    }

    @Override
    protected void initData() {
        tabData = new ArrayList<>();
        tabAdapter = new ShakeTabAdapter(context, tabData, R.layout.item_shake_tabs);
        tabAdapter.setAddTag(true);
        tabGrid.setAdapter(tabAdapter);
        listData = new ArrayList<>();
        listAdapter = new ShakeListAdapter(context, listData, R.layout.item_shake_list);
        listAdapter.setSex(true);
        resultList.setAdapter(listAdapter);
        // Both requests start without waiting on each other; each response fills only its own
        // list.
        getUserMark();
        recommendUser();

        searchDeleteDialog = new SearchDeleteDialog(context);
    }

    @Override
    protected void initListener() {
        tabGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // The cell after the last tag is the "add tag" cell
                if (tabData.size() == i) {
                    // On confirm the entered text goes to addUserMark, which reloads the whole tag
                    // list rather than inserting locally.
                    PromptDialog dialog = new PromptDialog(context);
                    dialog.setDialogType(2);
                    dialog.setTitle("请输入标签内容");
                    dialog.setCallBack(new BaseDialog.CallBack() {
                        @Override
                        public void callBack(Object returnData) {
                            addUserMark((String) returnData);
                        }

                        @Override
                        public void cancel(Object returnData) {

                        }
                    });
                    dialog.show();
                } else {
                    // In delete mode a tap deletes tag i; otherwise the tag's title is sent to
                    // getStar, which replaces the people list.
                    if (tabAdapter.getDelete()) {
                        deleteUserMark(i);
                    } else {
                        getStar(tabData.get(i).title);
                    }
                }
            }
        });
        tabGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // A long press on the add cell does nothing but still returns true, so the event
                // is consumed.
                if (tabData.size() != position) {
                    // The callback is replaced on every long press, so the dialog deletes the
                    // position pressed most recently; the TextView argument is ignored.
                    searchDeleteDialog.setCallback(new SearchDeleteDialog.Callback() {
                        @Override
                        public void callback(TextView textView) {
                            deleteUserMark(position);
                        }
                    });
                    searchDeleteDialog.show();
                }
                return true;
            }
        });
        tabGrid.setOnTouchInvalidPositionListener(new NGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvalidPosition(int motionEvent) {
                // A touch the grid reports as an invalid position leaves delete mode and redraws
                // the cells; returning false does not consume it.
                if (tabAdapter.getDelete()) {
                    tabAdapter.setDelete(false);
                    tabAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Remembered so the User event that follows the profile screen updates this row.
                currentPosition = i;
                Bundle bundle = new Bundle();
                bundle.putLong("uid", listData.get(i).uid);
                bundle.putBoolean("from", false);
                openActivityNotClose(UserInfoActivity.class, bundle);
            }
        });
    }

    @Override
    public void onEventMainThread(User user) {
        super.onEventMainThread(user);
        // The bounds check matters because a later search may have replaced listData with a
        // shorter list; for example, currentPosition 3 with two rows skips the update. The adapter
        // is notified only when the friend flag actually differs.
        if (currentPosition < listData.size() && listData.get(currentPosition).isFriends != user.ismFriends()) {
            listData.get(currentPosition).isFriends = user.ismFriends();
            listAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.back})
    public void OnClick(View view) {
        // Only the back view is wired to this method.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent evt) {
        boolean win;
        // Back leaves delete mode first instead of closing the screen
        if (evt.getKeyCode() == KeyEvent.KEYCODE_BACK && tabAdapter.getDelete()) {
            tabAdapter.setDelete(false);
            tabAdapter.notifyDataSetChanged();
            // Returning true consumes the key, so the first back press only leaves delete mode and
            // the screen stays open.
            win = true;
        } else {
            win = super.onKeyDown(keyCode, evt);
        }
        return win;
    }

    /**
     * Searches people by tag title without a loading dialog; success replaces listData, failure
     * shows a toast and keeps the old list.
     */
    private void getStar(String unknownKey) {
        SearchApi.getInstance().star(unknownKey, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse res) {
                List<Person> people = res.getData(new TypeToken<List<Person>>() {
                });
                listData.clear();
                listData.addAll(people);
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse res) {
                showRequestToast(res.getStatus());
            }
        });
    }

    /**
     * Shows the loading dialog and fills listData with recommended people, replacing whatever is
     * there.
     */
    private void recommendUser() {
        showLoadingDialog();
        SearchApi.getInstance().recommendUser(new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse res) {
                hideLoadingDialog();
                List<Person> people = res.getData(new TypeToken<List<Person>>() {
                });
                listData.clear();
                listData.addAll(people);
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse res) {
                showRequestToast(res.getStatus());
            }
        });
    }

    /**
     * Replaces the full tag list from the server; addUserMark also calls it to refresh after an
     * insert.
     */
    private void getUserMark() {
        showLoadingDialog();
        UserApi.getInstance().getStartList(new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse res) {
                hideLoadingDialog();
                List<UserMark> startMarks = res.getData(new TypeToken<ArrayList<UserMark>>() {
                });
                tabData.clear();
                tabData.addAll(startMarks);
                tabAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse res) {
                showRequestToast(res.getStatus());
            }
        });
    }

    private void addUserMark(String mark) {
        UserApi.getInstance().addStartMark(mark, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse res) {
                getUserMark();
            }

            @Override
            public void onFailResponse(JsonResponse res) {
                showRequestToast(res.getStatus());
            }
        });
    }

    private void deleteUserMark(final int position) {
        showLoadingDialog();
        // The numeric id becomes its decimal string through concatenation with an empty string.
        UserApi.getInstance().deleteStartMark(tabData.get(position).id + "", new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse res) {
                hideLoadingDialog();
                // The element at position is looked up when the response arrives and is removed
                // with remove(Object).
                tabData.remove(tabData.get(position));
                tabAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse res) {
                showRequestToast(res.getStatus());
            }
        });
    }
}
