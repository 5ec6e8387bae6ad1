// Stand-in for the Easemob chat SDK's EMMessage (with ChatType and Type): one chat message of the
// in-process chat service. A send message is written by the current user, a receive message
// arrives for them and starts unread.
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {

    public enum ChatType {Chat, GroupChat}

    public enum Type {TXT}

    enum Direct {SEND, RECEIVE}

    final String msgId = UUID.randomUUID().toString();
    final Type type;
    final Direct direct;
    ChatType chatType = ChatType.Chat;
    private Object body;
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    boolean unread;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.unread = direct == Direct.RECEIVE;
    }

    public static EMMessage createSendMessage(Type t) {
        return new EMMessage(t, Direct.SEND);
    }

    public static EMMessage createReceiveMessage(Type t) {
        return new EMMessage(t, Direct.RECEIVE);
    }

    /** The copy the addressee's store keeps of a message sent to them. */
    EMMessage copyForReceiver() {
        EMMessage m = new EMMessage(type, Direct.RECEIVE);
        m.chatType = chatType;
        m.body = body;
        m.from = from;
        m.to = to;
        m.msgTime = msgTime;
        return m;
    }

    /** The other side of the conversation this message belongs to. */
    String partner() {
        if (chatType == ChatType.GroupChat || direct == Direct.SEND) {
            return to;
        }
        return from;
    }

    public void addBody(Object body) {
        this.body = body;
    }

    public Object getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public void setChatType(ChatType t) {
        chatType = t;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String s) {
        from = s;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String s) {
        to = s;
    }

    /** Names the addressee (a user id, or a group id for a group message). */
    public void setReceipt(String s) {
        to = s;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long t) {
        msgTime = t;
    }

    public void setUnread(boolean b) {
        unread = b;
    }
}
