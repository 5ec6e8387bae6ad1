/*
 * Lets the user move function names between an in-use list and an unused list, and keeps the
 * in-use order as a comma-joined string under the "founction_name" preference. The in-use list is
 * read from that preference, falling back to the whole R.string.function_item list. The unused
 * list is that resource list minus the in-use entries and the "添加" and "添加搜索" items. Tapping a row
 * opens a confirm dialog whose callback moves the item, refreshes both adapters and rewrites the
 * preference. On leaving, if a save happened, the screen sets FunctionMainFragment.toAddFunction
 * and posts the in-use list as a sticky EventBus event.
 */
package syvatix.com.syvatix_android.activity.set;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.util.CheckUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.SimpleContentAdapter;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.fragment.main.FunctionMainFragment;

public class FunctionSelectActivity extends FrameActivity {


    @InjectView(R.id.list_use)
    ListView listUse;
    @InjectView(R.id.list_notuse)
    ListView listNotUse;

    private List<String> dataHasUse;
    private List<String> dataNotUse;

    private SimpleContentAdapter hasUseAdapter;
    private SimpleContentAdapter notUseAdapter;


    private PromptDialog useDialog;
    private PromptDialog notUsedialog;

    private int useSelectPosition;
    private int notUseSelectPosition;

    /**
     * Unset until saveUseFunction first runs; both leave handlers test it with CheckUtil.isNull
     * before saving or posting anything.
     */
    private String saveFunction;

    @OnClick(R.id.back)
    public void onClick() {
        if (!CheckUtil.isNull(saveFunction)) {
            preference.putString("founction_name", saveFunction);
            FunctionMainFragment.toAddFunction = true;
            // A sticky post stays held by EventBus, so a subscriber that registers after this
            // activity finishes still receives the list.
            EventBus.getDefault().postSticky(dataHasUse);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!CheckUtil.isNull(saveFunction)) {
            preference.putString("founction_name", saveFunction);
            FunctionMainFragment.toAddFunction = true;
            EventBus.getDefault().postSticky(dataHasUse);
        }
        finish();
    }

    @Override
    protected void receiveDataFromPreActivity() {
        // initNotUse filters against dataHasUse, so initHasUse has to run first or it would meet a
        // null list.
        initHasUse();
        initNotUse();
    }




    private void initNotUse() {
        dataNotUse = new ArrayList<>();
        // Example: with function_item "A,B,C,添加" and dataHasUse [A,B], only C passes all three
        // checks and becomes the unused list.
        String[] notUse = getResources().getString(R.string.function_item).split(",");
        for (String anUse : notUse) {
            if (!CheckUtil.checkEquels(anUse, "添加搜索") && !dataHasUse.contains(anUse) && !CheckUtil.checkEquels(anUse, "添加")) {
                dataNotUse.add(anUse);
            }
        }
    }

    private void initHasUse() {
        dataHasUse = new ArrayList<>();
        // With no saved value, every resource item starts in use; for example a saved "A,B,添加搜索"
        // gives [A,B] after the loop.
        String[] hasUse = preference.getString("founction_name", getResources().getString(R.string.function_item)).split(",");
        for (int i = 0; i < hasUse.length; i++) {
            if (!CheckUtil.checkEquels(hasUse[i], "添加搜索")) {
                dataHasUse.add(hasUse[i]);
            }
        }
        // remove(Object) drops only the first "添加" entry.
        dataHasUse.remove("添加");
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_function_manager);
    }

    @Override
    protected void initData() {
        // The adapters wrap the same list objects the dialog callbacks change, so
        // notifyDataSetChanged is enough to show a move.
        hasUseAdapter = new SimpleContentAdapter(context, dataHasUse, R.layout.item_textview_1);
        notUseAdapter = new SimpleContentAdapter(context, dataNotUse, R.layout.item_textview_1);
        listUse.setAdapter(hasUseAdapter);
        listNotUse.setAdapter(notUseAdapter);
    }

    @Override
    protected void initListener() {
        listUse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field because the dialog callback is built once and reads the position
                // only when the user confirms.
                useSelectPosition = position;
                // Keeps at least one item in use; tapping the last remaining one shows a toast
                // instead of the dialog.
                if (dataHasUse.size() == 1) {
                    showToast("至少使用一项功能");
                } else {
                    openNotUseDialog();
                }
            }
        });
        listNotUse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                notUseSelectPosition = position;
                openUseDialog();
            }
        });
    }

    private void openUseDialog() {
        // The dialog and its callback are created once and reused; each later call only updates
        // the content text before showing it.
        if (CheckUtil.isNull(useDialog)) {
            useDialog = new PromptDialog(context);
            useDialog.setTitle("提示");
            useDialog.setDialogType(1);
            useDialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object returnData) {

                    // The item is read and appended before the index removal, which would
                    // otherwise shift the list; moved items go to the end of the in-use list.
                    dataHasUse.add(dataNotUse.get(notUseSelectPosition));
                    dataNotUse.remove(notUseSelectPosition);
                    hasUseAdapter.notifyDataSetChanged();
                    notUseAdapter.notifyDataSetChanged();
                    saveUseFunction();

                }

                @Override
                public void cancel(Object returnData) {

                }
            });
        }
        useDialog.setContent("启用" + dataNotUse.get(notUseSelectPosition));
        useDialog.show();
    }

    private void openNotUseDialog() {
        if (CheckUtil.isNull(notUsedialog)) {
            notUsedialog = new PromptDialog(context);
            notUsedialog.setTitle("提示");
            notUsedialog.setDialogType(1);
            notUsedialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object returnData) {

                    // Same order as in openUseDialog: copy to the unused list first, then remove
                    // by the stored index.
                    dataNotUse.add(dataHasUse.get(useSelectPosition));
                    dataHasUse.remove(useSelectPosition);
                    hasUseAdapter.notifyDataSetChanged();
                    notUseAdapter.notifyDataSetChanged();
                    saveUseFunction();
                }

                @Override
                public void cancel(Object returnData) {

                }
            });
        }
        notUsedialog.setContent("停用" + dataHasUse.get(useSelectPosition));
        notUsedialog.show();

    }


    /**
     * Rebuilds the string from dataHasUse in list order, skipping "添加搜索"; for [A,C] it yields
     * "A,C". It is written to preferences at once, so the stored order matches the lists after
     * every move.
     */
    private void saveUseFunction() {
        saveFunction = "";
        for (String s : dataHasUse) {
            if (!CheckUtil.checkEquels(s, "添加搜索")) {
                if (CheckUtil.isNull(saveFunction)) {
                    saveFunction = s;
                } else {
                    saveFunction = saveFunction + "," + s;
                }
            }
        }
        preference.putString("founction_name", saveFunction);
    }

}
