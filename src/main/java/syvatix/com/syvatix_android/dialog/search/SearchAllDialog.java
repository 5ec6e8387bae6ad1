/*
 * Fills the search popup grid with a fixed set of thirteen category entries in display order. Each
 * entry pairs a string key with a label. Keys run "1" to "11" and then "13", "14", so position and
 * key stop lining up from the twelfth entry on.
 */
package syvatix.com.syvatix_android.dialog.search;

import android.content.Context;

import com.zenlelin.opp.im.dialog.MapModel;

import java.util.List;

public class SearchAllDialog extends BaseGridViewPopDialog{

    public SearchAllDialog(Context context) {
        super(context);
    }

    /**
     * List order is grid order. Example: getModel(11) returns the entry keyed "13", not "12", so
     * look entries up by key through markSelectedState rather than by position arithmetic.
     */
    @Override
    protected void initData(List<MapModel> data) {
        MapModel model = new MapModel();
        model.key = "1";
        model.value = "基本信息";
        data.add(model);

        model = new MapModel();
        model.key = "2";
        model.value = "交友标签";
        data.add(model);

        model = new MapModel();
        model.key = "3";
        model.value = "粉丝标签";
        data.add(model);

        model = new MapModel();
        model.key = "4";
        model.value = "我要派活";
        data.add(model);

        model = new MapModel();
        model.key = "5";
        model.value = "我要接活";
        data.add(model);

        model = new MapModel();
        model.key = "6";
        model.value = "处号";
        data.add(model);

        model = new MapModel();
        model.key = "7";
        model.value = "手机号";
        data.add(model);

        model = new MapModel();
        model.key = "8";
        model.value = "昵称";
        data.add(model);

        model = new MapModel();
        model.key = "9";
        model.value = "论库";
        data.add(model);

        model = new MapModel();
        model.key = "10";
        model.value = "自由人";
        data.add(model);

        model = new MapModel();
        model.key = "11";
        model.value = "点滴";
        data.add(model);

        // First entry whose key is no longer its position plus one.
        model = new MapModel();
        model.key = "13";
        model.value = "发泄圈";
        data.add(model);

        model = new MapModel();
        model.key = "14";
        model.value = "好友";
        data.add(model);
    }
}
