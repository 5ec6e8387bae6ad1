/*
 * Supplies the fixed menu entries for a PopDialog: initData appends seven MapModel items to the
 * given list, in the order written, each pairing a string key with its display label.
 */
package syvatix.com.syvatix_android.dialog.chat;

import android.content.Context;

import com.zenlelin.opp.im.dialog.MapModel;
import com.zenlelin.opp.im.dialog.PopDialog;

import java.util.List;

public class PopChat extends PopDialog {
    public PopChat(Context context) {
        super(context);
    }

    @Override
    protected void initData(List<MapModel> data) {
        // A fresh MapModel is made for every entry; reusing one object would leave every list slot
        // pointing at the last key and label.
        MapModel map = new MapModel();
        map.key = "1";
        map.value = "发起群聊";
        data.add(map);
        map = new MapModel();
        map.key = "3";
        map.value = "摇一摇";
        data.add(map);
        map = new MapModel();
        map.key = "4";
        map.value = "扫一扫";
        data.add(map);
        map = new MapModel();
        map.key = "5";
        map.value = "偶遇";
        data.add(map);
        map = new MapModel();
        map.key = "6";
        map.value = "潮星";
        data.add(map);
        map = new MapModel();
        map.key = "7";
        map.value = "单身";
        data.add(map);
        map = new MapModel();
        map.key = "8";
        map.value = "一起按";
        data.add(map);
    }
}
