/*
 * Covers the home screen after a member login. Its tiles and welcome note, and the side menu rows
 * taken from the server's menuItems, are checked. A screen opened from the menu again after
 * returning home must show its title. Logging out from the new-design menu must go back to
 * LoginActivityNewDesign and clear both the in-memory and the stored member. The tests drive the
 * same splash, connect and login path as the inherited logIn.
 */
package com.normevo.whispering;

import android.app.Activity;
import android.widget.ListView;

import com.normevo.whispering.newdesign.activities.LoginActivityNewDesign;
import com.normevo.whispering.activities.MainActivity;
import com.normevo.whispering.activities.SplashActivityCC;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.member.MemberManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home screen after a login: its side menu from the server, and logging out.
 */
public class HomeScreenTest extends ShellTestSupport {

    /**
     * Logs in the same way as logIn but with other credentials. It does not set the inherited
     * activity field, so openMenu and screen() cannot be used after it.
     */
    private MainActivity home() throws Exception {
        Activity connect = next(launch(SplashActivityCC.class, null));
        type(connect, R.id.edtClubId, "DEMO");
        click(connect, R.id.btnConnect);
        Activity login = settingsLoaded(next(connect), R.id.edt_username);
        type(login, R.id.edt_username, "mia.berg@demo-club.example");
        type(login, R.id.edt_password, "tennis33");
        click(login, R.id.btn_sign_in);
        return (MainActivity) next(login);
    }

    @Test
    public void homeShowsItsTilesAndWelcomeAndTheSideMenuItemsOfTheServer() throws Exception {
        final MainActivity home = home();
        waitFor(() -> showsText(home.findViewById(R.id.lin_common_zero), "Club Website")
                && showsText(home.findViewById(R.id.lin_common_one), "Club Rules")
                && showsText(home.findViewById(R.id.linWelcomeNote), "Welcome, Mia"));
        final ListView menu = (ListView) home.findViewById(R.id.list_menu);
        // Every served menu item must have become a row: the adapter count has to equal the size
        // of the menuItems list in the server data.
        waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == server.getData().list("menuItems").size());
        openSideMenu(home);
        // The menu text is checked only after the drawer is opened, because showsText requires the
        // row to be visible.
        assertTrue(showsText(menu, "Club Website"));
    }

    /** Back on the home screen its unread badge comes in; the next screen's title keeps its room in the top bar. */
    @Test
    public void aScreenOpenedAfterGoingBackHomeShowsItsTitle() throws Exception {
        logIn();
        openMenu(MainActivity.MENU_REPORT_PROBLEM);
        // Going back lets the home screen start its calls again. The test waits until none is
        // running or queued, so their replies cannot land while the next screen is opening.
        activity.onBackPressed();
        waitUntil("the home screen's calls", () -> !callsInFlight());
        openMenu(MainActivity.MENU_REPORT_PROBLEM);
        assertEquals("Report a Problem", text(activity.findViewById(R.id.txtTitle)));
    }

    @Test
    public void logOutFromTheNewDesignMenuReturnsToTheLoginScreen() throws Exception {
        // Setting clubNowVersion to 2 in the served settings before connecting leads to the
        // new-design login, whose fields use the edtUserName, edtPassword and btnSignIn ids.
        server.getData().object("settings").addProperty("clubNowVersion", 2);
        Activity connect = next(launch(SplashActivityCC.class, null));
        type(connect, R.id.edtClubId, "DEMO");
        click(connect, R.id.btnConnect);
        Activity login = settingsLoaded(next(connect), R.id.edtUserName);
        type(login, R.id.edtUserName, "mia.berg@demo-club.example");
        type(login, R.id.edtPassword, "tennis33");
        click(login, R.id.btnSignIn);
        Activity home = next(login);
        click(home, R.id.lin_menu);
        // In this menu the txtStopWatch view carries the logout entry, so the test waits for it to
        // read "Logout".
        waitFor(() -> showsText(home.findViewById(R.id.txtStopWatch), "Logout"));
        click(home, R.id.txtStopWatch);
        Activity loginAgain = next(home);
        assertTrue(loginAgain instanceof LoginActivityNewDesign);
        // Logging out clears both the member held in Configuration and the default member stored
        // for the current client id.
        assertNull(Configuration.getInstance().getMember());
        assertNull(new MemberManager(home).getDefaultMember(Configuration.getInstance().getClient().getClientId()));
    }
}
