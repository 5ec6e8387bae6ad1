/*
 * Popup menu that shows a list of MapModel rows, which a subclass supplies through initData, and
 * reports the key and value of the tapped row. The constructor inflates the layout, builds the
 * PopupWindow, asks the subclass for rows, then binds them to the adapter. The adapter is given
 * the same data list, so setting hasSelected and calling notifyDataSetChanged redraws the marks.
 * showAsDropDown records whether a tap should move the selection mark before the window appears.
 */
package com.zenlelin.opp.im.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.dialog.adapter.TotalPopAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PopDialog implements AdapterView.OnItemClickListener{

	private TotalPopAdapter adapter;
	
	private PopupWindow popupWindow;
	
	private ListView modelList;
	
	private Context context;
	
	private LayoutInflater inflater;
	
	protected List<MapModel> data;
	
	private CallBack callBack;
	
	private boolean markSelect;
	
	public PopDialog(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.dialog_total_model, null);

		popupWindow = new PopupWindow(v, context.getResources().getDimensionPixelSize(R.dimen.popmenu_width),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		modelList = (ListView) v.findViewById(R.id.model_list);
		modelList.setOnItemClickListener(this);
		data = new ArrayList<MapModel>();
		// initData runs inside this superclass constructor, before subclass field initializers, so
		// it should fill the list from its argument and constants only.
		initData(data);
		adapter = new TotalPopAdapter(context, data, R.layout.item_total_model);
		modelList.setAdapter(adapter);
		// Colour 0 gives the popup a fully transparent background.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		modelList.setSelection(1);

	}
	
	protected abstract void initData(List<MapModel> data);

	public void showAsDropDown(View v, boolean markSelect){
		this.markSelect = markSelect;
		popupWindow.showAsDropDown(v, context.getResources().getDimensionPixelSize(R.dimen.popmenu_xoff), context
				.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
		// Focus and outside touch are set after the window is already showing, so update() is what
		// applies them to it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	// 刷新状态
		popupWindow.update();
	}
	
	/**
	 * Throws IndexOutOfBoundsException for positions outside 0 to size()-1.
	 */
	public MapModel getModel(int number){
		return data.get(number);
	}
	
	public void dismiss(){
		this.popupWindow.dismiss();
	}
	
	public int size(){
		return data.size();
	}
	
	/**
	 * Marks every row whose key equals the given key and clears all others; a key matching no row
	 * clears every mark.
	 */
	public void markSelectedState(String key){
		for (MapModel mapModel : data) {
			if(CheckUtil.checkEquels(mapModel.key, key)){
				mapModel.hasSelected = true;
			}else {
				mapModel.hasSelected = false;
			}
		}
		adapter.notifyDataSetChanged();
	}
	

	
	/**
	 * Same rule as markSelectedState, but matched against the shown value instead of the key.
	 */
	public void markSelectWithName(String name){
		for (MapModel mapModel : data) {
			if(CheckUtil.checkEquels(mapModel.value, name)){
				mapModel.hasSelected = true;
			}else {
				mapModel.hasSelected = false;
			}
		}
		adapter.notifyDataSetChanged();
	}
	

	public interface CallBack{
		
		void callBack(String key, String value);
	}
	
	public void setCallBack(CallBack callBack){
		this.callBack = callBack;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// The callback fires before dismissal, and the mark moves only when showAsDropDown was
			// last called with markSelect true.
			if(callBack != null){
				callBack.callBack(data.get(position).key, data.get(position).value);
			}
			if(markSelect){
				markSelectedState(data.get(position).key);
			}
		dismiss();
	}
}
