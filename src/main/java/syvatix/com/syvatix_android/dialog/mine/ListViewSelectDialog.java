/*
 * Titled list of strings where one tap picks a value. The tapped row's string goes to the
 * OnListener registered with setCall, if there is one, and the dialog closes either way; the close
 * button only closes. The caller fills the rows through initData, which refills the same list the
 * SimpleContentAdapter was built on. setTitle changes the shown title later.
 */
package syvatix.com.syvatix_android.dialog.mine;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.SimpleContentAdapter;
import syvatix.com.syvatix_android.base.BaseDialog;

public class ListViewSelectDialog extends BaseDialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    protected List<String> data;
    @InjectView(R.id.close)
    ImageButton close;
    @InjectView(R.id.content_list)
    ListView dataList;
    @InjectView(R.id.title)
    TextView titleView;

    private SimpleContentAdapter adapter;
    private OnListener onListener;
    /**
     * Kept so initDialog can show it; setTitle updates only the view, not this field.
     */
    private String title;


    public ListViewSelectDialog(Context context, String title) {
        super(context, R.layout.dialog_item_select_layout);
        // initDialog runs inside super(), before this field is set, so the title is shown here.
        this.title = title;
        titleView.setText(title);
    }

    @Override
    protected void initDialog() {
        titleView.setText(title);
        data = new ArrayList<>();
        adapter = new SimpleContentAdapter(getContext(), data, R.layout.item_list_dialog);
        dataList.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        dataList.setOnItemClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, a tap still closes the dialog and the choice is dropped.
        if (onListener != null)
            onListener.callBack(data.get(position));
        dismiss();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Clears and refills in place rather than swapping the list, so the adapter keeps reading this
     * object; null leaves it empty.
     */
    public void initData(List<String> selectData) {
        data.clear();
        if (selectData != null) {
            data.addAll(selectData);
        }
        adapter.notifyDataSetChanged();
    }

    public void setCall(OnListener listener) {
        onListener = listener;
    }

    public interface OnListener {
        void callBack(String value);
    }
}
