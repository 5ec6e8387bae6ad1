/*
 * Shows a list of strings to pick one day from, with cancel and confirm buttons. The caller fills
 * the list through initData. Tapping a row records its position and hands that row's string to
 * SynDateAdapter to highlight. Confirm passes the recorded position to BaseDialog's callBack and
 * closes; if no row has been tapped it shows a toast and stays open. data and adapter are created
 * in initDialog and shared with initData and onItemClick.
 */
package syvatix.com.syvatix_android.dialog.introspection;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.introspection.SynDateAdapter;
import syvatix.com.syvatix_android.base.BaseDialog;

public class DaySelectDialog extends BaseDialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    protected List<String> data;
    @InjectView(R.id.cancel)
    TextView cancel;
    @InjectView(R.id.content_list)
    ListView dataList;
    @InjectView(R.id.confirm)
    TextView confirm;

    private SynDateAdapter adapter;
    /**
     * Position of the tapped row, or -1 until a row is tapped; confirm checks for -1 to refuse an
     * empty choice.
     */
    private int selectedData = -1;

    public DaySelectDialog(Context context) {
        super(context, R.layout.dialog_day_select);
    }

    @Override
    protected void initDialog() {
        data = new ArrayList<>();
        adapter = new SynDateAdapter(getContext(), data, R.layout.item_list_dialog);
        dataList.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        dataList.setOnItemClickListener(this);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                if (selectedData == -1) {
                    showToast("请选择日期");
                    return;
                }
                callBack.callBack(selectedData);
                dismiss();
                break;

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedContent(data.get(position));
        adapter.notifyDataSetChanged();
        selectedData = position;
    }

    /**
     * Clears and refills the same list object the adapter was built on, so the adapter shows the
     * new rows without being replaced; a null argument leaves the list empty. Needs initDialog to
     * have run first, since data and adapter are only created there.
     */
    public void initData(List<String> selectData) {
        data.clear();
        if (selectData != null) {
            data.addAll(selectData);
        }
        adapter.notifyDataSetChanged();
    }
}
