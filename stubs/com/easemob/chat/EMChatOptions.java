// Stand-in for the Easemob chat SDK's EMChatOptions: the chat service's notice settings, kept in
// memory by EMChatManager (there is no notification service behind them in this stand-in).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatOptions {
    boolean noticeBySound = true;
    boolean noticedByVibrate = true;
    boolean showNotificationInBackground = true;
    boolean useSpeaker = true;
    List<String> receiveNotNotifyGroups = new ArrayList<String>();

    public void setNoticeBySound(boolean b) {
        noticeBySound = b;
    }

    public void setNoticedByVibrate(boolean b) {
        noticedByVibrate = b;
    }

    public void setShowNotificationInBackgroud(boolean b) {
        showNotificationInBackground = b;
    }

    public void setUseSpeaker(boolean b) {
        useSpeaker = b;
    }

    public void setReceiveNotNoifyGroup(List<String> groups) {
        receiveNotNotifyGroups = groups == null ? new ArrayList<String>() : new ArrayList<String>(groups);
    }
}
