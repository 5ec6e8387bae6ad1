/*
 * Fills the PopDialog menu list with seven key/value entries in a fixed order.
 */
package syvatix.com.chart.dialog;

import android.content.Context;

import com.zenlelin.opp.im.dialog.MapModel;
import com.zenlelin.opp.im.dialog.PopDialog;

import java.util.List;

/**
 * 
 * 菜单pop信息
 * 
 */
public class AddPopDialog extends PopDialog{

	public AddPopDialog(Context context) {
		super(context);
	}

	@Override
	protected void initData(List<MapModel> modelList) {
		MapModel mapModel = new MapModel();
		mapModel.key = "chart_group";
		mapModel.value = "发起群聊";
		modelList.add(mapModel);
		MapModel mapModel1 = new MapModel();
		mapModel1.key = "shake";
		mapModel1.value = "摇一摇";
		modelList.add(mapModel1);
		// The variable suffixes don't follow list order: mapModel4 ("scan") is added third and
		// mapModel2 fourth.
		MapModel mapModel4 = new MapModel();
		mapModel4.key = "scan";
		mapModel4.value = "扫一扫";
		modelList.add(mapModel4);
		MapModel mapModel2 = new MapModel();
		mapModel2.key = "see_minit";
		mapModel2.value = "偶遇";
		modelList.add(mapModel2);
		MapModel mapModel3 = new MapModel();
		mapModel3.key = "front";
		mapModel3.value = "潮星";
		modelList.add(mapModel3);
		MapModel mapModel5 = new MapModel();
		mapModel5.key = "single";
		mapModel5.value = "单身";
		modelList.add(mapModel5);
		MapModel mapModel6 = new MapModel();
		mapModel6.key = "press";
		mapModel6.value = "一起按";
		modelList.add(mapModel6);

	}
}
