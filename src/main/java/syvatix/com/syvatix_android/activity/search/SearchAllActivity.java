/*
 * Searches the server by a chosen category and keyword, and shows either hot tags for that
 * category or the search results. A category is picked from the horizontal strip filled in
 * initSearchType or from the dropdown dialog opened by the open button. Both paths set
 * selecteName, highlight it in the strip and load hot tags through initRecommend, which shows the
 * hot panel and hides the result list. Submitting the keyword by the IME search action or the
 * Enter key runs searchData, which refuses blank keys, and then searchByKey, which calls
 * SearchApi.searchAll and unpacks the reply into SearchAllInfo rows according to selecteName. The
 * shared state is selecteName plus the datas list that backs the result adapter.
 */
package syvatix.com.syvatix_android.activity.search;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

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

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.search.SearchAllAdapter;
import syvatix.com.syvatix_android.adapter.search.SearchTypeAdapter;
import syvatix.com.syvatix_android.api.SearchApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.DiscussionDetail;
import syvatix.com.syvatix_android.bean.DiscussionInfos;
import syvatix.com.syvatix_android.bean.DripDetail;
import syvatix.com.syvatix_android.bean.DripInfos;
import syvatix.com.syvatix_android.bean.FreeInfos;
import syvatix.com.syvatix_android.bean.IntrospectionInfos;
import syvatix.com.syvatix_android.bean.SearchAllInfo;
import syvatix.com.syvatix_android.bean.SearchHot;
import syvatix.com.syvatix_android.bean.UserInfos;
import syvatix.com.syvatix_android.bean.VentDetail;
import syvatix.com.syvatix_android.bean.VentInfos;
import syvatix.com.syvatix_android.dialog.search.BaseGridViewPopDialog;
import syvatix.com.syvatix_android.dialog.search.SearchAllDialog;
import syvatix.com.syvatix_android.view.HorizontalListView;

public class SearchAllActivity extends FrameActivity implements BaseGridViewPopDialog.CallBack {

    @InjectView(R.id.selectGrid)
    NGridView gridView;
    @InjectView(R.id.layout_search_type)
    RelativeLayout layoutSearch;
    @InjectView(R.id.list)
    ListView listView;
    @InjectView(R.id.search_all)
    TextView superSearch;

    @InjectView(R.id.chat_search)
    EditText userSearch;


    private SearchAllAdapter adapter;
    /**
     * Backs the result adapter. searchByKey clears and refills this same list instance and
     * onEventMainThread indexes into it, so the instance must not be replaced.
     */
    private List<SearchAllInfo> datas;

    private SearchAllDialog allTypeDialog;

    @InjectView(R.id.open)
    TextView open;

    @InjectView(R.id.horizontail_listview)
    HorizontalListView horizontalListView;

    private List<String> titleData;

    private SearchTypeAdapter horizontalAdapter;
    private ArrayAdapter<String> authoCompleteAdapter;
    private String[] hisArrays;

    /**
     * Holds the hot tags of the current category; initRecommend replaces its content and hands it
     * to hotAdapter.
     */
    private List<SearchHot> selectedData;
    private QuickAdapter hotAdapter;
    @InjectView(R.id.hot)
    LinearLayout hot;

    /**
     * Created in initData before any hot tag is drawn; setAdapterData takes each tag's colour from
     * it.
     */
    private Random random;

