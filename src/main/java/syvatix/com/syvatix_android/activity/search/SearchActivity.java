/*
 * Lets the user build a set of tags and start a tag search with them. Tag groups load into tabGrid
 * on start; tapping a group loads its tags into resultGrid with duplicate titles removed, and
 * tapping one of those, or typing one into pressEdit, adds it to selectedData unless a tag with
 * the same title is already there. A long press switches the selected grid into delete mode, where
 * taps remove tags, and the back key leaves that mode again. The search button joins the selected
 * titles with commas, asks for a search range in a dialog and opens ResultActivity with the tags
 * and the range code.
 */
package syvatix.com.syvatix_android.activity.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.view.NGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.search.ShakeGroupTabAdapter;
import syvatix.com.syvatix_android.adapter.search.ShakeTabAdapter;
import syvatix.com.syvatix_android.api.UserApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.MarkGroup;
import syvatix.com.syvatix_android.bean.UserMark;
import syvatix.com.syvatix_android.dialog.mine.ListViewSelectDialog;

public class SearchActivity extends FrameActivity {
    /**
     * Each of the three lists is bound to the adapter created over it in initData; they are
     * changed in place and followed by notifyDataSetChanged, never replaced.
     */
    private List<UserMark> resultData;
    private List<UserMark> selectedData;
    private ShakeTabAdapter resultAdapter;
    private ShakeTabAdapter selectedAdapter;
    private ShakeGroupTabAdapter totalAdapter;
    private List<MarkGroup> totalData;
    // 搜索范围
    private ListViewSelectDialog typeDialog;
    @InjectView(R.id.tabGrid)
    NGridView tabGrid;
    @InjectView(R.id.resultGrid)
    NGridView resultGrid;
    @InjectView(R.id.selectGrid)
    NGridView selectGrid;
    @InjectView(R.id.pressEdit)
    EditText pressEdit;

