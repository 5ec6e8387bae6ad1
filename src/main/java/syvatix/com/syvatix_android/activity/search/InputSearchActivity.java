/*
 * A search screen for people. On open it runs one search with an empty key and fills the
 * autocomplete from a comma-separated history kept in preferences. Except in WORK mode, it also
 * shows a strip of category tabs; picking a tab loads hot keywords into a grid and sets the
 * category sent with later key searches. Pressing enter in the box goes through
 * searchData(String), which saves the history and sends the request to the work or the key search,
 * depending on the mode read from the intent. Both searches refill the shared datas list behind
 * the result adapter. Tapping a row opens a profile and records currentPosition, so
 * onEventMainThread can update that row's friend flag when a User event arrives.
 */
package syvatix.com.syvatix_android.activity.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.zenlelin.library.adapter.BaseAdapterHelper;
import com.zenlelin.library.adapter.QuickAdapter;
import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.KeyBoardUtils;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.library.view.NGridView;
import com.zenlelin.opp.im.tool.chart.User;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.introspection.SynDateAdapter;
import syvatix.com.syvatix_android.adapter.search.InputSearchAdapter;
import syvatix.com.syvatix_android.api.SearchApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.SearchHot;
import syvatix.com.syvatix_android.bean.chart.SearchResult;
import syvatix.com.syvatix_android.view.HorizontalListView;

public class InputSearchActivity extends FrameActivity implements View.OnClickListener {

    @InjectView(R.id.list)
    ListView listView;
    @InjectView(R.id.chat_search)
    AutoCompleteTextView userSearch;
    @InjectView(R.id.cancel)
    TextView cancelView;
    @InjectView(R.id.horizontail_listview)
    HorizontalListView horizontalListView;
    @InjectView(R.id.selectGrid)
    NGridView gridView;
    @InjectView(R.id.searchTipsTv)
    TextView searchTipsTv;
    /**
     * datas is the same list instance handed to the adapter, so searches change it in place with
     * clear and addAll and then call notifyDataSetChanged; assigning a new list would leave the
     * adapter showing the old one.
     */
    private InputSearchAdapter adapter;
    private List<SearchResult> datas;
    private QuickAdapter hotAdapter;
    /**
     * type holds the mode from the intent and must be set before initData runs, because initData
     * branches on it; currentPosition is the index of the row whose profile was last opened.
     */
    private int type, currentPosition;
    /**
     * Compared against the intent's int "type" extra; an absent extra reads as NORMAL.
     */
    private final int WORK = 1;
    private final int NORMAL = 0;
    private SynDateAdapter horizontalAdapter;
    /**
     * Hot keywords for the selected tab. The grid click handler looks items up in this list by
     * position, so it must hold the same items, in the same order, as hotAdapter.
     */
    private List<SearchHot> selectedData;
    private List<String> titleData;
    /**
     * -1 means no tab has been picked yet; setSearchType turns this index into the category string
     * for key searches.
     */
    private int selectePosition = -1;
    private Random random;
    /**
     * History entries in most-recent-first order, because saveHistory prepends each new entry.
     */
    private String[] hisArrays;
    private ArrayAdapter<String> authoCompleteAdapter;

