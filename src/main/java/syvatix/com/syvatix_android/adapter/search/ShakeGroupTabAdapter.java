/*
 * Shows tag groups as rows, with an optional extra plus row at the end and optional delete icons.
 * Two flags, set through setAddTag and setDelete, control both the row count and what getView
 * shows. Neither setter refreshes the list, so rows change only when they are bound again. getView
 * builds a holder once per new row view and keeps it in the view's tag.
 */
package syvatix.com.syvatix_android.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;
import java.util.Random;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.bean.MarkGroup;

public class ShakeGroupTabAdapter extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<?> data;
    protected int resouceId;
    private Random random;
    /**
     * When true, getCount reports one row more than data holds, and that last position shows the
     * plus icon.
     */
    private boolean add;
    private boolean delete;

    public ShakeGroupTabAdapter(Context context, List<?> daoList, int resouceId) {
        this.context = context;
        this.data = daoList;
        this.inflater = LayoutInflater.from(context);
        this.resouceId = resouceId;
        random=new Random();
    }

    @Override
    public int getCount() {
        // For example, with 3 groups and add on the count is 4: positions 0 to 2 show titles and
        // position 3 is the plus row.
        return add?data.size()+1:data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent. The holder is created only here and read back from the
            // tag when Android passes in a recycled convertView.
            convertView = inflater.inflate(resouceId, null, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A fresh random colour on each bind, so a title's colour changes whenever its row is
        // bound again. OR-ing 0xff000000 keeps the colour opaque.
        holder.name.setTextColor(0xff000000|random.nextInt(7864319));
        if(add) {
            // The position equal to data.size() is the plus row; every other position is a
            // MarkGroup cast from data.
            if (data.size() == position) {
                holder.addTag.setVisibility(View.VISIBLE);
                holder.name.setVisibility(View.GONE);
            } else {
                MarkGroup dto = (MarkGroup) data.get(position);
                holder.addTag.setVisibility(View.GONE);
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(dto.title);
            }
        }else{
            if (data.size() == position) {
                holder.addTag.setVisibility(View.GONE);
                holder.name.setVisibility(View.GONE);
            } else {
                MarkGroup dto = (MarkGroup) data.get(position);
                holder.addTag.setVisibility(View.GONE);
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(dto.title);
            }
        }
        if(delete){
            // Delete icons go on every group row but never on the plus row.
            if (data.size() !=position) {
                holder.delete.setVisibility(View.VISIBLE);
            }else{
                holder.delete.setVisibility(View.GONE);
            }
        }else{
            holder.delete.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 是否需要加号
     * @param isvisibility
     */
    public void setAddTag(boolean isvisibility){
        add=isvisibility;
    }

    public boolean getDelete() {
        return delete;
    }

    /**
     * 删除
     * @param isvisibility
     */
    public void setDelete(boolean isvisibility) {
        delete=isvisibility;
    }

    class ViewHolder{
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.addTag)
        ImageView addTag;
        @InjectView(R.id.delete)
        ImageView delete;
        @InjectView(R.id.itemLy)
        RelativeLayout itemLy;

        public ViewHolder(View view){
            ButterKnife.inject(this,view);
        }
    }
}
