/*
 * Holds one backed-up chat message as four strings: sender, recipient, body and time. Each has a
 * getter and setter. Being Serializable, any field added later must be serializable as well.
 */
package syvatix.com.syvatix_android.bean.chart;

import java.io.Serializable;

/**
 * 聊天备份的一条消息
 */
public class ChatBackUp implements Serializable {
    private String from;
    private String to;
    private String messageBody;
    /**
     * The time is stored as text, and no format is checked here.
     */
    private String messageTime;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }
}