    @Override
    protected void receiveDataFromPreActivity() {
        type = getIntent().getIntExtra("type", NORMAL);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_input_search);
    }

    @Override
    protected void initData() {
        datas = new ArrayList<>();
        adapter = new InputSearchAdapter(context, datas, R.layout.item_shake_list);
        listView.setAdapter(adapter);

        random = new Random();
        selectedData = new ArrayList<>();
        // Each hot keyword cell is filled by setAdapterData, which also gives the cell its own
        // click handler.
        hotAdapter = new QuickAdapter<SearchHot>(context, R.layout.item_shake_tabs) {
            @Override
            protected void convert(BaseAdapterHelper helper, SearchHot item) {
                setAdapterData(helper, item);
            }
        };
        gridView.setAdapter(hotAdapter);

        userSearch.requestFocus();

        initAutoComplete(userSearch);

        // The tab strip exists only outside WORK mode. In WORK mode, titleData and
        // horizontalAdapter stay null and the strip is GONE, so its click listener can never run.
        if (type != WORK) {
            titleData = new ArrayList<>();
            String[] keyWords = getResources().getStringArray(R.array.search_type);
            for (int i = 0; i < keyWords.length; i++) {
                titleData.add(keyWords[i]);
            }

            horizontalAdapter = new SynDateAdapter(context, titleData, R.layout.item_list_dialog);
            horizontalListView.setAdapter(horizontalAdapter);
            horizontalListView.setVisibility(View.VISIBLE);
        } else {
            horizontalListView.setVisibility(View.GONE);
        }

        // This first search passes an empty key directly to searchByWork or searchByKey. It skips
        // searchData(String)'s emptiness check, so no history entry is saved.
        searchData();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when "workType" is missing, so no tip is shown.
            // searchByWork, by contrast, falls back to 4 for the same extra.
            int workType = bundle.getInt("workType");
            if (workType == 4) {
                searchTipsTv.setVisibility(View.VISIBLE);
                searchTipsTv.setText(getResources().getString(R.string.search_tips_one));
            } else if (workType == 5) {
                searchTipsTv.setVisibility(View.VISIBLE);
                searchTipsTv.setText(getResources().getString(R.string.search_tips_two));
            }
        }

    }

    private void setAdapterData(BaseAdapterHelper helper, final SearchHot item) {
        helper.setText(R.id.name, item.getKey());
        // nextInt(0x77ffff) yields 0 to 0x77fffe, and OR-ing in 0xff000000 makes the color fully
        // opaque. The red byte therefore never exceeds 0x77; for example, 0x3a10c4 becomes
        // 0xff3a10c4.
        helper.setTextColor(R.id.name, 0xff000000 | random.nextInt(0x77ffff));
        helper.setOnClickListener(R.id.name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a keyword only fills the search box; the search itself still waits for
                // the enter key.
                userSearch.setText(item.getKey());
            }
        });
    }

    /**
     * Fetches hot keywords for the given tab title. A non-empty result replaces both selectedData
     * and the grid; an empty one clears the grid and shows a toast.
     */
    private void initRecommend(String type) {
        showLoadingDialog();
        SearchApi.getInstance().getHotMark(type, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                List<SearchHot> data = jsonResponse.getData(new TypeToken<List<SearchHot>>() {
                });
                // Clearing first keeps selectedData matching the grid, so grid positions in the
                // click handler index the right keyword.
                selectedData.clear();
                if (data.size() != 0) {
                    gridView.setVisibility(View.VISIBLE);
                    selectedData.addAll(data);
                    hotAdapter.replaceAll(selectedData);
                } else {
                    hotAdapter.clear();
                    showToast("暂无热门推荐");
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }


    private void initAutoComplete(AutoCompleteTextView auto) {
        // History is one comma-separated preference string. Only the first 30 entries, which are
        // the newest, feed the dropdown; with 45 stored entries, for example, indices 0 to 29 are
        // copied.
        hisArrays = preference.getString("input_history").split(",");
        if (hisArrays.length > 30) {
            String[] newArrays = new String[30];
            System.arraycopy(hisArrays, 0, newArrays, 0, 30);
            // The adapter gets a fixed array built once here, so entries saved during this visit
            // appear only after the activity is opened again.
            authoCompleteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, newArrays);
        } else {
            authoCompleteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, hisArrays);
        }
        auto.setAdapter(authoCompleteAdapter);
        auto.setDropDownHeight(350);
        // A threshold of 1 starts filtering suggestions after the first typed character. The
        // dropdown height of 350 is in pixels.
        auto.setThreshold(1);
        // Shows the whole history dropdown as soon as the box gains focus, before anything is
        // typed.
        auto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AutoCompleteTextView view = (AutoCompleteTextView) v;
                if (hasFocus) {
                    view.showDropDown();
                }
            }
        });
    }

    /**
     * Removes every space from the box text and prepends "text," to the stored history unless that
     * exact "text," already occurs in it. With history "cat,dog,", typing "dog" leaves it
     * unchanged, while typing "bird" gives "bird,cat,dog,".
     */
    private void saveHistory(AutoCompleteTextView auto) {
        String text = auto.getText().toString().trim().replace(" ", "");
        String longhistory = preference.getString("input_history");
        if (!longhistory.contains(text + ",")) {
            StringBuilder sb = new StringBuilder(longhistory);
            sb.insert(0, text + ",");
            preference.putString("input_history", sb.toString());
        }
    }

    @Override
    protected void initListener() {
        cancelView.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                userSearch.setText(selectedData.get(position).getKey());
            }
        });

        userSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps one press of enter from searching twice, once
                // for the down event and once for the up. Returning true consumes the key so the
                // box does not handle enter itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyBoardUtils.closeKeybord(context, userSearch);
                    // The raw text, spaces included, is what reaches the API. Only the emptiness
                    // check and the saved history use the space-stripped form.
                    searchData(userSearch.getText() + "");
                    return true;
                }
                return false;
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // Remembered so that onEventMainThread knows which row to update when the profile
                // reports a friend change.
                currentPosition = position;
                Bundle bundle = new Bundle();
                bundle.putLong("uid", datas.get(position).uid);
                bundle.putBoolean("from", false);
                openActivityNotClose(UserInfoActivity.class, bundle);
            }
        });

        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The new index changes the category used by later key searches, but the click
                // itself only reloads the hot keywords; it does not rerun the result search.
                selectePosition = position;
                horizontalAdapter.setSelectedContent(titleData.get(position));
                horizontalAdapter.notifyDataSetChanged();
                initRecommend(titleData.get(position));
            }
        });
    }

    @Override
    public void onEventMainThread(User event) {
        super.onEventMainThread(event);
        // The bounds check covers a list that shrank since the row was opened, because a new
        // search clears datas. The adapter is refreshed only when the friend flag actually
        // changed.
        if (currentPosition < datas.size() && datas.get(currentPosition).isFriends != event.ismFriends()) {
            datas.get(currentPosition).isFriends = event.ismFriends();
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Used only for the first load; it passes an empty key and saves no history.
     */
    private void searchData() {
        if (type == WORK) {
            searchByWork("");
        } else {
            searchByKey("");
        }
    }

    private void searchData(String key) {
        // Keys that CheckUtil.isNull rejects after spaces are removed start no search and save no
        // history.
        if (!CheckUtil.isNull(key.trim().replace(" ", ""))) {
            // History is read from the box rather than from key; both hold the same text, because
            // key comes from the box.
            saveHistory(userSearch);
            if (type == WORK) {
                searchByWork(key);
            } else {
                searchByKey(key);
            }
        }
    }

    private void searchByWork(String key) {
        showLoadingDialog();
        // If the intent has no "workType" extra, 4 is sent.
        SearchApi.getInstance().searchByWork(getIntent().getIntExtra("workType", 4), key, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                // The list is cleared before results are added, so each response replaces the
                // earlier rows instead of adding to them.
                datas.clear();
                List<SearchResult> results = jsonResponse.getData(new TypeToken<List<SearchResult>>() {
                });
                if (results == null || results.size() == 0)
                    showToast("无搜索结果");
                else
                    datas.addAll(results);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }

    private void searchByKey(String key) {
        showLoadingDialog();
        // This local String shadows the int field type and holds the category code taken from the
        // selected tab.
        String type = setSearchType();
        SearchApi.getInstance().searchByKey(key, type, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                datas.clear();
                // If parsing the data throws, the exception is logged and the list stays cleared.
                // notifyDataSetChanged still runs below, so the screen shows the empty list.
                try {
                    List<SearchResult> results = jsonResponse.getData(new TypeToken<List<SearchResult>>() {
                    });
                    if (results == null || results.size() == 0)
                        showToast("无搜索结果");
                    else
                        datas.addAll(results);
                } catch (Exception e) {
                    LogUtil.d("msg", e.toString());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                showRequestToast(jsonResponse.status);
            }
        });
    }

    @NonNull
    private String setSearchType() {
        // This maps the tab index to a category code: -1 gives "", 0 to 3 give "1" to "4", and any
        // other index falls through and keeps "". For example, the third tab (index 2) sends "3".
        String type = "";
        switch (selectePosition) {
            case -1:
                type = "";
                break;
            case 0:
                type = "1";
                break;
            case 1:
                type = "2";
                break;
            case 2:
                type = "3";
                break;
            case 3:
                type = "4";
                break;
        }
        return type;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is registered with this listener; it hides the keyboard before
        // closing.
        switch (v.getId()) {
            case R.id.cancel:
                KeyBoardUtils.closeKeybord(context, userSearch);
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden right after finish so the close uses anim_null for both the
        // entering and the exiting animation, in place of the default.
        overridePendingTransition(R.anim.anim_null, R.anim.anim_null);
    }
}
