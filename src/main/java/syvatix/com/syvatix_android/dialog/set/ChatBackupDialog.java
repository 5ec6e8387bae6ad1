/*
 * Supplies a two-entry pick list to the inherited list picker, with key "0" for the first label
 * and key "1" for the second, in that display order.
 */
package syvatix.com.syvatix_android.dialog.set;

import android.content.Context;

import com.zenlelin.opp.im.dialog.MapModel;

import java.util.List;

import syvatix.com.chart.dialog.ListPickup;

public class ChatBackupDialog extends ListPickup {
    public ChatBackupDialog(Context context) {
        super(context);
    }

    @Override
    public void initListData(List<MapModel> data){
        MapModel model = new MapModel();
        model.key = "0";
        model.value = "备份";
        data.add(model);

        model = new MapModel();
        model.key = "1";
        model.value = "恢复";
        data.add(model);
    }
}
