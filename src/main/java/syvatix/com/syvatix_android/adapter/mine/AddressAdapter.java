/*
 * Lists address names, one per row, each with an entry arrow. The arrow is hidden when the list is
 * in city mode and shown otherwise, and that mode is fixed at construction.
 */
package syvatix.com.syvatix_android.adapter.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.MBaseAdapter;

public class AddressAdapter extends MBaseAdapter {

    /**
     * When true, the arrow is made INVISIBLE rather than GONE, so it keeps its space in the row.
     */
    private boolean isCity;
    public AddressAdapter(Context context, List<?> datas, boolean isCity) {
        super(context, datas, R.layout.item_address_name);
        this.isCity = isCity;
    }

    @Override
    protected void newView(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
    }

    @Override
    protected void holderView(View view, Object object, int position) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (isCity)
            viewHolder.entry.setVisibility(View.INVISIBLE);
        else
            viewHolder.entry.setVisibility(View.VISIBLE);
        // Any item type works, since the row shows its toString text.
        viewHolder.name.setText(object.toString());
    }

    class ViewHolder {

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @InjectView(R.id.address_name)
        TextView name;
        @InjectView(R.id.entry)
        ImageView entry;
    }
}
