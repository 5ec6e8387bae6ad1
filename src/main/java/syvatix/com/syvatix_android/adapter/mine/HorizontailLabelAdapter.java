/*
 * Shows each item's text as a label in a random opaque color. A ViewHolder is stored in the row
 * tag by newView and read back by holderView.
 */
package syvatix.com.syvatix_android.adapter.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;
import java.util.Random;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.MBaseAdapter;

public class HorizontailLabelAdapter extends MBaseAdapter{

    /**
     * flag is ignored, and every row inflates item_horizontail_label.
     */
    public HorizontailLabelAdapter(Context context, List<?> datas, int flag) {
        super(context, datas, R.layout.item_horizontail_label);
    }

    @Override
    protected void newView(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
    }

    @Override
    protected void holderView(View view, Object object, int position) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.label.setText(object.toString());
        // A new Random is made for each bind, so colors change on every redraw. The bound keeps
        // red at or below 0x77, and the mask makes the color opaque.
        int ranColor = 0xff000000 | new Random().nextInt(0x0077ffff);
        viewHolder.label.setTextColor(ranColor);
    }

    class ViewHolder {

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
        @InjectView(R.id.horizontail_label)
        TextView label;
    }
}
