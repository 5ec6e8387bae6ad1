/*
 * Checks that contacts and groups written through UserDao and GroupDao replace an earlier row
 * saved under the same key, come back in maps keyed by the lower-cased id, and can still be read
 * after DbOpenHelper closes its database. One test runs every step in order on the Robolectric
 * application context, so each later assertion depends on the saves before it.
 */
package com.zenlelin.opp.im.tool.chart;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import syvatix.com.syvatix_android.AppRunner;

/** The chat side's local contact and group tables over SQLite, as ChartManager and GroupManager use them. */
@RunWith(AppRunner.class)
public class DaoTest {

    /**
     * Every contact gets the same uid "7"; only hid, nickname and note differ between saves.
     */
    private static User user(String hid, String nickname, String note) {
        User u = new User();
        u.setHid(hid);
        u.setUid("7");
        u.setNickname(nickname);
        u.setNote(note);
        return u;
    }

    @Test
    public void contactsAndGroupsAreSavedReplacedAndFound() {
        Context context = RuntimeEnvironment.getApplication();
        UserDao users = new UserDao(context);
        users.saveContact(user("DaoA", "甲", null));
        users.saveContact(user("daob", "乙", null));
        // Same hid as the first save, now with a note: the map must end up with one entry for it,
        // and that entry carries the note.
        users.saveContact(user("DaoA", "甲", "老同学"));
        Map<String, User> contacts = users.getContactList();
        // The map key is the lower-cased hid, while getHid still returns the hid in the case it
        // was saved with.
        assertEquals("老同学", contacts.get("daoa").getNote());
        assertEquals("DaoA", contacts.get("daoa").getHid());
        assertEquals("乙", contacts.get("daob").getNickname());

        GroupDao groups = new GroupDao(context);
        groups.saveGroup(new Group(5, "DaoG1", "读书会", "http://media.example/g.png", 1));
        groups.saveGroup(new Group(6, "daog2", "跑步", null, 2));
        // Same id 5, saved with the lower-cased name, replaces the first group: afterwards "daog1"
        // finds it with the new name.
        groups.saveGroup(new Group(5, "daog1", "读书会二", null, 1));
        assertEquals("读书会二", groups.getById("daog1").name);
        assertEquals(5, groups.getById("daog1").id);
        // The test expects no match for the mixed-case form under which the group was first saved.
        assertNull(groups.getById("DaoG1"));
        assertEquals(2, groups.getGroupList().get("daog2").type);
        groups.deleteGroup("daog2");
        assertNull(groups.getById("daog2"));
        assertFalse(groups.getGroupList().containsKey("daog2"));

        // logout closes the database; the next query opens it again and finds what was kept
        DbOpenHelper.getInstance(context).closeDB();
        // A new UserDao after closeDB shows the database opens again on demand; the next line
        // shows that the GroupDao created before the close also still works.
        assertEquals("甲", new UserDao(context).getContactList().get("daoa").getNickname());
        assertEquals("读书会二", groups.getGroupList().get("daog1").name);
    }
}
