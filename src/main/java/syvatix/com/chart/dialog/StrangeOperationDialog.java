/*
 * Fills the PopDialog menu list with two key/value entries, appended delete first and follow
 * second.
 */
package syvatix.com.chart.dialog;

import android.content.Context;

import com.zenlelin.opp.im.dialog.MapModel;
import com.zenlelin.opp.im.dialog.PopDialog;

import java.util.List;

/**
 * 陌生人/黑名单列表的操作菜单：key "1" 删除，"2" 关注
 */
public class StrangeOperationDialog extends PopDialog {

	public StrangeOperationDialog(Context context) {
		super(context);
	}

	@Override
	protected void initData(List<MapModel> modelList) {
		// Keys are strings, not numbers, so code matching a chosen entry must compare against "1"
		// and "2".
		MapModel delete = new MapModel();
		delete.key = "1";
		delete.value = "删除";
		modelList.add(delete);
		MapModel focus = new MapModel();
		focus.key = "2";
		focus.value = "关注";
		modelList.add(focus);
	}
}
