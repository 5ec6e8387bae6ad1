/*
 * Shows the list of ids saved under the preference key 备份HID for restoring chats, reusing the
 * backup screen's layout with a Restore title.
 */
package syvatix.com.syvatix_android.activity.set;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.swipelistview.SwipeListView;
import com.zenlelin.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.contact.adapter.ChatRestoreAdapter;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.FrameActivity;

/**
 * 聊天记录的恢复
 */
public class ChatRestoreActivity extends FrameActivity {
    @InjectView(R.id.list)
    SwipeListView listview;
    @InjectView(R.id.title_name)
    TextView titleName;
    private List<String> data;
    private ChatRestoreAdapter adapter;

    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_chat_backup);
    }

    @Override
    protected void initData() {
        titleName.setText("恢复");
        data = new ArrayList<>();
        // The preference holds ids joined by commas, so "a,b" becomes the two entries a and b; an
        // empty or missing value leaves the list empty.
        String strData=preference.getString("备份HID");
        if(!CheckUtil.isNull(strData)) {
            String[] idData = strData.split(",");
            for (String uid : idData)
                data.add(uid);
        }
        // The adapter receives the already filled list, so it is created only after parsing.
        adapter = new ChatRestoreAdapter(context, data, listview);
        listview.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.back)
    void onClicks(View view) {
        finish();
    }
}
