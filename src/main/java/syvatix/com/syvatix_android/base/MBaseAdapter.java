/*
 * Narrows the library list adapter so that subclasses bind rows only through the position-aware
 * holderView. The two-argument variant is sealed as a no-op.
 */
package syvatix.com.syvatix_android.base;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 列表适配器基类：新建行时调用 newView 建立 holder，每次绑定调用 holderView(行, 数据项, 位置)。
 */
public abstract class MBaseAdapter extends com.zenlelin.opp.im.activity.MBaseAdapter {

    public MBaseAdapter(Context context, List<?> data, int resourceId) {
        super(context, data, resourceId);
    }

    @Override
    protected final void holderView(View convertView, Object itemObject) {
    }

    @Override
    protected abstract void holderView(View convertView, Object itemObject, int position);
}
