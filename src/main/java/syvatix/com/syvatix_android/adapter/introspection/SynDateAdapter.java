/*
 * Shows a list of string options, drawing the one equal to the current selection in the confirm
 * color and the rest in gray. The caller sets the selection with setSelectedContent; the highlight
 * moves once the rows are bound again.
 */
package syvatix.com.syvatix_android.adapter.introspection;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlelin.library.util.CheckUtil;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.MBaseAdapter;

public class SynDateAdapter extends MBaseAdapter {

    /**
     * Holds the text of the item to highlight.
     */
    private String selectedContent = "";

    /**
     * The layout is supplied by the caller and must contain a TextView with id textView.
     */
    public SynDateAdapter(Context context, List<?> datas, int layout) {
        super(context, datas, layout);
    }

    @Override
    protected void newView(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
    }

    @Override
    protected void holderView(View view, Object object, int position) {
        // Items must be Strings; any other type throws ClassCastException here.
        String modelName = (String) object;
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The color is set on both branches because a recycled row may still carry the highlight
        // from an earlier item.
        if (CheckUtil.checkEquels(selectedContent, modelName))
            viewHolder.modelName.setTextColor(context.getResources().getColor(R.color.dialog_confirm));
        else
            viewHolder.modelName.setTextColor(context.getResources().getColor(R.color.textview_666666));
        viewHolder.modelName.setText(modelName);
    }

    public void setSelectedContent(String selectedContent) {
        this.selectedContent = selectedContent;
    }

    class ViewHolder {

        @InjectView(R.id.textView)
        TextView modelName;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
