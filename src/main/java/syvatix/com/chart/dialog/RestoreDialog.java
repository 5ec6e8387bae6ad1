/*
 * Bottom list picker with four entries. restore sits where BlackListDialog has black_list, so both
 * report index 2 for it and index 3 for add_to_desk.
 */
package syvatix.com.chart.dialog;

import android.content.Context;

import com.zenlelin.opp.im.dialog.MapModel;

import java.util.List;

/**
 *
 * 圈恢复
 *
 */

public class RestoreDialog extends ListPickup {

    public RestoreDialog(Context context) {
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
        mapModel2.key = "restore";
        mapModel2.value = "恢复";
        modelList.add(mapModel2);
        MapModel mapModel3 = new MapModel();
        mapModel3.key = "add_to_desk";
        mapModel3.value = "添加到桌面";
        modelList.add(mapModel3);
    }
}
