/*
 * Lists DiscussionType values in the item_list_dialog layout, with each row showing the text from
 * getType. newView stores a ViewHolder as the row's tag and holderView reads it back, so
 * holderView relies on newView having already run for that view.
 */
package syvatix.com.syvatix_android.adapter.discussion;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.MBaseAdapter;
import syvatix.com.syvatix_android.emums.DiscussionType;

public class TypeListAdapter extends MBaseAdapter {
    public TypeListAdapter(Context context, List<?> data) {
        super(context, data, R.layout.item_list_dialog);
    }

    @Override
    protected void newView(View convertView) {
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
    }

    @Override
    protected void holderView(View convertView, Object itemObject, int position) {
        // Every item must be a DiscussionType; any other type fails this cast.
        DiscussionType model = (DiscussionType) itemObject;
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.modelName.setText(model.getType());
    }

    class ViewHolder {
        @InjectView(R.id.textView)
        TextView modelName;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
