// Stand-in for the Easemob chat SDK's EMGroupManager: the in-process chat service keeps no group
// records of its own (the app keeps its groups on its backend), so the groups of the current user
// are those they have group conversations with.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private static EMGroupManager instance;

    public static synchronized EMGroupManager getInstance() {
        if (instance == null) {
            instance = new EMGroupManager();
        }
        return instance;
    }

    /** Groups live in memory for the whole process; there is nothing to load. */
    public void loadAllGroups() {
    }

    /** Ids of the groups the current user has conversations with. */
    public List<String> getGroupsFromServer() {
        List<String> ids = new ArrayList<String>();
        for (EMConversation c : EMChatManager.getInstance().getAllConversations().values()) {
            if (c.isGroup()) ids.add(c.getUserName());
        }
        return ids;
    }
}
