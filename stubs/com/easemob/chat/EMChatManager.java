// Stand-in for the Easemob chat SDK's EMChatManager: an in-memory chat service inside the process.
// Each user id has its own store of conversations; login (any non-empty id and password) picks
// the current user, a message sent goes into the sender's conversation with the addressee and
// into the addressee's conversation with the sender (unread there); a group message goes into
// the sender's conversation of that group. Callbacks are called at once on the calling thread.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {
    private static EMChatManager instance;

    private final Map<String, Map<String, EMConversation>> stores = new HashMap<String, Map<String, EMConversation>>();
    private final EMChatOptions chatOptions = new EMChatOptions();
    private String currentUser;

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    public void login(String user, String pwd, EMCallBack cb) {
        if (user == null || user.isEmpty() || pwd == null || pwd.isEmpty()) {
            cb.onError(-1, "invalid user id or password");
            return;
        }
        synchronized (this) {
            currentUser = user;
        }
        cb.onSuccess();
    }

    public synchronized void logout() {
        currentUser = null;
    }

    /** Conversations live in memory for the whole process; there is nothing to load. */
    public void loadAllConversations() {
    }

    private Map<String, EMConversation> store(String owner) {
        String key = owner == null ? "" : owner;
        Map<String, EMConversation> s = stores.get(key);
        if (s == null) {
            s = new HashMap<String, EMConversation>();
            stores.put(key, s);
        }
        return s;
    }

    private EMConversation conversation(String owner, String partner) {
        Map<String, EMConversation> s = store(owner);
        EMConversation c = s.get(partner);
        if (c == null) {
            c = new EMConversation(partner);
            s.put(partner, c);
        }
        return c;
    }

    /** The current user's conversations that hold at least one message. */
    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        Hashtable<String, EMConversation> all = new Hashtable<String, EMConversation>();
        for (Map.Entry<String, EMConversation> e : store(currentUser).entrySet()) {
            if (e.getValue().getMsgCount() > 0) {
                all.put(e.getKey(), e.getValue());
            }
        }
        return all;
    }

    public synchronized EMConversation getConversation(String username) {
        return conversation(currentUser, username);
    }

    public synchronized boolean deleteConversation(String username) {
        return store(currentUser).remove(username) != null;
    }

    public synchronized void deleteAllConversation() {
        store(currentUser).clear();
    }

    /**
     * Puts a message (e.g. a restored or local one) into the current user's conversation with its
     * partner; with unread false it counts as read.
     */
    public synchronized void importMessage(EMMessage msg, boolean unread) {
        msg.unread = msg.unread && unread;
        conversation(currentUser, msg.partner()).addMessage(msg);
    }

    public void sendMessage(EMMessage msg, EMCallBack cb) {
        String error = null;
        synchronized (this) {
            if (currentUser == null) {
                error = "not logged in";
            } else if (msg.getTo() == null || msg.getTo().isEmpty()) {
                error = "no addressee";
            } else {
                msg.setFrom(currentUser);
                conversation(currentUser, msg.getTo()).addMessage(msg);
                if (msg.chatType == EMMessage.ChatType.Chat) {
                    conversation(msg.getTo(), currentUser).addMessage(msg.copyForReceiver());
                }
            }
        }
        if (error == null) {
            cb.onSuccess();
        } else {
            cb.onError(-2, error);
        }
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }
}
