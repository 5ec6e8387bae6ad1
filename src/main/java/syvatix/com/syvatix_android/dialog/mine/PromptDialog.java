/*
 * Prompt dialog with two modes: TEXTDIALOG shows a message with OK and cancel, and INPUTDIALOG
 * shows a text field whose value is checked before being passed on. initDialog finds the views,
 * and setListener routes both buttons to onClick; callBack and showToast come from BaseDialog.
 * Until setDialogType is called, type is 0, which onClick treats as input mode.
 */
package syvatix.com.syvatix_android.dialog.mine;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlelin.library.util.CheckUtil;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.BaseDialog;

public class PromptDialog extends BaseDialog{

	private Button okBtn;
	
	private Button cancelBtn;
	
	private EditText inputView;
	
	private TextView contentView;
	
	private TextView title;
	
	private int type;

	/**
	 * Longest accepted input; setInputType changes it.
	 */
	private int maxLength = 10;
	
	public final static int TEXTDIALOG= 1;
	
	public final static int INPUTDIALOG= 2;
	
	public PromptDialog(Context context){
		super(context, R.layout.dialog_input_im);
	}

	@Override
	protected void initDialog() {
		okBtn = (Button) findViewById(R.id.ok_btn);
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		contentView = (TextView) findViewById(R.id.dialog_operate_content);
		inputView = (EditText) findViewById(R.id.dialog_operate_input);
		title= (TextView) findViewById(R.id.title);
	}

	@Override
	protected void setListener() {
		okBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ok_btn) {
			if(type == TEXTDIALOG){
				// Text mode calls callBack with true, while input mode calls it with the entered
				// String.
				callBack.callBack(true);
				dismiss();
			}else {
				
				if(CheckUtil.isNull(inputView.getText().toString())){
					showToast("请输入内容");
				}else if (inputView.getText().toString().length() > maxLength) {
					showToast("输入内容不能超过" + maxLength + "个字符");
				}else {
					
					callBack.callBack(inputView.getText().toString());
					dismiss();
				}
			}
		} else if (id == R.id.cancel_btn) {
			// Cancel reports true and dismisses in both modes.
			callBack.cancel(true);
			dismiss();
		} 
	}
	
	
	public void cleanInput(){
		inputView.setText("");
	}
	
	public void setOkText(String text){
		okBtn.setText(text);
	}	
	
	public void setCancelBtn(String text){
		cancelBtn.setText(text);
	}
	
	/**
	 * GONE removes the button from the layout, not just from view.
	 */
	public void setCancleVisible(boolean has){
		if(has){
			cancelBtn.setVisibility(View.VISIBLE);
		}else {
			cancelBtn.setVisibility(View.GONE);
		}
	}
	
	public void setDialogType(int type){
		this.type = type;
		// Any value other than TEXTDIALOG shows the input field.
		if(type == TEXTDIALOG){
			contentView.setVisibility(View.VISIBLE);
			inputView.setVisibility(View.GONE);
		}else {
			inputView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * singleLine: one-line input; limit: cut typing at maxLength; inputType: an InputType value
	 * (2 = TYPE_CLASS_NUMBER).
	 */
	public void setInputType(boolean singleLine, boolean limit, int maxLength, int inputType){
		// maxLength is stored even when limit is false, so onClick still rejects longer text
		// although typing isn't cut off.
		this.maxLength = maxLength;
		inputView.setSingleLine(singleLine);
		if (limit) {
			// LengthFilter stops characters beyond maxLength from being typed or pasted, and
			// replaces any filters set before.
			inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		}
		inputView.setInputType(inputType);
	}

	public void setContent(String text){
		contentView.setText(text);
	}
	
	public void setTitle(String text){
		title.setText(text);
	}
	
	
	
}