    @Override
    protected void receiveDataFromPreActivity() {

    }


    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_search_all);

    }

    @Override
    protected void initData() {
        // The injected views must already be bound when this runs. allTypeDialog is created here
        // and initListener registers its callback, so initListener must run after this.
        datas = new ArrayList<>();

        random = new Random();
        adapter = new SearchAllAdapter(context, datas);
        allTypeDialog = new SearchAllDialog(context);
        listView.setAdapter(adapter);

        selectedData = new ArrayList<>();
        // Each hot tag row is built by setAdapterData, which casts the item to SearchHot.
        hotAdapter = new QuickAdapter(context, R.layout.item_shake_tabs) {
            @Override
            protected void convert(BaseAdapterHelper helper, Object item) {
                setAdapterData(helper, item);
            }
        };
        gridView.setAdapter(hotAdapter);

        userSearch.requestFocus();

        // The IME search action, like Enter, asks for a category first when none is chosen.
        userSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Covers keyboards that send the search action. The Enter key is handled
                // separately in initListener with the same category check, and there the keyboard
                // is also closed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (CheckUtil.isNull(selecteName)) {
                        showToast("请选择一项分组");
                    } else {
                        searchData("" + userSearch.getText());
                    }
                    handled = true;
                }
                return handled;
            }
        });

        initSearchType();


    }

    private void setAdapterData(BaseAdapterHelper helper, Object item) {
        final SearchHot data = (SearchHot) item;
        helper.setText(R.id.name, data.getKey());
        // Opaque random colour for each hot tag
        helper.setTextColor(R.id.name, 0xFF000000 | random.nextInt(0x77FFFF));
        helper.setOnClickListener(R.id.name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a tag only fills the search box; the search still waits for the IME
                // action or Enter.
                userSearch.setText(data.getKey());
            }
        });
    }

    /**
     * Ignores the event when the adapter's current position does not index into datas. The list is only redrawn when the
     * friend flag actually differs from the event's.
     */
    public void onEventMainThread(User event) {
        super.onEventMainThread(event);
        int position = adapter.getCurrentPosition();
        if (position < 0 || position >= datas.size()) {
            return;
        }
        SearchAllInfo data = datas.get(position);
        if (data != null && data.getUser_info() != null
                && data.getUser_info().ismFriends() != event.ismFriends()) {
            data.getUser_info().setmFriends(event.ismFriends());
            adapter.notifyDataSetChanged();
        }
    }

    private void initRecommend(String type) {
        SearchApi.getInstance().getHotMark(type, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {

                // The reply's data is read as a list of SearchHot through a TypeToken, so that the
                // element type survives generic erasure.
                List<SearchHot> data = jsonResponse.getData(new TypeToken<List<SearchHot>>() {
                });
                // An empty list clears the grid's items and shows a toast, but leaves the grid's
                // visibility as it was.
                if (data.size() != 0) {
                    gridView.setVisibility(View.VISIBLE);
                    selectedData.clear();
                    selectedData.addAll(data);
                    hotAdapter.replaceAll(selectedData);
                } else {
                    hotAdapter.clear();
                    showToast("暂无热门推荐");
                }
                // Both success branches end by showing the hot panel and hiding the result list,
                // so picking a category turns the screen from results back to hot tags.
                hot.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);

            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                // On failure the panels keep their current visibility; only a status toast is
                // shown.
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }

    private void initSearchType() {
        titleData = new ArrayList<>();
        // The category names come from the search_all_type string array. Their order gives the
        // strip positions, and the names themselves are what searchByKey compares against.
        String[] keyWords = getResources().getStringArray(R.array.search_all_type);
        for (int i = 0; i < keyWords.length; i++) {
            titleData.add(keyWords[i]);
        }

        horizontalAdapter = new SearchTypeAdapter(context, titleData, R.layout.item_search_type);
        horizontalListView.setAdapter(horizontalAdapter);
        horizontalListView.setVisibility(View.VISIBLE);
        // The label ends with the category count; for example, an array of 16 names gives a label
        // ending in (16).
        open.setText("展开（" + keyWords.length + ")");
    }


    /**
     * Removes every space, not only those at the ends, before storing: " a b " is stored as "ab".
     * The history is one comma-separated string with the newest entry first. The text is prepended
     * with a trailing comma only when text plus comma is not already contained in it.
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

    @OnClick({R.id.back, R.id.open, R.id.cancel, R.id.search_all})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.open:
                // Marks the current category in the dialog before showing it under layoutSearch;
                // the marking is skipped when no category has been chosen.
                if (!CheckUtil.isNull(selecteName)) {
                    allTypeDialog.markSelectWithName(selecteName);
                }
                allTypeDialog.showAsDropDown(layoutSearch, true);
                break;
            case R.id.cancel:
                openActivityNotClose(SearchActivity.class, null);
                break;
            case R.id.search_all:
                openActivityNotClose(SuperSearchActivity.class, null);
                break;
        }
    }

    @Override
    protected void initListener() {
        // allTypeDialog is created in initData, so this registration depends on initData having
        // run first; the dialog reports picks back through callBack.
        allTypeDialog.setCallBack(this);
        userSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Acting only on ACTION_DOWN stops one Enter press, which delivers both a down and
                // an up event, from searching twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The keyboard is closed before the category check, so it closes even when the
                    // search is refused.
                    KeyBoardUtils.closeKeybord(context, userSearch);
                    if (CheckUtil.isNull(selecteName)) {
                        showToast("请选择一项分组");
                    } else {
                        searchData("" + userSearch.getText());
                    }
                    handled = true;
                }
                return handled;
            }
        });

        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectePosition = position;
                // The name is what searchByKey branches on and what the dialog marks; the same
                // name is passed to initRecommend to load its hot tags.
                selecteName = titleData.get(position);
                horizontalAdapter.setSelectedContent(titleData.get(position));
                horizontalAdapter.notifyDataSetChanged();
                initRecommend(selecteName);
            }
        });

    }

    private void searchData(String key) {
        // The blank check runs on the key with all spaces removed, but the key is sent as typed: "
        // a b " passes as "ab" and is searched as "  a b ".
        if (!CheckUtil.isNull(key.trim().replace(" ", ""))) {
            searchByKey(key);
        }
    }

    private final int WORK = 1;
    /**
     * Empty until a category is picked; both submit paths refuse to search while CheckUtil.isNull
     * reports it as unset.
     */
    private String selecteName = "";
    private int selectePosition = -1;

    private void searchByKey(String key) {
        // The loading dialog is hidden in both callbacks, including after a parse exception on
        // success.
        showLoadingDialog();
        SearchApi.getInstance().searchAll(selecteName, key, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                // The old results are cleared before parsing, so a failed parse or an unmatched
                // category leaves the list empty rather than stale.
                datas.clear();

                LogUtil.e("msg", jsonResponse.toString());

                List<SearchAllInfo> resultData;
                try {
                    resultData = new ArrayList<>();
                    // Categories whose results are user lists
                    if (CheckUtil.checkEquels("个人标签", selecteName)
                            || CheckUtil.checkEquels("基本信息", selecteName)
                            || CheckUtil.checkEquels("交友标签", selecteName)
                            || CheckUtil.checkEquels("粉丝标签", selecteName)
                            || CheckUtil.checkEquels("我要派活", selecteName)
                            || CheckUtil.checkEquels("我要接活", selecteName)
                            || CheckUtil.checkEquels("处号", selecteName)
                            || CheckUtil.checkEquels("手机号", selecteName)
                            || CheckUtil.checkEquels("昵称", selecteName)
                            || CheckUtil.checkEquels("好友", selecteName)) {
                        // For the user categories the reply holds a UserInfos. Each User becomes
                        // one row carrying only user_info, the field that onEventMainThread later
                        // updates.
                        UserInfos data = jsonResponse.getData(UserInfos.class);
                        for (User user : data.getUser_info()) {
                            SearchAllInfo info = new SearchAllInfo();
                            info.setUser_info(user);
                            resultData.add(info);
                        }
                    } else if (CheckUtil.checkEquels("论库", selecteName)) {
                        DiscussionInfos data = jsonResponse.getData(DiscussionInfos.class);
                        for (DiscussionDetail detail : data.getForum()) {
                            SearchAllInfo info = new SearchAllInfo();
                            info.setForum(detail);
                            resultData.add(info);
                        }
                    } else if (CheckUtil.checkEquels("自由人", selecteName)) {
                        FreeInfos data = jsonResponse.getData(FreeInfos.class);
                        for (DiscussionDetail detail : data.getWork()) {
                            SearchAllInfo info = new SearchAllInfo();
                            info.setWork(detail);
                            resultData.add(info);
                        }
                    } else if (CheckUtil.checkEquels("点滴", selecteName)) {
                        DripInfos data = jsonResponse.getData(DripInfos.class);
                        for (DripDetail detail : data.getRecord()) {
                            SearchAllInfo info = new SearchAllInfo();
                            info.setRecord(detail);
                            resultData.add(info);
                        }
                    } else if (CheckUtil.checkEquels("日省", selecteName)) {
                        IntrospectionInfos data = jsonResponse.getData(IntrospectionInfos.class);
                        for (DripDetail detail : data.getDay_log()) {
                            SearchAllInfo info = new SearchAllInfo();
                            info.setDay_log(detail);
                            resultData.add(info);
                        }
                    } else if (CheckUtil.checkEquels("发泄圈", selecteName)) {
                        VentInfos data = jsonResponse.getData(VentInfos.class);
                        for (VentDetail detail : data.getTopic()) {
                            SearchAllInfo info = new SearchAllInfo();
                            info.setTopic(detail);
                            resultData.add(info);
                        }
                    }

                    // A category that matches none of the names above also ends here with no rows.
                    // With no results the hot panel is shown again, but the list is not hidden, so
                    // it shows empty.
                    if (resultData.size() == 0) {
                        showToast("无搜索结果");
                        hot.setVisibility(View.VISIBLE);
                    } else {
                        datas.addAll(resultData);
                        hot.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply, such as a null list in the unpacked
                    // data, is only logged. The lines below still refresh the adapter and hide the
                    // loading dialog.
                    LogUtil.e("msg", e.toString());
                }
                adapter.notifyDataSetChanged();
                hideLoadingDialog();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                showRequestToast(jsonResponse.status);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Passing anim_null for both the enter and the exit animation replaces the default closing
        // transition.
        overridePendingTransition(R.anim.anim_null, R.anim.anim_null);
    }

    @Override
    public void callBack(String model, String name) {
        selecteName = name;
        horizontalAdapter.setSelectedContent(selecteName);
        horizontalAdapter.notifyDataSetChanged();
        initRecommend(name);
    }
}
