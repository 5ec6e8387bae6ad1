/*
 * Shows a drop-down popup holding a grid of key/value entries, lets the user tap one, reports the
 * tapped key and value to a listener and then closes. Subclasses fill the list once through
 * initData, which the constructor calls before the adapter is built. The grid adapter and the
 * marking methods share that same data list, so a change to an entry's hasSelected flag appears
 * after notifyDataSetChanged. A tap moves the selection mark only when the last showAsDropDown
 * call passed true.
 */
package syvatix.com.syvatix_android.dialog.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.view.NGridView;
import com.zenlelin.opp.im.dialog.MapModel;
import com.zenlelin.opp.im.dialog.adapter.TotalPopAdapter;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;

public abstract class BaseGridViewPopDialog implements AdapterView.OnItemClickListener{

    private Context context;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private NGridView modelList;
    protected List<MapModel> data;
    private TotalPopAdapter adapter;
    private CallBack callBack;
    /**
     * Set by each showAsDropDown call and read by onItemClick to decide whether a tap also moves
     * the selection mark.
     */
    private boolean markSelect;

    public BaseGridViewPopDialog(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view =  inflater.inflate(R.layout.dialog_search_type,null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        modelList = (NGridView) view.findViewById(R.id.model_list);
        modelList.setOnItemClickListener(this);
        data = new ArrayList<>();
        // Runs inside the base constructor, so a subclass's own instance fields are not yet
        // initialized when it fills the list.
        initData(data);
        adapter = new TotalPopAdapter(context,data,R.layout.item_gridview_model);
        modelList.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showAsDropDown(View view,boolean markSelect){
        this.markSelect = markSelect;
        popupWindow.showAsDropDown(view,context.getResources().getDimensionPixelSize(R.dimen.popmenu_xoff),context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
        // Focus and outside-touch flags are set after the popup is already showing, so update() is
        // needed to apply them to the live window.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public MapModel getModel(int position){
        return data.get(position);
    }

    protected abstract void initData(List<MapModel> data);

    public void dismiss(){
        popupWindow.dismiss();
    }

    public int size(){
        return data.size();
    }

    /**
     * Marks every entry whose key matches and clears all others, so with no match every mark is
     * cleared. Example: key "3" leaves only the entry keyed "3" marked.
     */
    public void markSelectedState(String key){
        for(MapModel model:data){
            if(CheckUtil.checkEquels(model.key,key)){
                model.hasSelected = true;
            }else {
                model.hasSelected = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Works like markSelectedState but matches on the displayed value instead of the key.
     */
    public void markSelectWithName(String name){
        for(MapModel model:data){
            if(CheckUtil.checkEquels(model.value,name)){
                model.hasSelected = true;
            }else {
                model.hasSelected = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The listener runs first, then the mark moves if enabled, then the popup closes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(callBack != null){
            callBack.callBack(data.get(position).key, data.get(position).value);
        }
        if(markSelect){
            markSelectedState(data.get(position).key);
        }
        dismiss();
    }

    public interface CallBack{
        public void callBack(String key, String value);
    }
}
