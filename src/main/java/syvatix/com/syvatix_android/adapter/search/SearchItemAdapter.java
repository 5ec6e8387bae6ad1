/*
 * Lists a fixed menu of named functions, pairing each string in the data list with the drawable at
 * the same index in res.
 */
package syvatix.com.syvatix_android.adapter.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.MBaseAdapter;

public class SearchItemAdapter extends MBaseAdapter{

    /**
     * The order must match the data list: entry 0 gets but_shake and entry 5 gets but_search. The
     * list must therefore hold at most six entries.
     */
    private final int[] res={R.drawable.but_shake,R.drawable.but_sweep,R.drawable.but_ouyu,R.drawable.but_star,R.drawable.but_single,R.drawable.but_search};

    /**
     * 默认的构造函数
     *
     * @param daoList    list集合
     * @param resouceId  当前item的对应的xml的id
     */
    public SearchItemAdapter(Context context, List<?> daoList, int resouceId) {
        super(context, daoList, resouceId);
    }

    /**
     * 通常用于创建view时的操作，未创建viewHolder之前的所有动作
     *
     * @param convertView item所挂载布局
     */
    @Override
    protected void newView(View convertView) {
        ViewHolder holder=new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    /**
     * 对于数据的绑定
     *
     * @param layoutView view视图
     * @param objectDto    listView绑定数据源
     * @param position   当前item所处列表的位置
     */
    @Override
    protected void holderView(View layoutView, Object objectDto, int position) {
        ViewHolder holder= (ViewHolder) layoutView.getTag();
        // position is not used. The index comes from indexOf instead, so with duplicate strings
        // every copy takes the icon of the first match.
        int index=data.indexOf(objectDto);
        holder.icon.setImageResource(res[index]);
        // Items are cast to String, so the data list must hold strings.
        holder.name.setText((String)data.get(index));
    }

    class ViewHolder{
        @InjectView(R.id.function_icon)
        ImageView icon;
        @InjectView(R.id.function_name)
        TextView name;

        public ViewHolder(View view){
            ButterKnife.inject(this,view);
        }
    }
}