    @Override
    protected void receiveDataFromPreActivity() {
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_search_search);
    }

    @Override
    protected void initData() {
        totalData = new ArrayList<>();
        resultData = new ArrayList<>();
        selectedData = new ArrayList<>();

        totalAdapter = new ShakeGroupTabAdapter(context, totalData, R.layout.item_shake_tabs);
        resultAdapter = new ShakeTabAdapter(context, resultData, R.layout.item_shake_tabs);
        selectedAdapter = new ShakeTabAdapter(context, selectedData, R.layout.item_shake_tabs);

        tabGrid.setAdapter(totalAdapter);
        resultGrid.setAdapter(resultAdapter);
        selectGrid.setAdapter(selectedAdapter);

        getMarkGroup();
    }

    @Override
    protected void initListener() {

        tabGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Type 1 is always passed when loading a group's tags.
                getUserMark(totalData.get(pos).id, 1);
            }
        });
        resultGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Titles are compared against those already selected, so the same tag can't be
                // added twice from the grid.
                boolean same = false;
                UserMark mark = resultData.get(pos);
                for (UserMark dto : selectedData) {
                    if (CheckUtil.checkEquels(dto.title, mark.title)) {
                        same = true;
                        break;
                    }
                }
                if (same) {
                    showToast("已存在相同的标签");
                    return;
                }
                selectedData.add(resultData.get(pos));
                selectedAdapter.notifyDataSetChanged();
            }
        });

        selectGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Long press only switches the grid into delete mode; it removes nothing itself
                // and returns true so the press is consumed and no item click follows.
                if (!selectedAdapter.getDelete()) {
                    selectedAdapter.setDelete(true);
                    selectedAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });

        selectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Outside delete mode taps on selected tags are ignored; in delete mode each tap
                // removes the tapped tag.
                if (selectedAdapter.getDelete()) {
                    selectedData.remove(pos);
                    selectedAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.search, R.id.otherBtn, R.id.pressBtn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                search();
                break;
            case R.id.pressBtn:
                // All spaces are stripped, not just the ends, so " a b " becomes "ab" before the
                // emptiness and duplicate checks.
                String content = pressEdit.getText().toString().trim().replace(" ", "");
                if (CheckUtil.isNull(content)) {
                    showToast("请输入标签内容");
                    return;
                }
                boolean same = false;
                UserMark newDto = new UserMark();
                newDto.title = content;
                for (UserMark dto : selectedData) {
                    if (CheckUtil.checkEquels(dto.title, newDto.title)) {
                        same = true;
                        break;
                    }
                }
                if (same) {
                    showToast("已存在相同的标签");
                    return;
                }

                // The input is cleared only after a tag is accepted, so a rejected duplicate stays
                // in the field.
                pressEdit.setText("");
                selectedData.add(newDto);
                selectedAdapter.notifyDataSetChanged();
                break;
            case R.id.otherBtn:// 高级搜索
                openActivityNotClose(SuperSearchActivity.class, null);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While delete mode is on, back only leaves delete mode and the screen stays open;
        // otherwise the normal back handling runs.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK && selectedAdapter.getDelete())) {
            selectedAdapter.setDelete(false);
            selectedAdapter.notifyDataSetChanged();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 打开搜索范围弹窗，并搜索
     */
    private void search() {
        // Each title gets a trailing comma, and the last one is cut off below, so titles x and y
        // become "x,y".
        StringBuilder builder = new StringBuilder();
        for (UserMark dto : selectedData) {
            builder.append(dto.title + ",");
        }
        String content = builder.toString();
        // An empty builder means no tags are selected; both that case and a joined string that
        // CheckUtil.isNull flags stop with a toast instead of opening the dialog.
        if (content.length() > 0) {
            content = content.substring(0, content.length() - 1);
            if (CheckUtil.isNull(content)) {
                showToast("请选择标签");
                return;
            }
            openTypeDialog(content);
        } else {
            showToast("请选择标签");
        }
    }

    private void openTypeDialog(final String content) {
        if (typeDialog == null) {
            List<String> type = new ArrayList<>();
            type.add("全部");
            type.add("基本信息");
            type.add("交友标签");
            type.add("粉丝标签");
            type.add("派活");
            type.add("接活");
            typeDialog = new ListViewSelectDialog(context, "搜索范围");
            typeDialog.initData(type);
        }
        // The callback is set again each time because it captures this call's content.
        typeDialog.setCall(new ListViewSelectDialog.OnListener() {
            @Override
            public void callBack(String str) {
                // Each range label maps to a code from 1 to 5; 全部 matches none of the branches and
                // leaves the area empty.
                String area = "";
                if (CheckUtil.checkEquels(str, "基本信息")) {
                    area = "1";
                } else if (CheckUtil.checkEquels(str, "交友标签")) {
                    area = "2";
                } else if (CheckUtil.checkEquels(str, "粉丝标签")) {
                    area = "3";
                } else if (CheckUtil.checkEquels(str, "派活")) {
                    area = "4";
                } else if (CheckUtil.checkEquels(str, "接活")) {
                    area = "5";
                }
                openSearchActivity(content, area);
            }
        });
        typeDialog.show();
    }

    /**
     * 启动搜索结果集界面
     */
    private void openSearchActivity(String search, String areaStr) {
        Bundle bundle = new Bundle();
        // The keys match the extras ResultActivity reads; since neither SuperSearch nor press is
        // set here, it runs a tag search.
        bundle.putString("Search", search);
        bundle.putString("Area", areaStr);
        openActivityNotClose(ResultActivity.class, bundle);
    }

    /**
     * 获取标签组
     */
    private void getMarkGroup() {
        showLoadingDialog();
        // Mark groups are fetched for the uid stored in preferences.
        long uid = preference.getLong("uid");
        UserApi.getInstance().getMarkGroup(uid, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                List<MarkGroup> list = jsonResponse.getData(new TypeToken<ArrayList<MarkGroup>>() {
                });
                totalData.clear();
                totalData.addAll(list);
                totalAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.status);
            }
        });
    }

    /**
     * Keeps the first of each set of equal titles: for each i it scans j from the end down to i+1
     * and removes matches, so removals never shift an index still to be visited. The list passed
     * in is modified in place and also returned. For titles a, b, a, a, i=0 removes positions 3
     * and 2, leaving a, b.
     */
    public static List<UserMark> removeDuplicate(List<UserMark> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).title.equals(list.get(i).title)) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * 获取用户标签
     */
    private void getUserMark(long id, int type) {
        showLoadingDialog();
        UserApi.getInstance().getUserMark(id, type, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                // Duplicates are removed before the results replace resultData, so each title
                // appears once in resultGrid.
                List<UserMark> list = jsonResponse.getData(new TypeToken<ArrayList<UserMark>>() {
                });
                hideLoadingDialog();
                resultData.clear();
                resultData.addAll(removeDuplicate(list));
                resultAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                // Failure shows the status as a toast and leaves resultData as it was.
                showRequestToast(jsonResponse.status);
            }
        });
    }

}
