// Stand-in for the Easemob chat SDK's EMConversation: the messages one user has with one partner
// (a user or a group) in the in-process chat service, in time order, with an unread count.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String userName;
    private boolean group;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return group;
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) {
            if (m.unread) n++;
        }
        return n;
    }

    public synchronized void resetUnreadMsgCount() {
        for (EMMessage m : messages) {
            m.unread = false;
        }
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    /** Adds a message once (by id), keeping the list sorted by message time. */
    public synchronized void addMessage(EMMessage m) {
        for (EMMessage old : messages) {
            if (old.msgId.equals(m.msgId)) return;
        }
        if (m.chatType == EMMessage.ChatType.GroupChat) group = true;
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > m.getMsgTime()) i--;
        messages.add(i, m);
    }
}
