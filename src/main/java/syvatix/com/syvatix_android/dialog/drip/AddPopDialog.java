/*
 * Supplies a pop-up menu with two entries by filling the list handed to initData, each MapModel
 * pairing a key, "drip" or "video", with the label shown for it, in the order added.
 */
package syvatix.com.syvatix_android.dialog.drip;

import android.content.Context;

import com.zenlelin.opp.im.dialog.MapModel;
import com.zenlelin.opp.im.dialog.PopDialog;

import java.util.List;

public class AddPopDialog extends PopDialog {
    public AddPopDialog(Context context) {
        super(context);
    }

    protected void initData(List<MapModel> data) {
        MapModel mapModel = new MapModel();
        mapModel.key = "drip";
        mapModel.value = "发点滴";
        data.add(mapModel);

        mapModel = new MapModel();
        mapModel.key = "video";
        mapModel.value = "短视频";
        data.add(mapModel);
    }

}
