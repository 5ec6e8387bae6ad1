/*
 * Shows a list of type names and highlights the one equal to selectedContent. setSelectedContent
 * only stores the value, so rows already on screen keep their old look until they are bound again.
 */
package syvatix.com.syvatix_android.adapter.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlelin.library.util.CheckUtil;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.MBaseAdapter;

public class SearchTypeAdapter extends MBaseAdapter {
      private String selectedContent= "";

    public SearchTypeAdapter(Context context, List<?> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void newView(View convertView){
        ViewHolder holder=new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView,Object itemObject,int position){
        // Items are cast to String, so the data list must hold strings.
        String dto=(String) itemObject;
        ViewHolder holder= (ViewHolder) convertView.getTag();
        // CheckUtil.checkEquels decides the match. The matching row gets white text on the
        // free_title_selector drawable.
        if(CheckUtil.checkEquels(selectedContent,dto)){
            holder.modelName.setTextColor(context.getResources().getColor(R.color.white));
            holder.modelName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.free_title_selector));
        }else{
            holder.modelName.setTextColor(context.getResources().getColor(R.color.textview_666666));
            holder.modelName.setBackgroundColor(context.getResources().getColor(R.color.background_grey));
        }
        holder.modelName.setText(dto);
    }

    public void setSelectedContent(String selectedContent) {
        this.selectedContent = selectedContent;
    }

    class ViewHolder {
        @InjectView(R.id.textView)
        TextView modelName;

        public ViewHolder(View view){
           ButterKnife.inject(this,view);
        }
    }
}
