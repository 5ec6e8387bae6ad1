/*
 * Passes the context, its data list and the item_more_mark row layout up to MBaseAdapter, which it
 * extends and which receives every row's view and item through the two overridden hooks.
 */
package syvatix.com.syvatix_android.adapter.user;

import android.content.Context;
import android.view.View;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.MBaseAdapter;

public class MoreMarkAdapter extends MBaseAdapter {
    public MoreMarkAdapter(Context t, List<?> dataList) {
        super(t, dataList, R.layout.item_more_mark);
    }

    @Override
    protected void newView(View convertView) {

    }

    @Override
    protected void holderView(View convertView, Object itemObject, int position) {

    }

    /**
     * 进定义holder类
     */
    class ViewHolder {
    }
}
