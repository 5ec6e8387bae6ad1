/*
 * Dialog that plays one voice clip through the player widget. setPath must come before show, since
 * show starts playback of the stored path about 100 ms later. Closing the dialog stops playback if
 * it is still running.
 */
package syvatix.com.syvatix_android.dialog.user;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import butterknife.InjectView;

import com.zenlelin.opp.im.widget.audio.AudioPlayWidget;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.BaseDialog;

public class VoiceDialog extends BaseDialog {
    @InjectView(R.id.player)
    AudioPlayWidget player;

    private String path;

    public VoiceDialog(Context context) {
        super(context, R.layout.dialog_voice);
    }

    @Override
    protected void initDialog() {
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {

    }

    public void setPath(String path,String voiceTime){
        this.path = path;
        // Appends two apostrophes to the length label, so "5" displays as 5''.
        player.lengthView.setText(voiceTime+"''");
        player.setCallback(new AudioPlayWidget.Callback() {
            @Override
            public void callback() {
                // Closes the dialog when the widget reports through its callback.
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops playback after closing so audio does not continue once the dialog is gone.
        if(player.isPlaying()){
            player.stopPlayVoice();
        }
    }


    @Override
    public void show() {
        super.show();
        // start playback shortly after the dialog is shown
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the looper of the thread that called show, because the Handler was
                // created there without an explicit looper.
                player.playVoice(path);
            }
        },100);
    }
}
