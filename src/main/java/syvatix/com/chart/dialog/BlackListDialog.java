/*
 * Bottom list picker with four contact actions. The index reported to the ClickListener follows
 * the order they are added, so black_list is index 2 and add_to_desk is index 3.
 */
package syvatix.com.chart.dialog;

import android.content.Context;

import com.zenlelin.opp.im.dialog.MapModel;

import java.util.List;

/**
 * 黑名单
 *
 */

public class BlackListDialog extends ListPickup {

    public BlackListDialog(Context context) {
        super(context);
    }

    @Override
    public void initListData(List<MapModel> modelList) {
        MapModel mapModel = new MapModel();
        mapModel.key = "send_postcard";
        mapModel.value = "发送该名片";
        modelList.add(mapModel);
        MapModel mapModel1 = new MapModel();
        mapModel1.key = "report";
        mapModel1.value = "举报";
        modelList.add(mapModel1);
        MapModel mapModel2 = new MapModel();
        mapModel2.key = "black_list";
        mapModel2.value = "拉黑";
        modelList.add(mapModel2);
        MapModel mapModel3 = new MapModel();
        mapModel3.key = "add_to_desk";
        mapModel3.value = "添加到桌面";
        modelList.add(mapModel3);
    }
}
