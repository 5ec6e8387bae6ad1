// Stand-in for the Easemob chat SDK's EMChatManager: an in-memory chat service inside the process.
// Each user id has its own store of conversations; login (any non-empty id and password) picks
// the current user, a message sent goes into the sender's conversation with the addressee and
// into the addressee's conversation with the sender (unread there); a group message goes into
// the sender's and each other member's conversation of that group (unread for them). The chat
// service keeps no groups of its own: the members' ids are asked of the app's backend
// (replacement) at GROUP_MEMBERS_URL. Callbacks are called at once on the calling thread.
package com.easemob.chat;

import com.easemob.EMCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    static final String GROUP_MEMBERS_URL = "http://api.server.example:8088/easemob/group/members";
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
        List<String> members = msg.chatType == EMMessage.ChatType.GroupChat && msg.getTo() != null
                ? groupMembers(msg.getTo()) : new ArrayList<String>();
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
                for (String member : members) {
                    if (!member.equalsIgnoreCase(currentUser)) {
                        conversation(member, msg.getTo()).addMessage(msg.copyForReceiver());
                    }
                }
            }
        }
        if (error == null) {
            cb.onSuccess();
        } else {
            cb.onError(-2, error);
        }
    }

    /**
     * The member ids of a group, as the backend keeps them; none when it can't be asked. Asked on a
     * thread of its own, as the service does its network work off the caller's thread.
     */
    private static List<String> groupMembers(final String groupId) {
        final List<String> members = new ArrayList<String>();
        Thread ask = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(GROUP_MEMBERS_URL + "?groupId=" + URLEncoder.encode(groupId, "UTF-8")).openStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                    in.close();
                    JSONArray ids = new JSONObject(body.toString("UTF-8")).optJSONArray("data");
                    for (int i = 0; ids != null && i < ids.length(); i++) members.add(ids.getString(i));
                } catch (IOException | JSONException e) {
                    members.clear();
                }
            }
        });
        ask.start();
        try {
            ask.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return members;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }
}
