/*
 * Fills a grid with option labels taken from a comma-separated string resource, and opens a
 * different screen for each grid position and for the search label. The press button sends the
 * number typed in the edit box to a server search. That search is chained inside the success
 * callback: only the fourth successful response is read, and its people go to ResultActivity as
 * JSON. The pressing flag stops a second chain from starting while one runs, and pressIndex counts
 * the round trips of the chain.
 */
package syvatix.com.syvatix_android.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.JsonUtil;
import com.zenlelin.library.util.StringUtil;
import com.zenlelin.library.view.NGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.search.SearchItemAdapter;
import syvatix.com.syvatix_android.api.SearchApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.Person;

/**
 * 添加搜索主界面
 */
public class SearchAddActivity extends FrameActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.chat_search)
    TextView chat_search;

    @InjectView(R.id.searchGrid)
    NGridView searchGrid;

    @InjectView(R.id.pressEdit)
    EditText pressEdit;

    /**
     * Holds the resource labels in their written order, which is also the order the grid shows
     * them.
     */
    private List<String> data;

    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_search_add_main);

    }

    @Override
    protected void initData() {
        data = new ArrayList<>();
        // String.split drops trailing empty pieces, so "a,b,," gives two labels.
        String[] list = getResources().getString(R.string.add_search_text).split(",");
        for (int i = 0; i < list.length; i++) {
            data.add(list[i]);
        }

        SearchItemAdapter adapter = new SearchItemAdapter(context, data, R.layout.item_function);
        searchGrid.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        searchGrid.setOnItemClickListener(this);
    }

    @OnClick({R.id.back, R.id.chat_search, R.id.pressBtn})
    public void OnClick(View v) {
        // All three bound views share this handler, so the view id picks the action.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.chat_search:
                openActivityNotClose(InputSearchActivity.class, null);
                break;

            case R.id.pressBtn:
                pressTogether();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions 0 to 5 match the resource order, so reordering the labels changes which screen
        // opens. Extra labels fall to default and do nothing.
        switch (position) {
            case 0:
                shake();
                break;

            case 1:
                sweep();
                break;

            case 2:
                meet();
                break;

            case 3:
                star();
                break;

            case 4:
                single();
                break;

            case 5:
                search();
                break;

            default:
                break;

        }
    }

    private void shake() {
        openActivityNotClose(ShakeActivity.class, null);
    }

    private void sweep() {
        openActivityNotClose(QRCaptureActivity.class, null);
    }

    private void meet() {
        openActivityNotClose(MeetActivity.class, null);
    }

    private void star() {
        openActivityNotClose(StarActivity.class, null);
    }

    private void single() {
        openActivityNotClose(SingleActivity.class, null);
    }

    private void search() {
        openActivityNotClose(SearchActivity.class, null);
    }

    /**
     * 一起找
     */
    private void pressTogether() {
        String time = pressEdit.getText().toString();
        // An empty box stops here with a toast and never sets pressing.
        if (CheckUtil.isNull(time)) {
            showToast("请输入数字");
            return;
        }
        // Taps during a running chain are ignored, so repeated presses cannot start overlapping
        // request loops.
        if (pressing) {
            return;
        }
        pressing = true;
        // The count restarts on each new press, which also clears any value a failed chain left
        // behind.
        pressIndex = 0;
        request(StringUtil.toInt(time));
    }

    private int pressIndex; //记录一起找请求次数

    private boolean pressing; //一起找请求进行中

    private void request(final int time) {
        SearchApi.getInstance().searchByTogether(time, new GsonRequest.GsonListener<JsonResponse>() {

            @Override
            public void onSuccessResponse(JsonResponse response) {
                // With pressIndex at 0, successes raise it to 1, 2 and 3 and send a new request
                // each time. The fourth response, seen at 3, is the only one whose data is read.
                if (pressIndex > 2) {
                    List<Person> list = response.getData(new TypeToken<List<Person>>() {
                    });
                    if (list != null && list.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("press", true);
                        // The people list travels as a JSON string under "list", and "press" marks
                        // the result as coming from this search.
                        bundle.putString("list", JsonUtil.toJson(list));
                        openActivityNotClose(ResultActivity.class, bundle);

                    } else {
                        showToast("没有找到一起按的人");
                    }
                    // Clearing both values lets the next press start a fresh four-request chain.
                    pressIndex = 0;
                    pressing = false;
                } else {
                    pressIndex++;
                    request(time);
                }
            }

            // A failure ends the chain and tells the user, and pressIndex keeps its value until
            // the next press resets it.
            @Override
            public void onFailResponse(JsonResponse response) {
                pressing = false;
                showRequestToast(response.getStatus());
            }
        });
    }

}
