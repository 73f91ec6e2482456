/*
 * UI tests for the settings screens reached from the side menu. Each test starts with
 * openSettings(), which logs in, opens the menu item and waits for the settings rows. Tests then
 * find rows in the current screen's RecyclerView by their text and tap them. Toggles are checked
 * against what the club server's data recorded. The club tests first store a second club on the
 * device through ClientManager, then open the clubs list.
 */
package com.normevo.whispering.profile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.SplashActivityCC;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.client.ClientManager;
import com.normevo.whispering.fragments.settings.ClubSettingsFragment;
import com.normevo.whispering.fragments.settings.GeneralSettingsFragment;
import com.normevo.whispering.fragments.settings.NotificationSettingsFragment;
import com.normevo.whispering.fragments.settings.SettingsFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings menu from the side menu: its rows, a preference and a notification setting toggled
 * and stored on the club server, another stored club switched to and deleted.
 */
public class SettingsTest extends ProfileTestSupport {

    /**
     * The list is read from whatever screen is current. The same helper therefore serves the
     * settings menu, the preferences and the notification screens, which all use this list id.
     */
    private RecyclerView list() {
        return (RecyclerView) screen().getView().findViewById(R.id.listRecyclerSettings);
    }

    private void openSettings() throws Exception {
        logIn();
        openMenu(113);
        // The wait is for the "App Info" row and not just the fragment, so the rows are bound
        // before any test searches them.
        waitUntil("the settings rows", () -> screen() instanceof SettingsFragment && find(list(), R.id.linParentB, "App Info") != null);
    }

    private void tapRow(String name) throws Exception {
        tap(find(list(), R.id.linParentB, name));
    }

    @Test
    public void settingsMenuListsTheClubsSectionsAndOpensPreferences() throws Exception {
        openSettings();
        assertNotNull(find(list(), R.id.linParentB, "Clubs"));
        assertNotNull(find(list(), R.id.linParentB, "Notifications"));
        // find() gives null when no row shows that text, which is what this check relies on.
        assertNull(find(list(), R.id.linParentB, "Location Services"));
        tapRow("Preferences");
        waitUntil("the preferences", () -> screen() instanceof GeneralSettingsFragment && find(list(), R.id.switchGeneralSettings, "Event reminders") != null);
    }

    @Test
    public void togglingAPreferenceStoresItForTheMember() throws Exception {
        openSettings();
        tapRow("Preferences");
        waitUntil("the preferences", () -> screen() instanceof GeneralSettingsFragment && find(list(), R.id.switchGeneralSettings, "Event reminders") != null);
        tap(find(list(), R.id.switchGeneralSettings, "Event reminders"));
        // Exactly one stored value is expected, so a single tap must write a single value.
        waitUntil("the stored value", () -> server.getData().list("memberSettingValues").size() == 1);
        JsonObject value = server.getData().list("memberSettingValues").get(0).getAsJsonObject();
        assertEquals(ME, value.get("memberId").getAsInt());
        // keyChain is compared as its JSON text, so the order of the array's elements matters.
        assertEquals("[1,2,6]", value.get("keyChain").toString());
        assertEquals(1, value.get("value").getAsInt());
    }

    @Test
    public void togglingANotificationSettingStoresIt() throws Exception {
        openSettings();
        tapRow("Notifications");
        waitUntil("the notification settings", () -> screen() instanceof NotificationSettingsFragment
                && find(list(), R.id.switchNotifications, "Dining confirmations") != null);
        tap(find(list(), R.id.switchNotifications, "Dining confirmations"));
        // stored() stays null until the entry for setting 2 exists, so this polls until the app
        // has written it.
        waitUntil("the stored setting", () -> stored("memberNotificationSettings", "notificationSettingId", 2) != null);
        assertTrue(stored("memberNotificationSettings", "notificationSettingId", 2).get("status").getAsBoolean());
    }

    /** A second club the member connected to before, stored on the device. */
    private Client storeSecondClub() throws Exception {
        // The new club is copied from the DEMO entry so it has every field a Client needs.
        // deepCopy keeps the server's own entry unchanged when the copy's ids and name are
        // overwritten.
        JsonObject demo = server.getData().find("clubs", "uniqueId", "DEMO").deepCopy();
        demo.addProperty("clientId", 2);
        demo.addProperty("uniqueId", "LAKE");
        demo.addProperty("clientName", "Lake Club");
        Client lake = new Gson().fromJson(demo, Client.class);
        // A one-element array lets the lambda set the flag, because locals captured by a lambda
        // must be effectively final.
        final boolean[] saved = new boolean[1];
        ClientManager clientManager = new ClientManager(activity);
        clientManager.saveClient(lake, (Response response) -> saved[0] = true);
        // saveClient reports through its callback, so the test waits for the callback before going
        // on.
        waitUntil("the stored club", () -> saved[0]);
        // The club in use stays the default one.
        clientManager.setAsDefault(Configuration.getInstance().getClient());
        return lake;
    }

    @Test
    public void switchingToAnotherStoredClubRestartsThroughTheLauncher() throws Exception {
        openSettings();
        storeSecondClub();
        tapRow("Clubs");
        waitUntil("the clubs", () -> screen() instanceof ClubSettingsFragment && find(list(), R.id.linParent, "Lake Club") != null);
        tap(find(list(), R.id.linParent, "Lake Club"));
        // Tapping the other club is expected to start the launcher activity, make that club the
        // default and finish this activity.
        Intent restart = started(activity);
        assertEquals(SplashActivityCC.class.getName(), restart.getComponent().getClassName());
        assertEquals("LAKE", new ClientManager(activity).getDefaultClient().getUniqueId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingAStoredClubRemovesItsRow() throws Exception {
        openSettings();
        storeSecondClub();
        tapRow("Clubs");
        waitUntil("the clubs", () -> screen() instanceof ClubSettingsFragment && find(list(), R.id.linParent, "Lake Club") != null);
        View row = find(list(), R.id.linParent, "Lake Club");
        // The delete button lives in the row's parent, which has to be swiped open before the
        // button can be tapped.
        swipeOpen((View) row.getParent());
        tap(((View) row.getParent()).findViewById(R.id.linParentDelete));
        waitUntil("the row removed", () -> find(list(), R.id.linParent, "Lake Club") == null);
        // Besides the list row, the device store is checked, so the club must be gone from both.
        for (Client client : new ClientManager(activity).listClient()) {
            assertFalse("LAKE".equals(client.getUniqueId()));
        }
        // The club in use is still listed after the delete.
        assertNotNull(find(list(), R.id.linParent, "Demo Country Club"));
    }
}
