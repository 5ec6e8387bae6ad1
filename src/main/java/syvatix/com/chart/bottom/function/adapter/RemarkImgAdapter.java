/*
 * Backs a list of remark pictures followed by one trailing add-picture cell. Positions below
 * data.size() load the picture path with Glide. The extra last position shows a fixed icon, and
 * getItem returns null for it, so callers can tell the add cell apart.
 */
package syvatix.com.chart.bottom.function.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.bean.VideoPic;

/**
 * 备注图片横向列表：每张图片一格（网络地址或本地路径），最后多一格"添加图片"
 */
public class RemarkImgAdapter extends BaseAdapter {

    private Context context;
    private List<VideoPic> data;
    private int layoutId;

    public RemarkImgAdapter(Context context, List<VideoPic> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // One more than the number of pictures: with 3 pictures the count is 4, and position 3 is
        // the add cell.
        return data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        if (position < data.size()) {
            // Loading through the application context ties the request to the app rather than to
            // the activity, and bg_img covers both loading and failure.
            Glide.with(context.getApplicationContext())
                    .load(data.get(position).getPicPath())
                    .dontAnimate()
                    .placeholder(R.drawable.bg_img)
                    .error(R.drawable.bg_img)
                    .into(image);
        } else {
            // Cancels any Glide load still bound to a recycled view, so an earlier picture request
            // cannot later overwrite the add icon.
            Glide.clear(image);
            image.setImageResource(R.drawable.add_item_function);
        }
        return convertView;
    }
}
