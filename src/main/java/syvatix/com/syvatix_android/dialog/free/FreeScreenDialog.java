/*
 * Fills a four-entry filter menu, keys "1" to "4" in that order, and pre-marks one entry from the
 * stored boolean "is_receive_role": false marks key "2" and true marks key "3". Exactly one of
 * those two starts with hasSelected set to true by this code, while "1" and "4" are left as a new
 * MapModel has them.
 */
package syvatix.com.syvatix_android.dialog.free;

import android.content.Context;

import com.zenlelin.library.util.Preference;
import com.zenlelin.opp.im.dialog.MapModel;
import com.zenlelin.opp.im.dialog.PopDialog;

import java.util.List;

public class FreeScreenDialog extends PopDialog {
    public FreeScreenDialog(Context context) {
        super(context);
    }

    protected void initData(List<MapModel> data) {
        MapModel model = new MapModel();
        model.key = "1";
        model.value = "全部";
        data.add(model);

        model = new MapModel();
        model.key = "2";
        model.value = "谁在派活";
        data.add(model);
        if (!Preference.getInstance().getBoolean("is_receive_role"))
            model.hasSelected = true;

        model = new MapModel();
        model.key = "3";
        model.value = "谁在接活";
        data.add(model);
        if (Preference.getInstance().getBoolean("is_receive_role"))
            model.hasSelected = true;

        model = new MapModel();
        model.key = "4";
        model.value = "交流";
        data.add(model);
    }

}
