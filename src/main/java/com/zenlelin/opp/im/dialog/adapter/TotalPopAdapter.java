/*
 * Binds popup menu rows to MapModel items, reusing MBaseAdapter's inflation and recycling.
 */
package com.zenlelin.opp.im.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.activity.MBaseAdapter;
import com.zenlelin.opp.im.dialog.MapModel;

import java.util.List;

/**
 * 弹出菜单的行：显示 MapModel.value，选中项（hasSelected）置为 selected 状态，颜色由行布局的 selector 决定。
 * 行布局需含 TextView @id/name。
 */
public class TotalPopAdapter extends MBaseAdapter {

	public TotalPopAdapter(Context context, List<?> data, int layoutId) {
		super(context, data, layoutId);
	}

	@Override
	protected void newView(View convertView) {
		// The tag holds the name TextView itself rather than a holder object, so holderView casts
		// the tag back to TextView.
		convertView.setTag(convertView.findViewById(R.id.name));
	}

	@Override
	protected void holderView(View convertView, Object itemObject) {
		MapModel model = (MapModel) itemObject;
		TextView name = (TextView) convertView.getTag();
		name.setText(model.value);
		// Both the row and its text take the selected state, so a selector on either one reacts.
		convertView.setSelected(model.hasSelected);
		name.setSelected(model.hasSelected);
	}
}
