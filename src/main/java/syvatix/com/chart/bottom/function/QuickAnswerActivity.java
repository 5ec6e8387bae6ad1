/*
 * Lists quick-reply entries fetched from MsgApi and lets the user pick one to return to the
 * caller, add one through AddQuickAnswerAcrivity, or delete one after confirming in a dialog. The
 * list and the adapter share one ArrayList, so each change to data is followed by
 * notifyDataSetChanged. onCreate sets the layout, creates the loading dialog and injects views
 * before initData, because initData uses lvContent and getNetData shows the loading dialog.
 * currentPosition links a long press to the later delete request and local removal.
 */
package syvatix.com.chart.bottom.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.imageBrowse.BasicActivity;
import com.zenlelin.library.util.CheckUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.contact.adapter.QuickAnswerAdapter;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.MsgApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.bean.QuickAnswer;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.utils.DialogLoading;

/**
 * 功能: 快捷回复
 */
public class QuickAnswerActivity extends BasicActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
    @InjectView(com.zenlelin.opp.im.R.id.back)
    public ImageView back;
    @InjectView(R.id.tv_add)
    public TextView add;
    @InjectView(R.id.lv_content)
    public ListView lvContent;
    private List<QuickAnswer> data;
    private QuickAnswerAdapter adapter;
    private PromptDialog useDialog;
    /**
     * Index of the item last long-pressed; read again when deletion is confirmed and when the
     * delete request succeeds.
     */
    private int currentPosition;
    private DialogLoading loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_answer);
        loading=new DialogLoading(context);
        ButterKnife.inject(this);
        initData();
    }

    @OnClick({com.zenlelin.opp.im.R.id.back, R.id.tv_add})
    public void onClicks(View view) {
        switch (view.getId()) {
            case com.zenlelin.opp.im.R.id.back:
                finish();
                break;
            case R.id.tv_add:
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(new Intent(this, AddQuickAnswerAcrivity.class),0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==0&&resultCode==Activity.RESULT_OK){
            QuickAnswer quickAnswer=(QuickAnswer)data.getSerializableExtra("data");
            // this.data is required because the parameter named data shadows the list field; the
            // returned entry is appended without refetching.
            this.data.add(quickAnswer);
            adapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        data = new ArrayList<>();
        adapter = new QuickAnswerAdapter(this, data);
        lvContent.setAdapter(adapter);
        lvContent.setOnItemClickListener(this);
        lvContent.setOnItemLongClickListener(this);
        // The adapter is attached to the empty list first, so fetched items appear by refilling
        // that same list.
        getNetData();
    }

    private void getNetData() {
        loading.show();
        MsgApi.getInstance().getQuickAnswer(new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                loading.dismiss();
                List<QuickAnswer> list=response.getData(new TypeToken<List<QuickAnswer>>(){});
                // Clears before adding so a fetch replaces the list instead of appending
                // duplicates.
                data.clear();
                data.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                loading.dismiss();
                Toast.makeText(context,"内容获取失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        QuickAnswer quickAnswer=data.get(position);
        Intent intent=new Intent();
        intent.putExtra("message",quickAnswer);
        // The chosen QuickAnswer goes back under the extra "message" through the base class's
        // finishResult.
        finishResult(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        currentPosition=position;
        // Entries whose type is 1 are not offered for deletion, though the long press is still
        // consumed.
        if(data.get(currentPosition).getType()!=1){
            openDialog();
        }
        return true;
    }
    private void openDialog() {
        // The dialog is built once and reused, so its callback runs deleteTag for whatever
        // currentPosition holds at confirm time.
        if (CheckUtil.isNull(useDialog)) {
            useDialog = new PromptDialog(context);
            useDialog.setTitle("删除");
            useDialog.setDialogType(1);
            useDialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object object) {
                     deleteTag();
                }

                @Override
                public void cancel(Object o) {

                }

            });
        }
        useDialog.show();
    }
    private void deleteTag() {
        loading.show();
        // The id is sent as a string; on success the item at the same index is removed locally
        // instead of refetching.
        MsgApi.getInstance().deleteQuickAnswer(data.get(currentPosition).getId()+"", new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                loading.dismiss();
                data.remove(currentPosition);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                loading.dismiss();
                // On failure the list is left unchanged.
                Toast.makeText(context,"删除失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
