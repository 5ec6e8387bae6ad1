/*
 * Shows notification toggles, restores them from preferences, and copies each change into
 * preferences and, for the chat ones, into the chat SDK's EMChatOptions. One onCheckedChanged
 * handles every toggle by switching on the view id. Turning new-message notification off hides the
 * sound and vibration rows and forces both of those settings false in preferences and options.
 */
package syvatix.com.syvatix_android.activity.set;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.FrameActivity;

public class NewNoticeSettingActivity extends FrameActivity implements CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.new_notice)
    ToggleButton newNotice;
    @InjectView(R.id.show_detail)
    ToggleButton showDetail;
    @InjectView(R.id.notice_voice)
    ToggleButton noticeVoice;
    @InjectView(R.id.vibration_notice)
    ToggleButton vibrationNotice;
    @InjectView(R.id.update_inside)
    ToggleButton updateInside;
    @InjectView(R.id.update_outside)
    ToggleButton updateOutside;

    @InjectView(R.id.layout_vibration)
    RelativeLayout layoutVibration;
    @InjectView(R.id.layout_voice)
    RelativeLayout layoutVoice;

    /**
     * Fetched in receiveDataFromPreActivity and used by onCheckedChanged, so it has to be set
     * before any toggle changes.
     */
    private EMChatOptions chatOptions;

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void receiveDataFromPreActivity() {
        chatOptions = EMChatManager.getInstance().getChatOptions();
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_new_notice);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Listeners are attached before the setChecked calls below, so any restored value that
        // differs from a button's current state runs onCheckedChanged and writes that value back
        // to preferences and chatOptions.
        newNotice.setOnCheckedChangeListener(this);
        showDetail.setOnCheckedChangeListener(this);
        noticeVoice.setOnCheckedChangeListener(this);
        vibrationNotice.setOnCheckedChangeListener(this);

        updateInside.setOnCheckedChangeListener(this);
        updateOutside.setOnCheckedChangeListener(this);

        // noticeVoice and vibrationNotice are not restored here; they get their saved values only
        // in the new_notice branch of onCheckedChanged, when newNotice changes to checked.
        newNotice.setChecked(preference.getBoolean("新消息通知", true));
        showDetail.setChecked(preference.getBoolean("通知显示消息详情", true));

        updateInside.setChecked(preference.getBoolean("点滴内圈更新", true));
        updateOutside.setChecked(preference.getBoolean("点滴外圈更新", true));

        // Visibility is also set directly because setChecked on newNotice runs the callback only
        // when the state actually changes.
        if (preference.getBoolean("新消息通知", true)) {
            layoutVibration.setVisibility(View.VISIBLE);
            layoutVoice.setVisibility(View.VISIBLE);
        } else {
            layoutVibration.setVisibility(View.GONE);
            layoutVoice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.new_notice:
                if (isChecked) {
                    layoutVibration.setVisibility(View.VISIBLE);
                    layoutVoice.setVisibility(View.VISIBLE);
                    noticeVoice.setChecked(preference.getBoolean("新消息提示音", true));
                    vibrationNotice.setChecked(preference.getBoolean("振动", true));
                } else {
                    layoutVibration.setVisibility(View.GONE);
                    layoutVoice.setVisibility(View.GONE);
                    // Forcing both to false means that turning notification off and then on again
                    // reads false for both keys, so both toggles come back unchecked.
                    preference.putBoolean("新消息提示音", false);
                    preference.putBoolean("振动", false);
                    chatOptions.setNoticeBySound(false);
                    chatOptions.setNoticedByVibrate(false);
                }
                preference.putBoolean("新消息通知", isChecked);
                break;
            case R.id.show_detail:
                chatOptions.setShowNotificationInBackgroud(isChecked);
                preference.putBoolean("通知显示消息详情", isChecked);
                break;
            case R.id.notice_voice:
                chatOptions.setNoticeBySound(isChecked);
                preference.putBoolean("新消息提示音", isChecked);
                break;
            case R.id.vibration_notice:
                chatOptions.setNoticedByVibrate(isChecked);
                preference.putBoolean("振动", isChecked);
                break;
            // The two update toggles are stored in preferences only and do not change chatOptions.
            case R.id.update_inside:
                preference.putBoolean("点滴内圈更新", isChecked);
                break;
            case R.id.update_outside:
                preference.putBoolean("点滴外圈更新", isChecked);
                break;
        }
    }
}
