/*
 * Abstract bottom-anchored dialog that shows a list of MapModel entries and reports the tapped
 * index. The constructor sets the layout and runs initDialog. initDialog binds a TotalPopAdapter
 * to an empty modelList, lets the subclass fill it through initListData, then notifies the
 * adapter. Item taps go to the ClickListener, while the cancel button and the background container
 * both dismiss the dialog through onClick.
 */
package syvatix.com.chart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenlelin.opp.im.dialog.MapModel;
import com.zenlelin.opp.im.dialog.adapter.TotalPopAdapter;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;

/**
 * 底部列表选择
 *
 */

public abstract class ListPickup extends Dialog implements View.OnClickListener {
    private ClickListener alertDo;
    private RelativeLayout bg;
    private List<MapModel> modelList;

    public ListPickup(Context context) {
        super(context, R.style.Dialog);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_pickup);
        initDialog(context);
    }

    private void initDialog(Context context) {
        Button cancel = (Button) findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.model_list);
        modelList = new ArrayList<>();
        listView.setAdapter(new TotalPopAdapter(context, modelList, R.layout.item_total_model));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // alertDo is used without a null check, so setClickListener must be called before
                // an item can be tapped. The position is the index in the order initListData added
                // the entries.
                alertDo.selectBtn(position);
            }
        });
        bg = (RelativeLayout) findViewById(com.zenlelin.library.R.id.container_dialog);
        bg.setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);  // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.photo_dialog_style); //添加动画
        // Runs inside the superclass constructor, before a subclass's own field initializers, so
        // initListData must not depend on subclass fields.
        initListData(modelList);
        ((TotalPopAdapter)listView.getAdapter()).notifyDataSetChanged();
    }

    public interface ClickListener {
        /**
         * 列表项点击回调
         *
         * @param btn
         */
        void selectBtn(int btn);
    }

    /**
     * 得到接口给调用者
     */
    public void setClickListener(ClickListener list) {
        this.alertDo = list;
    }

    /**
     * 覆盖获取列表数据
     * @param list
     */
    public abstract void initListData(List<MapModel> list);

    @Override
    public void onClick(View view) {
        this.dismiss();
    }
}
