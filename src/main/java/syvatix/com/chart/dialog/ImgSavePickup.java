/*
 * Two-entry bottom picker for an image: send_to_other is reported as index 0 and save as index 1.
 */
package syvatix.com.chart.dialog;

import android.content.Context;

import com.zenlelin.opp.im.dialog.MapModel;

import java.util.List;

/**
 * 图片保存
 *
 */

public class ImgSavePickup extends ListPickup {

    public ImgSavePickup(Context context) {
        super(context);
    }

    @Override
    public void initListData(List<MapModel> modelList) {
        MapModel mapModel = new MapModel();
        mapModel.key = "send_to_other";
        mapModel.value = "发送给他人";
        modelList.add(mapModel);
        MapModel mapModel1 = new MapModel();
        mapModel1.key = "save";
        mapModel1.value = "保存到本地";
        modelList.add(mapModel1);
    }
}
