/*
 * Screen for adding a new item. The caller passes the existing item names as one comma-separated
 * extra, and the user types a name into the text field. Tapping complete checks the name, and
 * sendRequest runs only if the name is non-empty, two to four characters long and not already in
 * the list. On success the response is posted as a sticky event and the screen closes.
 * receiveDataFromPreActivity must fill nameItem before complete is tapped, since the check reads
 * it.
 */
package syvatix.com.syvatix_android.activity.introspection;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.LogUtil;

import de.greenrobot.event.EventBus;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.IntrospectionApi;
import syvatix.com.syvatix_android.base.FrameActivity;

public class IntrospectionAddActivity extends FrameActivity {

    @InjectView(R.id.publish_title)
    EditText input;

    /**
     * These are the existing names split from the extra; for example, "ab,cd" gives ["ab","cd"],
     * so typing "cd" is rejected as a duplicate.
     */
    private String[] nameItem;

    @OnClick({R.id.back, R.id.title_complete})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_complete:
                boolean isExist = false;
                if (CheckUtil.isNull(input.getText().toString())) {
                    showToast("请输入日省项");
                } else {
                    // Length counts UTF-16 chars, so "abc" (3) passes and "a" (1) or "abcde" (5)
                    // fails.
                    if (input.getText().toString().length() < 2 || input.getText().toString().length() > 4) {
                        showToast("请限制内容为二至四个字");
                    } else {
                        // Every entry is compared, and any match sets isExist so that no request
                        // is sent.
                        for (int i = 0; i < nameItem.length; i++) {
                            if (CheckUtil.checkEquels(nameItem[i], input.getText().toString())) {
                                showToast("已经存在该日省项");
                                isExist = true;
                            }
                        }
                        if (!isExist) {
                            sendRequest();
                        }
                    }

                }


                break;
        }
    }

    private void sendRequest() {
        showLoadingDialog();
        IntrospectionApi.getInstance().setIntrospectionItem(input.getText().toString(), new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {

                // The sticky post keeps this response available to a subscriber that registers
                // after this screen has finished.
                EventBus.getDefault().postSticky(jsonResponse);
                hideLoadingDialog();
                showToast("添加成功");
                finish();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void receiveDataFromPreActivity() {
        Bundle bundle = getIntent().getExtras();
        String names = bundle.getString("name");
        // String.split drops trailing empty strings, so "ab," yields a single entry.
        nameItem = names.split(",");
        LogUtil.d("msg", "names-------------" + names);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_add_introspection);
    }


}
