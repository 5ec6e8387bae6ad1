/*
 * Lets the user enter a number and asks the server, through searchByTogether, for the people
 * matching it. A tap on pressBtn goes to pressTogether, which starts a chain of requests in
 * request. The pressing flag blocks a second chain while one runs, and pressIndex counts the
 * replies. Only the last reply's list is used: a non-empty list goes as JSON to ResultActivity
 * with a press flag; otherwise a toast is shown.
 */
package syvatix.com.syvatix_android.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.JsonUtil;
import com.zenlelin.library.util.StringUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.SearchApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.Person;

public class SearchPressActivity extends FrameActivity {
    @InjectView(R.id.pressEdit)
    EditText pressEdit;

    private int pressIndex;

    /**
     * True from the start of a chain until its final reply or a failure; while it is set,
     * pressTogether ignores taps.
     */
    private boolean pressing;

    @Override
    protected void receiveDataFromPreActivity() {

    }


    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_press_search);

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.back, R.id.pressBtn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pressBtn:
                pressTogether();
                break;
        }
    }

    private void pressTogether() {
        String str = pressEdit.getText().toString();
        if (CheckUtil.isNull(str)) {
            showToast("请输入数字");
        } else if (!pressing) {
            // Resets the repeat counter so every tap starts a new chain of requests, unless one
            // is still waiting for replies.
            pressing = true;
            pressIndex = 0;
            request(StringUtil.toInt(str));
        }
    }

    // Repeats the request a few times before reading the matched people
    private void request(final int code) {
        SearchApi.getInstance().searchByTogether(code, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponses) {
                // Counting from the tap's reset to 0, replies one to three each raise pressIndex
                // and send the same code again (0→1, 1→2, 2→3). The fourth reply, seen with
                // pressIndex 3, is the one whose data is read, so four requests go out per chain.
                if (pressIndex > 2) {
                    List<Person> list = jsonResponses.getData(new TypeToken<List<Person>>() {
                    });
                    if (list != null && list.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("press", true);
                        // The list is serialised to JSON under the key "list", next to press=true,
                        // for ResultActivity to read.
                        bundle.putString("list", JsonUtil.toJson(list));
                        openActivityNotClose(ResultActivity.class, bundle);
                    } else {
                        showToast("没有找到一起按的人");
                    }
                    pressIndex = 0;
                    pressing = false;
                } else {
                    pressIndex += 1;
                    request(code);
                }
            }

            // A failure ends the chain with a toast and leaves pressIndex as it is; the next tap
            // resets it at pressTogether.
            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                pressing = false;
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }


}
