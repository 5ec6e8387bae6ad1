/*
 * Chat settings screen. The toggle chooses earpiece or speaker for voice playback and saves that
 * choice. The clear row deletes every conversation in EMChatManager, and the backup row opens a
 * dialog that leads to the backup or restore screen.
 */
package syvatix.com.syvatix_android.activity.set;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

import syvatix.com.chart.dialog.ListPickup;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.dialog.set.ChatBackupDialog;

public class ChatSettingActivity extends FrameActivity implements CompoundButton.OnCheckedChangeListener{
    @OnClick({R.id.back,R.id.layout_clear,R.id.layout_backup})
    void OnClicks(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.layout_clear:
                // Deletes the conversations at once, with no confirmation step.
                EMChatManager.getInstance().deleteAllConversation();
                showToast("所有记录已经清除");
                break;
            case R.id.layout_backup:
                backupDialog.show();
                break;
        }
    }
    private ChatBackupDialog backupDialog;
    @InjectView(R.id.use_receiver)
    ToggleButton useReceiver;
    private EMChatOptions chatOptions;
    @Override
    protected void receiveDataFromPreActivity() {
        // initListener attaches a listener to backupDialog, so this hook must run before it, or
        // that call fails on a null dialog.
        chatOptions=EMChatManager.getInstance().getChatOptions();
        backupDialog=new ChatBackupDialog(context);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_chat_setting);
    }

    @Override
    protected void initData() {
        // Defaults to true, meaning earpiece playback, when nothing has been stored.
        useReceiver.setChecked(preference.getBoolean("使用听筒播放语音",true));
    }

    @Override
    protected void initListener() {
        useReceiver.setOnCheckedChangeListener(this);
        backupDialog.setClickListener(new ListPickup.ClickListener() {
            @Override
            public void selectBtn(int selectId) {
                // 0 opens the backup screen and 1 the restore screen; any other id only dismisses
                // the dialog.
                switch (selectId){
                    case 0:
                        openActivityNotClose(ChatBackUpActivity.class,null);
                        break;
                    case 1:
                        openActivityNotClose(ChatRestoreActivity.class,null);
                        break;
                }
                backupDialog.dismiss();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means earpiece, so the speaker flag is its inverse; the state is saved under the
        // same key that initData reads.
        chatOptions.setUseSpeaker(!isChecked);
        preference.putBoolean("使用听筒播放语音",isChecked);
    }
}
