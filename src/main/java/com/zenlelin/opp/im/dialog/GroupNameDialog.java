/*
 * Full-screen dialog that asks for a group name and hands it to a CallBack once it passes an empty
 * check and a length check. The constructor sets the layout before initDialog looks up the views
 * and wires both buttons to onClick. setCallBack must be called before either button is tapped,
 * because both branches of onClick call the callback directly.
 */
package com.zenlelin.opp.im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.opp.im.R;

public class GroupNameDialog extends Dialog implements android.view.View.OnClickListener {

	private EditText name;
	private TextView confirm;
	private ImageButton close;
	private CallBack callBack;
	private Activity activity;
	
	public GroupNameDialog(Activity activity ) {
		super(activity, R.style.Dialog);
		// The layout has to be set before initDialog runs, or its findViewById calls would find no
		// views.
		setContentView(R.layout.dialog_group_name);
		setCanceledOnTouchOutside(true);
		this.activity= activity;
		initDialog();
	}
	
	
	 private void initDialog() {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 1.0f;
			lp.dimAmount = 1.0f;
			// -1 is MATCH_PARENT, so the window fills the screen in both directions.
			lp.width= -1;
			lp.height= -1;
			getWindow().setAttributes(lp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

			close = (ImageButton) findViewById(R.id.screen_close);
			name = (EditText) findViewById(R.id.group_name);
			confirm = (TextView) findViewById(R.id.screen_confirm);
			
			close.setOnClickListener(this);
			confirm.setOnClickListener(this);
		}
		
		
		public void setCallBack(CallBack callBack) {
			this.callBack = callBack;
		}
		
		public interface CallBack{

			void callBack( String roomNmae);
			
			void cancel();
			
		}


		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.screen_confirm) {
				// Empty input is rejected first, then over-long input, so only a name passing both
				// checks reaches callBack.
				if(CheckUtil.isNull(name.getText().toString())){
					Toast.makeText(activity, "请输入群名称", Toast.LENGTH_SHORT).show();
				}else if (CheckUtil.checkLength(name.getText().toString(), 11)) {
					Toast.makeText(activity, "不超过10个字", Toast.LENGTH_SHORT).show();
				}else {
					
					callBack.callBack(name.getText().toString());
				}
			}
			// Neither button dismisses the dialog here, so the CallBack implementation is left to
			// close it.
			if (v.getId() == R.id.screen_close) {
				callBack.cancel();
			
			}
		}
}
