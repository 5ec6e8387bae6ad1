/*
 * Same entries as BlackListDialog but without black_list, so the indices shift: send_postcard 0,
 * report 1, add_to_desk 2.
 */
package syvatix.com.chart.dialog;

import android.content.Context;

import com.zenlelin.opp.im.dialog.MapModel;

import java.util.List;

/**
 * 选择
 *
 */

public class FunctionDialog extends ListPickup {

    public FunctionDialog(Context context) {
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
        MapModel mapModel3 = new MapModel();
        mapModel3.key = "add_to_desk";
        mapModel3.value = "添加到桌面";
        modelList.add(mapModel3);
    }
}
