/*
 * Shows a list of plain strings, one per row, in a layout chosen by the caller that must contain a
 * textView id. newView builds a ViewHolder and stores it as the row's tag, and holderView reads
 * that tag back and writes the item string into it. holderView therefore relies on newView having
 * already run for the same view.
 */
package syvatix.com.syvatix_android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.MBaseAdapter;

public class SimpleContentAdapter extends MBaseAdapter {
    public SimpleContentAdapter(Context context, List<?> data, int layout) {
        super(context, data, layout);
    }

    @Override
    protected void newView(View convertView) {
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
    }

    @Override
    protected void holderView(View convertView, Object itemObject, int position) {
        // Every item must be a String; any other type fails this cast.
        String force = (String) itemObject;
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.modelName.setText(force);
    }

    class ViewHolder {
        @InjectView(R.id.textView)
        TextView modelName;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
