/*
 * Shows a titled list of DiscussionType items and returns the one the user taps. initDialog sets
 * the title and builds the adapter over the data list, and initData replaces that list's contents
 * in place. A tap passes the item to callBack, if one is set, before dismissing; the close button
 * only dismisses.
 */
package syvatix.com.syvatix_android.dialog.discussion;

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
import syvatix.com.syvatix_android.adapter.discussion.TypeListAdapter;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.emums.DiscussionType;

public class TypeListDialog extends BaseDialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    @InjectView(R.id.title)
    TextView titleView;
    @InjectView(R.id.content_list)
    ListView dataList;
    @InjectView(R.id.close)
    ImageButton close;
    private String title;
    /**
     * The adapter holds this same list object, so its contents are changed in place rather than
     * the field being reassigned.
     */
    protected List<DiscussionType> data;
    private TypeListAdapter adapter;


    public TypeListDialog(Context context, String title) {
        super(context, R.layout.dialog_item_select_layout);
        this.title = title;
    }

    @Override
    protected void initDialog() {
        titleView.setText(title);
        data = new ArrayList<>();
        adapter = new TypeListAdapter(getContext(), data);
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
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a callBack the tap still closes the dialog.
        if (callBack != null) {
            callBack.callBack(data.get(position));
        }
        dismiss();
    }

    /**
     * Changes only the shown text; the title field set by the constructor is not updated.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Needs initDialog to have run first, since data and adapter are created there. A null
     * argument leaves the list empty, and passing three types after two shows exactly the three.
     */
    public void initData(List<DiscussionType> selectData) {
        data.clear();
        if (selectData != null) {
            data.addAll(selectData);
        }
        adapter.notifyDataSetChanged();
    }
}
